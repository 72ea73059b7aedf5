/*
 * Keeps the dialog passed in at construction, so a click on any view this listener is attached to
 * closes that same dialog.
 */
package com.rallarix.mymall.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * Dismisses the given dialog on click.
 */
final class DismissDialogListener implements View.OnClickListener {
  private final AlertDialog dialog;

  DismissDialogListener(AccountDialogListener listener, AlertDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    dialog.dismiss();
  }
}
