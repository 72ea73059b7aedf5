/*
 * Update button of the "new version" prompt. It swaps the prompt for a progress dialog stored in
 * the manager, and registers that dialog's bar and percent label as the views that message 1
 * updates. It then starts the download thread, with the dialog's cancel button wired to the cancel
 * flag.
 */
package com.rallarix.mymall.common;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallarix.mymall.R;

final class UpdateNowClickListener
  implements android.view.View.OnClickListener
{
  private AppUpdateManager updater;
  private final AlertDialog dialog;

  UpdateNowClickListener(AppUpdateManager updater, AlertDialog dialog)
  {
    this.updater = updater;
    this.dialog = dialog;
  }

  public final void onClick(View view)
  {
    this.dialog.dismiss();
    // Cleared so that a cancel from an earlier download does not stop this one.
    this.updater.downloadCancelled = false;
    this.updater.dialog = new AlertDialog.Builder(this.updater.context).create();
    this.updater.dialog.getWindow().getAttributes();
    this.updater.dialog.show();
    Window window = this.updater.dialog.getWindow();
    window.setContentView(R.layout.dialog_pross);
    // These views are assigned before the download thread starts, so its first progress messages
    // find them.
    this.updater.progressBar = ((ProgressBar)window.findViewById(R.id.progressbar));
    TextView cancelView = (TextView)window.findViewById(R.id.cancel);
    this.updater.progressText = ((TextView)window.findViewById(R.id.percent));
    cancelView.setOnClickListener(new CancelDownloadClickListener(this.updater));
    new DownloadThread(this.updater).start();
  }
}
