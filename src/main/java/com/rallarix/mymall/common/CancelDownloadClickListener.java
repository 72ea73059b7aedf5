/*
 * Cancel button of the download progress dialog: it closes the dialog and raises the flag that the
 * download loop checks after each chunk.
 */
package com.rallarix.mymall.common;

import android.view.View;

final class CancelDownloadClickListener implements android.view.View.OnClickListener {
    private AppUpdateManager updater;

    CancelDownloadClickListener(AppUpdateManager updater) {
        this.updater = updater;
    }

    public final void onClick(View view) {
        updater.dialog.dismiss();
        updater.downloadCancelled = true;
    }
}
