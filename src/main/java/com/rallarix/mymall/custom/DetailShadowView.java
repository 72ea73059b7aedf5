/*
 * Draws a bubble background image clipped to a caller-supplied path, and draws nothing until a
 * path is set. Each draw renders the path into an offscreen ARGB bitmap, then draws the image
 * scaled to the view with SRC_IN, so only pixels inside the path remain, and copies the result
 * onto the canvas.
 */
package com.rallarix.mymall.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.rallarix.mymall.R;

public class DetailShadowView extends View {

	private Path shadowPath = null;

	public DetailShadowView(Context context) {
		super(context);
	}

	public DetailShadowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetailShadowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setShadowPath(Path path) {
		
		// Only the reference is kept; invalidate schedules onDraw to run with it.
		shadowPath = path;
		
		invalidate();
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);

		if (canvas != null && shadowPath != null) {

			Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.details_bg_bubble);

			int width = getWidth();
			int height = getHeight();

			Path path = shadowPath;

			Paint paint = new Paint();
			paint.setAntiAlias(true);

			// Width and height must both be positive or createBitmap throws; path coordinates are
			// in view pixels.
			Bitmap bgbitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas cas = new Canvas(bgbitmap);
			cas.drawPath(path, paint);

			// 只在路径区域内绘制背景图
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			Rect dst = new Rect(0, 0, width, height);
			// SRC_IN keeps image pixels only where the path fill has already given the offscreen
			// bitmap alpha.
			cas.drawBitmap(bitmap, src, dst, paint);
			
			canvas.drawBitmap(bgbitmap, 0, 0, new Paint());
			
		}
	}
}
