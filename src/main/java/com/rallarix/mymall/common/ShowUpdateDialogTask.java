package com.rallarix.mymall.common;

import android.app.AlertDialog;
import android.view.Window;
import android.widget.TextView;

final class ShowUpdateDialogTask
  implements Runnable
{
  AppUpdateManager updater;

  ShowUpdateDialogTask(AppUpdateManager updater)
  {
    this.updater = updater;
  }

  public final void run()
  {
    if (this.updater.dialog != null && this.updater.dialog.isShowing())
      this.updater.dialog.dismiss();
    AlertDialog dialog = new AlertDialog.Builder(this.updater.context).create();
    dialog.getWindow().getAttributes();
    dialog.show();
    dialog.setCancelable(false);
    Window window = dialog.getWindow();
    window.setContentView(2130903094);
    window.findViewById(2131099741);
    TextView exitView = (TextView)window.findViewById(2131099921);
    TextView installView = (TextView)window.findViewById(2131099692);
    TextView descTextView = (TextView)window.findViewById(2131099926);
    descTextView.setText(this.updater.versionDesc);
    exitView.setOnClickListener(new ExitClickListener(this, dialog));
    installView.setOnClickListener(new ClearCacheExitClickListener(this, dialog));
  }
}
