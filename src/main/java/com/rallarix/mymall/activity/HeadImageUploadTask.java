/*
 * Uploads the activity's head image file to the upload endpoint through HeadUploader, passing the
 * activity's handler for results. Exceptions are only printed, so this class sends no message of
 * its own on failure.
 */
package com.rallarix.mymall.activity;

import com.rallarix.mymall.common.HeadUploader;

final class HeadImageUploadTask implements Runnable {

	private ManCenterActivity activity;
	
	HeadImageUploadTask(ManCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		final HeadUploader util = new HeadUploader(this.activity, this.activity.handler);
		try {
			final String url = "https://sso.shop.example:8443/client/headupload";
			util.uploadHead(url, this.activity.headFile.toString(),
					this.activity.handler);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

}
