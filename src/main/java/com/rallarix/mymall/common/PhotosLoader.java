/*
 * A thread-pool task that loads one image for ImageLoader and shapes it before display. It fetches
 * the bitmap and, when both target sizes are non-zero, scales it to exactly that size. It then
 * draws it through a rounded-rectangle mask with the corner radius, stores the result in the
 * memory cache under the URL, and posts a BitmapDisplayer to the view's Activity.
 */
package com.rallarix.mymall.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

final class PhotosLoader implements Runnable {
	private int cornerRadius = 0; //需要圆角的像素
	private ImageLoader imageLoader;
	private PhotoToLoad photoToLoad;
	private double scaleWidth = 0;
	private double scaleHeight = 0;

	PhotosLoader(ImageLoader imageLoader, PhotoToLoad photoToLoad) {
		this.imageLoader = imageLoader;
		this.photoToLoad = photoToLoad;
	}
	
	PhotosLoader(ImageLoader imageLoader, PhotoToLoad photoToLoad, int cornerRadius, double scaleWidth, double scaleHeight) {
		this.imageLoader = imageLoader;
		this.photoToLoad = photoToLoad;
		this.cornerRadius = cornerRadius;
		this.scaleWidth = scaleWidth;
		this.scaleHeight = scaleHeight;
	}

	@Override
	public final void run() {
		// Skips the download entirely if the view was rebound before this task ran.
		if (imageLoader.isRequestStale(photoToLoad))
			return;
		Bitmap bmp = imageLoader.getBitmap(photoToLoad.url);
		if (scaleWidth != 0 && scaleHeight != 0) {
			double sw = scaleWidth;
			double sh = scaleHeight;
			float ww = (float)bmp.getWidth();
			float wh = (float)bmp.getHeight();
			
			// Factors are target size over actual size: a 200x100 bitmap with target 100x100 gives
			// 0.5 by 1.0. These locals shadow the fields.
			float scaleWidth = (float)sw/ww;
			 float scaleHeight = (float)sh/wh;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight); // 长和宽放大缩小的比例
			bmp = Bitmap.createBitmap(bmp, 0, 0, (int)ww, (int)wh, matrix, true);
		}
		
		//圆角实现开始
		int rePixel = cornerRadius; //需要圆角的像素
		Bitmap output = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
	    final Canvas canvas = new Canvas(output);
	 
	    final Paint paint = new Paint();
	    final Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
	    final Rect rectBorder = new Rect(1, 1, bmp.getWidth()-1, bmp.getHeight()-1);
	    final RectF borderRect = new RectF(rectBorder);
	    final RectF rectF = new RectF(rect);
	    final float roundPx = rePixel;
	   
	    paint.setAntiAlias(true);
	    canvas.drawARGB(0, 0, 0,0);
	   
	    paint.setColor(0xff999999);
	    // The grey rounded rectangle only marks coverage. With SRC_IN, the bitmap is kept only
	    // where it was painted, so the corners become transparent. A radius of 0 gives a plain
	    // square copy.
	    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	   
	    canvas.drawBitmap(bmp, rect, rect, paint);
	  //圆角实现结束
		
		imageLoader.memoryCache.put(photoToLoad.url, output);
		// Checked again after the slow work. The result is still cached for the URL, but it is not
		// shown in a view now bound elsewhere.
		if (imageLoader.isRequestStale(photoToLoad))
			return;
		BitmapDisplayer bitmapdisplayer = new BitmapDisplayer(imageLoader,
				output, photoToLoad);
		((Activity) photoToLoad.imageView.getContext())
				.runOnUiThread(bitmapdisplayer);
	}
}
