package com.rallarix.mymall.common;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.TextView;

final class UpdateHandler extends Handler
{
	private AppUpdateManager updater;

	  UpdateHandler(AppUpdateManager updater)
	  {
	    this.updater = updater;
	  }

	  public final void handleMessage(Message msg)
	  {
	    switch (msg.what)
	    {
	    default:
	      return;
	    case 1:
	      if (this.updater.progressBar == null || this.updater.progressText == null)
	        return;
	      this.updater.progressText.setText(this.updater.downloadProgress + "%");
	      this.updater.progressBar.setProgress(this.updater.downloadProgress);
	      return;
	    case 2:
	      this.updater.showInstallDialog();
	      return;
	    case 3:
	      this.updater.updateJson = msg.getData().getString("json");
	      if (!this.updater.isUpdateAvailable(this.updater.updateJson))
	        return;
	      if (com.baidu.android.pushservice.a.b.c.b(this.updater.context) == 2)
	      {
	        if (this.updater.forceUpdate.equals("Y"))
	        {
	          new ApkDownloadThread(this.updater).start();
	          return;
	        }
	        final AlertDialog promptDialog = new AlertDialog.Builder(this.updater.context).create();
	        promptDialog.getWindow().getAttributes();
	        promptDialog.show();
	        Window promptWindow = promptDialog.getWindow();
	        promptWindow.setContentView(2130903094);
	        TextView promptCancelView = (TextView)promptWindow.findViewById(2131099921);
	        TextView promptUpdateView = (TextView)promptWindow.findViewById(2131099692);
	        ((TextView)promptWindow.findViewById(2131099926)).setText("检测到新版本，现在更新吗?\n\r" + this.updater.versionName + ":\n\r" + this.updater.versionDesc);
	        promptCancelView.setOnClickListener(new UpdateDismissClickListener(this.updater, promptDialog));
	        promptUpdateView.setOnClickListener(new UpdateNowClickListener(this.updater, promptDialog));
	        return;
	      }
	      AlertDialog dialog = new AlertDialog.Builder(this.updater.context).create();
	      dialog.getWindow().getAttributes();
	      dialog.show();
	      Window window = dialog.getWindow();
	      window.setContentView(2130903094);
	      TextView cancelView = (TextView)window.findViewById(2131099921);
	      TextView updateView = (TextView)window.findViewById(2131099692);
	      ((TextView)window.findViewById(2131099926)).setText("检测到新版本，现在更新吗?\n\r" + this.updater.versionName + ":\n\r" + this.updater.versionDesc);
	      cancelView.setOnClickListener(new UpdateDismissClickListener(this.updater, dialog));
	      updateView.setOnClickListener(new UpdateNowClickListener(this.updater, dialog));
	      return;
	    case 5:
	      this.updater.showUpdateDialog();
	    }
	  }
}
