package com.rallarix.mymall.common;

import android.app.AlertDialog;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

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
		if ((this.updater.dialog != null) && (this.updater.dialog.isShowing()))
			this.updater.dialog.dismiss();
		AlertDialog dialog = new AlertDialog.Builder(this.updater.context).create();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		dialog.getWindow().setAttributes(params);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(2130903094);
		TextView titleView = (TextView)window.findViewById(2131099741);
		TextView cancelView = (TextView)window.findViewById(2131099921);
		TextView okView = (TextView)window.findViewById(2131099692);
		TextView descTextView = (TextView)window.findViewById(2131099926);
		titleView.setText("下载完成");
		okView.setText("确定");
		descTextView.setText("是否安装新应用");

		cancelView.setOnClickListener(new InstallDismissClickListener(this, dialog));
		okView.setOnClickListener(new InstallClickListener(this, dialog));
	}
}
