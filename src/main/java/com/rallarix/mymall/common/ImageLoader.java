/*
 * Loads images from URLs into ImageViews with a memory cache, a file cache and a five-thread pool.
 * displayImage records which URL each view now wants, shows a cached bitmap at once, or queues a
 * PhotosLoader. That loader fetches through getBitmap, rounds and caches the result, then posts a
 * BitmapDisplayer. isRequestStale lets both stages drop results for views that were rebound to
 * another URL meanwhile.
 */
package com.rallarix.mymall.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {
	MemoryCache memoryCache = new MemoryCache();
	private FileCache fileCache;
	/**
	 * The map is weak, so entries vanish once a view is garbage collected. It is synchronized
	 * because pool threads read it while the UI thread writes.
	 */
	private Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private ExecutorService executorService;

	public ImageLoader(Context context) {
		fileCache = new FileCache(context);
		executorService = Executors.newFixedThreadPool(5);
	}

	/**
	 * A missing or unreadable file returns null, which sends getBitmap to download. The first pass
	 * reads only the bounds.
	 */
	private static Bitmap decodeFile(File f) {
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream boundsStream = new FileInputStream(f);
			try {
				BitmapFactory.decodeStream(boundsStream, null, o);
			} finally {
				boundsStream.close();
			}
			int REQUIRED_SIZE = 70;
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			// Halves until a half-size dimension would fall below 70. For 400x300: 200x150 gives
			// scale 2, 100x75 gives scale 4, then 50 stops it, so it decodes at about 100x75.
			do {
				if (width_tmp / 2 < REQUIRED_SIZE
						|| height_tmp / 2 < REQUIRED_SIZE)
					break;
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			} while (true);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = scale;
			FileInputStream imageStream = new FileInputStream(f);
			try {
				return BitmapFactory.decodeStream(imageStream, null,
						options);
			} finally {
				imageStream.close();
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return null;
	}

	/**
	 * Tries the file cache first. On a miss it downloads the URL into that same file and decodes
	 * it. Any failure returns null.
	 */
	Bitmap getBitmap(String s) {
		File file = fileCache.getFile(s);
		Bitmap bitmap = decodeFile(file);
		if (bitmap != null)
			return bitmap;
		try {
			HttpURLConnection httpurlconnection = (HttpURLConnection) (new URL(
					s).openConnection());
			httpurlconnection.setConnectTimeout(30000);
			httpurlconnection.setReadTimeout(30000);
			httpurlconnection.setInstanceFollowRedirects(true);
			try {
				InputStream inputstream = httpurlconnection.getInputStream();
				try {
					OutputStream outputstream = new FileOutputStream(file);
					try {
						com.baidu.android.pushservice.a.b.c.copyStream(inputstream, outputstream);
					} finally {
						outputstream.close();
					}
				} finally {
					inputstream.close();
				}
			} finally {
				httpurlconnection.disconnect();
			}
			bitmap = decodeFile(file);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
		return bitmap;
	}

	public final void displayImage(String s, ImageView imageview) {
		// Recorded before any loading so that later checks can tell whether this view still wants
		// s.
		imageViews.put(imageview, s);
		Bitmap bitmap = memoryCache.get2(s);
		if (bitmap != null) {
			imageview.setImageBitmap(bitmap);
		} else {
			PhotoToLoad phototoload = new PhotoToLoad(this, s, imageview);
			executorService.submit(new PhotosLoader(this, phototoload));
			// bitmap is null in this branch, so the view is cleared until the loader posts the
			// result.
			imageview.setImageBitmap(bitmap);
		}
	}

	public final void displayImage(String url, ImageView imageView, int repetaPixel, double fitLayoutWidth, double fitLayoutHeight) {
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get2(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			PhotoToLoad phototoload = new PhotoToLoad(this, url, imageView);
			// Passes the corner radius and target size on to PhotosLoader. The memory cache key is
			// still just the URL.
			executorService.submit(new PhotosLoader(this, phototoload, repetaPixel, fitLayoutWidth, fitLayoutHeight));
			imageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * Stale means the view is no longer in the map, or now maps to a different URL than this
	 * request.
	 */
	final boolean isRequestStale(PhotoToLoad p) {
		String s = imageViews.get(p.imageView);
		if (s == null || !s.equals(p.url))
			return true;
		else
			return false;
	}
}
