/*
 * Holds the state shared by the update flow: the fields parsed from the server's version JSON, the
 * current dialog and progress views, the download percentage and the cancel flag.
 * startVersionCheck runs VersionCheckTask on a background thread, and its result comes back
 * through the handler. The handler, the click listeners and the download thread read and write
 * these package-private fields directly. Dialog work is posted through the handler so it runs on
 * the handler's thread.
 */
package com.rallarix.mymall.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppUpdateManager {
	Context context;

	
	boolean downloadCancelled = false;
	private int versionId;
	String apkUrl;
	String versionName;
	String versionDesc;
	String forceUpdate;
	int versionCode;
	String updateJson = "";
	AlertDialog dialog;
	TextView progressText;
	ProgressBar progressBar;
	int downloadProgress;
	
	/**
	 * Built with no Looper argument, so it binds to the thread that constructs the manager; that
	 * thread must have a Looper, because dialogs are shown from it.
	 */
	Handler handler = new UpdateHandler(this);

	public AppUpdateManager(Context context) {
		this.versionCode = 0;
		this.context = context;
	}

	private static boolean isNetworkAvailable(Context context) {
		try {
			NetworkInfo netWorkInfo = ((ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			// Any exception, including a missing service, is treated as no network.
			return netWorkInfo != null && netWorkInfo.isConnected();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Fills apkUrl, versionDesc, versionName and forceUpdate from the JSON, then compares
	 * versionId with the installed versionCode. For example, versionId "12" against an installed
	 * 10 returns true, while 10 or lower returns false. A missing string field throws
	 * JSONException and the method returns false. A versionId that does not parse leaves the
	 * previous value in place, which is 0 at first.
	 */
	boolean isUpdateAvailable(String updateInfo) {
		String str = "isUpdate==" + updateInfo;
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		try {
			versionCode = packageInfo.versionCode;
			String json = "json==" + updateInfo;
			JSONObject jsonObject = new JSONObject(updateInfo);
			apkUrl = jsonObject.getString("apkUrl");
			versionDesc = jsonObject.getString("versionDesc");
			versionName = jsonObject.getString("versionName");
			forceUpdate = jsonObject.getString("forceUpdate");
			try {
				versionId = Integer.parseInt(jsonObject.getString("versionId"));
			} catch (Exception e) {

			}
			if (versionId <= versionCode) {
				return false;
			} else {
				return true;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}

	}

	protected final void showUpdateDialog() {
		handler.post(new ShowUpdateDialogTask(this));
	}

	public final void startVersionCheck(String s, int i) {
		if (!isNetworkAvailable(this.context)) {
			return;
		}
		new Thread(new VersionCheckTask(this)).start();
	}

	protected final void showInstallDialog() {
		handler.post(new ShowInstallDialogTask(this));
	}

	protected final void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File dir = Environment.getExternalStorageDirectory();
		File file = new File(dir,versionName);
		// Returns without starting the installer when versionName leads outside the storage root,
		// using the same check as the download.
		if (!isInsideDirectory(dir, file)) {
			return;
		}
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	private static boolean isInsideDirectory(File dir, File file) {
		try {
			// For example, "/sdcard/app" passes for dir "/sdcard", while "/sdcard2/app" fails
			// because the prefix must end with the separator.
			return file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

}
