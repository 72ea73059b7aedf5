/*
 * Exit button of the update dialog: it closes the dialog and ends the whole process with
 * System.exit(0).
 */
package com.rallarix.mymall.common;

import android.app.AlertDialog;
import android.view.View;

final class ExitClickListener
  implements android.view.View.OnClickListener
{
  private final AlertDialog dialog;

  ExitClickListener(ShowUpdateDialogTask task, AlertDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void onClick(View view)
  {
    this.dialog.dismiss();
    System.exit(0);
  }
}
