/*
 * Holds a thumbnail row's container and image so ThumbnailAdapter looks them up only once.
 */
package com.rallarix.mymall.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

final class ThumbnailHolder {
	public RelativeLayout container;
	public ImageView image;
}
