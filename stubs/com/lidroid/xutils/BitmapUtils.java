// Stand-in for lidroid xUtils 2's BitmapUtils: display() loads the image at the URL (or file path)
// on a worker thread, keeps it in a small memory cache and shows it in the view on the main thread
// (an ImageView's bitmap, any other view's background). A view given a newer URL meanwhile keeps that.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {
	private static final ExecutorService LOADERS = Executors.newFixedThreadPool(3);
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private static final Map<View, String> WANTED = Collections.synchronizedMap(new WeakHashMap<View, String>());
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public BitmapUtils(Context context) {
	}

	public <T extends View> void display(final T container, final String uri) {
		if (container == null || uri == null || uri.isEmpty()) {
			return;
		}
		Bitmap cached = CACHE.get(uri);
		if (cached != null) {
			WANTED.remove(container);
			show(container, cached);
			return;
		}
		WANTED.put(container, uri);
		LOADERS.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(uri);
				if (bitmap == null) {
					return;
				}
				CACHE.put(uri, bitmap);
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						if (uri.equals(WANTED.get(container))) {
							WANTED.remove(container);
							show(container, bitmap);
						}
					}
				});
			}
		});
	}

	private static void show(View view, Bitmap bitmap) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
		}
	}

	private static Bitmap load(String uri) {
		if (uri.startsWith("/")) {
			return BitmapFactory.decodeFile(uri);
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setInstanceFollowRedirects(true);
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
