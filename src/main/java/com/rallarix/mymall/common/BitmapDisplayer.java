/*
 * Runs on the UI thread and puts a loaded bitmap into its ImageView, unless ImageLoader reports
 * that the view has since been bound to another URL.
 */
package com.rallarix.mymall.common;

import android.graphics.Bitmap;

final class BitmapDisplayer implements Runnable {
	private Bitmap bitmap;
	private ImageLoader imageLoader;
	private PhotoToLoad photoToLoad;

	public BitmapDisplayer(ImageLoader imageLoader, Bitmap b, PhotoToLoad p) {
		this.imageLoader = imageLoader;
		bitmap = b;
		photoToLoad = p;
	}

	@Override
	public final void run() {
		if (imageLoader.isRequestStale(photoToLoad) == false)
			photoToLoad.imageView.setImageBitmap(bitmap);
	}
}
