/*
 * A GridView that measures at full content height, so it shows every row instead of scrolling
 * itself.
 */
package com.rallarix.mymall.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class GridViewNoScroll extends GridView {
	
	public GridViewNoScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The largest size a MeasureSpec can carry, because its top two bits hold the mode; under
		// AT_MOST the grid reports the height of all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
		
}
