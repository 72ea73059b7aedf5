/*
 * Cancel button of the "new version" prompt: it only closes the prompt and starts no download.
 */
package com.rallarix.mymall.common;

import android.app.AlertDialog;
import android.view.View;

final class UpdateDismissClickListener implements android.view.View.OnClickListener {
    private final AlertDialog dialog;

    UpdateDismissClickListener(AppUpdateManager updater, AlertDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
    }
}
