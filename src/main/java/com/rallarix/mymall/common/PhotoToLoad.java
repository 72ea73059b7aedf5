/*
 * Holds the URL and target ImageView of one image request, which ImageLoader compares against its
 * view map to spot stale requests.
 */
package com.rallarix.mymall.common;

import android.widget.ImageView;

final class PhotoToLoad {
	public String url;
	public ImageView imageView;

	public PhotoToLoad(ImageLoader imageLoader,String u, ImageView i) {
		url = u;
		imageView = i;
	}
}
