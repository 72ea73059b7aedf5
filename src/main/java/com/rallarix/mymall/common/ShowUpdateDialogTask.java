/*
 * Runnable posted by showUpdateDialog, which UpdateHandler runs on message 5 after a download
 * ends. It shows a non-cancelable dialog on the dialog_update15 layout with the version
 * description. Its only ways out are the exit button, which ends the process, and the install
 * button, which clears caches, installs and exits.
 */
package com.rallarix.mymall.common;

import android.app.AlertDialog;
import android.view.Window;
import android.widget.TextView;

import com.rallarix.mymall.R;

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
    // With setCancelable(false), the back key cannot close the dialog, so the user must choose one
    // of the two buttons.
    dialog.setCancelable(false);
    Window window = dialog.getWindow();
    window.setContentView(R.layout.dialog_update15);
    window.findViewById(R.id.title);
    TextView exitView = (TextView)window.findViewById(R.id.canle);
    TextView installView = (TextView)window.findViewById(R.id.ok);
    TextView descTextView = (TextView)window.findViewById(R.id.explain);
    descTextView.setText(this.updater.versionDesc);
    exitView.setOnClickListener(new ExitClickListener(this, dialog));
    installView.setOnClickListener(new ClearCacheExitClickListener(this, dialog));
  }
}
