/*
 * An ImageView subclass with no behavior of its own; its two-argument constructor passes a default
 * style of 0.
 */
package com.rallarix.mymall.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可移动的ImageView
 */
public class MoveImageView extends ImageView {
	public MoveImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public MoveImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
}
