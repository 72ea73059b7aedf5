package com.rallarix.mymall.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose four corners can be rounded one by one (radii in dp).
 */
public class SelectableRoundedImageView extends ImageView {

	private final float[] radii = new float[8];
	private final Path clipPath = new Path();
	private final RectF bounds = new RectF();

	public SelectableRoundedImageView(Context context) {
		super(context);
	}

	public SelectableRoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelectableRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Sets the corner radii in dp: top left, top right, bottom left, bottom right.
	 */
	public void setCornerRadii(float topLeft, float topRight, float bottomLeft, float bottomRight) {
		float density = getResources().getDisplayMetrics().density;
		float[] corners = { topLeft, topRight, bottomRight, bottomLeft };
		for (int i = 0; i < 4; i++) {
			radii[2 * i] = corners[i] * density;
			radii[2 * i + 1] = corners[i] * density;
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		bounds.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
