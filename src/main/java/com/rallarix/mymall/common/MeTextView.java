/*
 * A TextView that builds a black, anti-aliased Paint and passes it, together with the view, to a
 * TextLayoutHelper. It draws the normal text first, then walks the helper's segments.
 */
package com.rallarix.mymall.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MeTextView extends TextView {

	private TextLayoutHelper layoutHelper;
	
	private Paint paint = new Paint();
	
	public MeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public MeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The Paint is configured before the helper is built, so the helper receives it already
		// set.
		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);	
		layoutHelper = new TextLayoutHelper(this, paint);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (TextSpan span : layoutHelper.segments) {
			String text = null;
			float x = 0f;
			for (int i = 0; i < text.length(); i ++) {
				canvas.drawText(text, i, i + 1, x, 0, paint);
				x += paint.measureText(text, i, i + 1);
			}
		}
	}
}
