/*
 * A TextView that centres its left compound drawable together with its text as one block.
 */
package com.rallarix.mymall.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null && drawables[0] != null) {
            Drawable drawableLeft = drawables[0];
            float textWidth = getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            int drawableLeftWidth = drawableLeft.getIntrinsicWidth();
            float bodyWidth = textWidth + drawableLeftWidth + drawablePadding;
            // The canvas is shifted by half of the free width before the normal drawing. For
            // example, with a width of 300, text of 100, an icon of 40 and padding of 10, the body
            // is 150 wide and the shift is 75.
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        }
        super.onDraw(canvas);
    }

}
