/*
 * Downloads the update manager's apkUrl into a file named by its versionName at the root of
 * external storage. Progress goes to the manager's handler as message 1 after each chunk, with
 * downloadProgress updated first; message 2 is sent at the end of the stream. The manager's
 * downloadCancelled flag is read after each chunk, so setting it stops the loop early. HTTP and
 * I/O errors are only printed.
 */
package com.rallarix.mymall.common;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Download thread. Downloads the update manager's file to external storage.
 * 
 */
final class DownloadThread extends Thread {

	private AppUpdateManager task;

	DownloadThread(AppUpdateManager task) {
		this.task = task;
	}

	@Override
	public final void run() {

		HttpClient client = null;
		
		client = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(task.apkUrl);

        	InputStream isStream;

		int givenLen = 0;
		HttpResponse response;
		try {
			
			response = client.execute(httpGet);
			HttpEntity entity = response.getEntity();

			// getContentLength returns a negative value when the server sends no length, and the
			// percentage computed below is then negative too.
			long sumLen = entity.getContentLength();
			OutputStream fos = null;	

			isStream = entity.getContent();
			if (isStream == null) {
				throw new RuntimeException("isStream is null");
			}
			
			try {
			File updateFile = new File(
					Environment.getExternalStorageDirectory(),
					task.versionName);
			
     			fos = new FileOutputStream( updateFile );

			byte[] buf = new byte[1024];
			int ch = -1;

			// stops at the end of the stream or once the download is cancelled
			do {
				ch = isStream.read(buf);
				// read returns -1 at the end of the stream; the completion message 2 is sent
				// before the loop is left.
				if (ch <= 0) {
					task.handler.sendEmptyMessage(2);
					break;
				}
				fos.write(buf, 0, ch);
				givenLen += ch;
				// The value is the percent of bytes so far over the total: 512000 of 2048000 bytes
				// gives 0.25 * 100 = 25.
				task.downloadProgress = (int) (((float) givenLen / (float) sumLen) * 100);
				task.handler.sendEmptyMessage(1);
			} while (!task.downloadCancelled);
			} finally {
				// The nested finally closes the output file even when closing the input throws.
				try {
					isStream.close();
				} finally {
					if (fos != null) {
						fos.close();
					}
				}
			}


		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
