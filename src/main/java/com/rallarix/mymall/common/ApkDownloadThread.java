/*
 * Downloads the update package from the manager's apkUrl into the external storage root, under a
 * file named after versionName, on its own thread. After each chunk is written it updates the
 * manager's downloadProgress and sends message 1 to the manager's handler. At end of stream it
 * sends message 5, and a raised downloadCancelled flag stops the loop without sending it.
 */
package com.rallarix.mymall.common;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class ApkDownloadThread extends Thread {
	private AppUpdateManager updater;

	ApkDownloadThread(AppUpdateManager updater) {
		this.updater = updater;
	}

	public final void run() {
		int downloadCount = 0;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(updater.apkUrl);
		File dir = Environment.getExternalStorageDirectory();
		File file = new File(dir, updater.versionName);
		try {
			// The canonical path must lie below the storage root, so a server-supplied name such
			// as "../x" is refused before any request is made. The separator is appended so that a
			// sibling such as "/sdcard2/x" does not pass as being inside "/sdcard".
			if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
				throw new IOException("Invalid file name: " + updater.versionName);
			}
			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();
			long length = httpEntity.getContentLength();
			InputStream inputStream = httpEntity.getContent();
			if (inputStream == null) {
				throw new RuntimeException("isStream is null");
			}
			try {
				FileOutputStream fos = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[1024];
					while (true) {
						int numRead = inputStream.read(buffer);
						// read returns -1 at end of stream, and only then is message 5 sent;
						// UpdateHandler answers it by showing the update dialog.
						if (numRead <= 0) {
							updater.handler.sendEmptyMessage(5);
							break;
						}
						fos.write(buffer, 0, numRead);

						downloadCount += numRead;
						// The percentage of the reported content length, e.g. 512000 of 1024000
						// bytes gives (int)(0.5 * 100) = 50.
						updater.downloadProgress = ((int) ((downloadCount
								/ (float) length * 100.0F)));
						updater.handler.sendEmptyMessage(1);
						// The flag is checked after the chunk is written, so a cancel takes effect
						// at most one chunk later and message 5 is never sent.
						if (updater.downloadCancelled) {
							break;
						}
					}
				} finally {
					fos.close();
				}
			} finally {
				inputStream.close();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
