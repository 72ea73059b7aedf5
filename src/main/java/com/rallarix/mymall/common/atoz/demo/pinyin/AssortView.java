/*
 * Draws 27 labels stacked evenly down its full height and maps each touch's y position to one of
 * them. Touch handling and drawing share the selected index: a touch changes it and calls
 * invalidate, and onDraw paints that label red.
 */
package com.rallarix.mymall.common.atoz.demo.pinyin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖排的字母索引条（# 和 A 到 Z）：手指按住或滑过时告诉监听当前的字母，抬起时告诉它结束。
 */
public class AssortView extends View {

	/** 索引条的监听 */
	public interface OnAssortListener {
		void onAssort(String letter);

		void onAssortUp();
	}

	static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnAssortListener listener;
	private int selected = -1;

	public AssortView(Context context) {
		super(context);
	}

	public AssortView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnAssortListener(OnAssortListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cell = getHeight() / (float) LETTERS.length;
		// Text size is capped by both the cell height and the view width.
		paint.setTextSize(Math.min(cell * 0.8F, getWidth() * 0.8F));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == selected ? Color.RED : Color.DKGRAY);
			// The baseline sits a fifth of a cell above the cell's bottom. With a height of 540
			// each cell is 20 px, so "#" is drawn at y 16.
			canvas.drawText(LETTERS[i], getWidth() / 2.0F, cell * (i + 1) - cell * 0.2F, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// For example, height 540 and y 100 give 100/540*27 = 5, which is label "E". Touches above
		// or below the view clamp to "#" or "Z".
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// The listener hears a letter only when it changes, not on every move within one cell.
			if (index != selected) {
				selected = index;
				invalidate();
				if (listener != null) {
					listener.onAssort(LETTERS[index]);
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			selected = -1;
			invalidate();
			if (listener != null) {
				listener.onAssortUp();
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
