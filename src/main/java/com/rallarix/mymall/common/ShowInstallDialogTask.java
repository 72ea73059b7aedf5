/*
 * Runnable posted through the manager's handler that replaces any open manager dialog with a
 * "Download complete" prompt, built on the dialog_update15 layout. Its OK button installs the
 * package and its cancel button only closes the prompt.
 */
package com.rallarix.mymall.common;

import android.app.AlertDialog;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rallarix.mymall.R;

final class ShowInstallDialogTask
implements Runnable
{
	AppUpdateManager updater;

	ShowInstallDialogTask(AppUpdateManager updater)
	{
		this.updater = updater;
	}

	public final void run()
	{
		// Closes the progress dialog if it is still open; the new prompt is not stored in
		// updater.dialog.
		if ((this.updater.dialog != null) && (this.updater.dialog.isShowing()))
			this.updater.dialog.dismiss();
		AlertDialog dialog = new AlertDialog.Builder(this.updater.context).create();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		dialog.getWindow().setAttributes(params);
		// show() comes before setContentView, because AlertDialog installs its own layout when
		// first shown, which would replace earlier content.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_update15);
		TextView titleView = (TextView)window.findViewById(R.id.title);
		TextView cancelView = (TextView)window.findViewById(R.id.canle);
		TextView okView = (TextView)window.findViewById(R.id.ok);
		TextView descTextView = (TextView)window.findViewById(R.id.explain);
		titleView.setText("下载完成");
		okView.setText("确定");
		descTextView.setText("是否安装新应用");

		cancelView.setOnClickListener(new InstallDismissClickListener(this, dialog));
		okView.setOnClickListener(new InstallClickListener(this, dialog));
	}
}
