// Stand-in for lidroid xUtils 2's BitmapUtils: display() hands on to the served xUtils 3 image loader
// (org.xutils), which loads the URL's image off the main thread, caches it and shows it in the view.
// The constructor gives xUtils 3 the Application from its Context (only if none was given before).
package com.lidroid.xutils;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import org.xutils.x;

public class BitmapUtils {
	public BitmapUtils(Context context) {
		x.Ext.init((Application) context.getApplicationContext());
	}

	public void display(ImageView container, String uri) {
		x.image().bind(container, uri);
	}
}
