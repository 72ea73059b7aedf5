/*
 * Expands fully inside a scrolling parent by measuring with an AT_MOST height large enough for
 * every row; the edit flag is package-visible so DragGrid can read it.
 */
package com.rallarix.mymall.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 频道编辑里“其他频道”的表格：在外层 ScrollView 里完整展开；记下是否处于编辑状态
 */
public class OtherGridView extends GridView {
	boolean edit;

	public OtherGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEdit(boolean edit) {
		this.edit = edit;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
