/*
 * Runs on the manager's thread and dispatches by message code. Code 1 refreshes the progress
 * views, 2 shows the install prompt, 3 handles the version JSON from VersionCheckTask, and 5 shows
 * the update dialog. For code 3 it either starts ApkDownloadThread directly or shows a prompt
 * whose update button opens the progress dialog.
 */
package com.rallarix.mymall.common;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.TextView;

import com.rallarix.mymall.R;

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
	      // The progress views exist only once UpdateNowClickListener has built the progress
	      // dialog, so progress messages that arrive without them are dropped.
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
	      // isUpdateAvailable also fills versionName, versionDesc, forceUpdate and apkUrl, which
	      // the code below relies on.
	      if (!this.updater.isUpdateAvailable(this.updater.updateJson))
	        return;
	      // Only when this call returns 2 and forceUpdate is "Y" does the download start with no
	      // prompt. In every other case, the same prompt is shown.
	      if (com.baidu.android.pushservice.a.b.c.networkType(this.updater.context) == 2)
	      {
	        if (this.updater.forceUpdate.equals("Y"))
	        {
	          new ApkDownloadThread(this.updater).start();
	          return;
	        }
	        // Prompt text: "A new version was found, update now?" followed by versionName and
	        // versionDesc.
	        final AlertDialog promptDialog = new AlertDialog.Builder(this.updater.context).create();
	        promptDialog.getWindow().getAttributes();
	        promptDialog.show();
	        Window promptWindow = promptDialog.getWindow();
	        promptWindow.setContentView(R.layout.dialog_update15);
	        TextView promptCancelView = (TextView)promptWindow.findViewById(R.id.canle);
	        TextView promptUpdateView = (TextView)promptWindow.findViewById(R.id.ok);
	        ((TextView)promptWindow.findViewById(R.id.explain)).setText("检测到新版本，现在更新吗?\n\r" + this.updater.versionName + ":\n\r" + this.updater.versionDesc);
	        promptCancelView.setOnClickListener(new UpdateDismissClickListener(this.updater, promptDialog));
	        promptUpdateView.setOnClickListener(new UpdateNowClickListener(this.updater, promptDialog));
	        return;
	      }
	      AlertDialog dialog = new AlertDialog.Builder(this.updater.context).create();
	      dialog.getWindow().getAttributes();
	      dialog.show();
	      Window window = dialog.getWindow();
	      window.setContentView(R.layout.dialog_update15);
	      TextView cancelView = (TextView)window.findViewById(R.id.canle);
	      TextView updateView = (TextView)window.findViewById(R.id.ok);
	      ((TextView)window.findViewById(R.id.explain)).setText("检测到新版本，现在更新吗?\n\r" + this.updater.versionName + ":\n\r" + this.updater.versionDesc);
	      cancelView.setOnClickListener(new UpdateDismissClickListener(this.updater, dialog));
	      updateView.setOnClickListener(new UpdateNowClickListener(this.updater, dialog));
	      return;
	    case 5:
	      this.updater.showUpdateDialog();
	    }
	  }
}
