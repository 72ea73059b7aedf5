/*
 * A ViewGroup that places children left to right and wraps to a new row when the next child, with
 * its margins, would pass the width. onMeasure measures each child and sums row heights. onLayout
 * later regroups the children into rows from their measured sizes and positions them. Rows at or
 * past maxLines add no height and are laid out with zero size.
 */
package com.rallarix.mymall.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

	/**
	 * Rebuilt on every onLayout; each entry pairs with the rowHeights entry at the same index.
	 */
	private List<List<View>> rows = new ArrayList<List<View>>();
	private List<Integer> rowHeights = new ArrayList<Integer>();
	// 最多显示的行数，0 为不限；多出的行不占高度也不显示
	private int maxLines = 0;

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMaxLines(int maxLines) {
		this.maxLines = maxLines;
		requestLayout();
	}

	private boolean isShownRow(int row) {
		return maxLines <= 0 || row < maxLines;
	}
	
	/**
	 * Children are cast to MarginLayoutParams in both passes, so every params factory here must
	 * produce that type.
	 */
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
	
	@Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }
	
	@Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new ViewGroup.MarginLayoutParams(p);
    }

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		rows.clear();
		rowHeights.clear();
		
		int borderWidth = getWidth();
		List<View> rowViews = new ArrayList<View>();
		int rowWidth = 0, rowHeight = 0;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			MarginLayoutParams lp = (MarginLayoutParams)child.getLayoutParams();
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// The first child that does not fit closes the current row. A child wider than the
			// whole width, placed first, closes an empty row of height 0, and that row still
			// counts toward maxLines.
			if (rowWidth + childWidth + lp.leftMargin + lp.rightMargin > borderWidth) {
				rows.add(rowViews);
				rowHeights.add(rowHeight);
				rowViews = new ArrayList<View>();
				rowWidth = 0;
				rowHeight = 0;
			}
			rowWidth += childWidth + lp.leftMargin + lp.rightMargin;
			rowHeight = Math.max(rowHeight, childHeight + lp.topMargin + lp.bottomMargin);
			rowViews.add(child);
		}
		// The last open row is never closed inside the loop, so it is added here; with no children
		// this adds one empty row.
		this.rowHeights.add(rowHeight);
		this.rows.add(rowViews);
		
		int left = 0;
		int top = 0;
		int rowHeightTempl;
		int rowCount = rows.size();
		for (int i = 0; i < rowCount; i++) {
			rowViews = rows.get(i);
			rowHeightTempl = rowHeights.get(i);
			int viewCount = rowViews.size();
			for (int j = 0; j < viewCount; j++) {
				View childView = rowViews.get(j);
				// Children in hidden rows get zero-size bounds, so they take no space and draw
				// nothing.
				if (!isShownRow(i)) {
					childView.layout(0, 0, 0, 0);
				} else if(childView.getVisibility() != View.GONE){
					int cl = 0 , ct = 0 , cr = 0 , cb = 0;
					MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
				
					cl = left + lp.leftMargin;
					ct = top + lp.topMargin;
					cr = cl + childView.getMeasuredWidth();
					cb = ct + childView.getMeasuredHeight();
					childView.layout(cl, ct, cr, cb);
					left += lp.leftMargin + childView.getMeasuredWidth() + lp.rightMargin;
				}
			}
			left = 0;
			top += rowHeightTempl;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int modeWidth = MeasureSpec.EXACTLY;
		int modeHeight = MeasureSpec.EXACTLY;
	
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		
		modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		int width = 0;
		int height = 0;
		
		int lineWidth = 0,lineHeight = 0;
		
		int cCount = getChildCount();
		int cHeight = 0;
		int row = 0;

		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			
			int cWidth = child.getMeasuredWidth() + lp.leftMargin+ lp.rightMargin;
			cHeight = child.getMeasuredHeight() + lp.topMargin+ lp.bottomMargin;

			// For example, with sizeWidth 300 and three children 120 wide including margins, the
			// first two make 240 and the third would make 360, so it starts row 1.
			if (lineWidth + cWidth > sizeWidth) {
				width = Math.max(width, Math.max(lineWidth, cWidth));
				lineWidth = cWidth;

				// The height added is that of the row just finished, whose index is row before the
				// increment; with maxLines 1 and 40-pixel rows, the example gives 40 rather than
				// 80.
				height += isShownRow(row) ? lineHeight : 0;
				lineHeight = cHeight;
				row++;
			} else
			{
				lineWidth += cWidth; 
				lineHeight = Math.max(lineHeight, cHeight);
			}
			if(i == cCount-1)
			{
				width = Math.max(width, lineWidth);
				height += isShownRow(row) ? lineHeight : 0;
			}

		}
		// An EXACTLY spec keeps the given size; AT_MOST and UNSPECIFIED use the content size
		// computed above.
		setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width,(modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height);

	}
}
