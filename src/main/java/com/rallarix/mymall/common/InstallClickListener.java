/*
 * Confirm button of the install prompt: it closes the prompt, then starts the system package
 * installer for the downloaded file through installApk.
 */
package com.rallarix.mymall.common;

import android.app.AlertDialog;
import android.view.View;

final class InstallClickListener
  implements android.view.View.OnClickListener
{
  private ShowInstallDialogTask task;
  private final AlertDialog dialog;

  InstallClickListener(ShowInstallDialogTask task, AlertDialog dialog)
  {
    this.task = task;
    this.dialog = dialog;
  }

  public final void onClick(View view)
  {
    this.dialog.dismiss();
    this.task.updater.installApk();
  }
}
