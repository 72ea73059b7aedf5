/*
 * The header is not one of the list's children. It is taken from the adapter, measured, laid out
 * and drawn by hand over the rows at the end of each dispatchDraw. updateHeader runs inside that
 * draw and refreshes the header view, group id, item position and upward offset from the rows just
 * drawn. onTouchEvent reads the same state and treats touches above the header's bottom edge as
 * header touches. setAdapter clears the state so a new adapter never reuses the old header.
 */
package com.rallarix.mymall.common.atoz.stickylistheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题吸顶的列表：适配器为 StickyListHeadersAdapter 时，把第一项所属分组的标题画在列表顶上，
 * 下一组的第一项到来时把它顶上去。点标题、标题换组、标题被顶的距离变化时通知各监听。
 */
public class StickyListHeadersListView extends ListView {
	private boolean headersSticky = true;
	private boolean drawingListUnderStickyHeader = true;
	private StickyListHeadersAdapter headerAdapter;
	private View header;
	/**
	 * Long.MIN_VALUE stands for no header built yet.
	 */
	private long headerId = Long.MIN_VALUE;
	private int headerPosition = -1;
	/**
	 * Zero or negative: how far the header is pushed above the top.
	 */
	private int headerOffset;
	private OnHeaderClickListener headerClickListener;
	private OnStickyHeaderChangedListener headerChangedListener;
	private OnStickyHeaderOffsetChangedListener headerOffsetListener;
	private boolean headerPressed;

	public StickyListHeadersListView(Context context) {
		super(context);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 分组标题是否吸顶 */
	public final void setAreHeadersSticky(boolean sticky) {
		headersSticky = sticky;
		invalidate();
	}

	/** 列表是否画到吸顶标题下面（否则列表从标题下方开始） */
	public final void setDrawingListUnderStickyHeader(boolean drawUnder) {
		drawingListUnderStickyHeader = drawUnder;
		invalidate();
	}

	public void setOnHeaderClickListener(OnHeaderClickListener listener) {
		headerClickListener = listener;
	}

	public void setOnStickyHeaderChangedListener(OnStickyHeaderChangedListener listener) {
		headerChangedListener = listener;
	}

	public void setOnStickyHeaderOffsetChangedListener(OnStickyHeaderOffsetChangedListener listener) {
		headerOffsetListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		headerAdapter = adapter instanceof StickyListHeadersAdapter ? (StickyListHeadersAdapter) adapter : null;
		header = null;
		headerId = Long.MIN_VALUE;
		headerPosition = -1;
		super.setAdapter(adapter);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		boolean sticky = headersSticky && headerAdapter != null && headerAdapter.getCount() > 0;
		if (sticky && !drawingListUnderStickyHeader && header != null) {
			canvas.save();
			// Uses the header from the previous draw, so the very first draw is unclipped.
			canvas.clipRect(0, header.getHeight() + headerOffset, getWidth(), getHeight());
			super.dispatchDraw(canvas);
			canvas.restore();
		} else {
			super.dispatchDraw(canvas);
		}
		if (!sticky) {
			return;
		}
		// Drawn after the rows so the header covers them.
		updateHeader();
		canvas.save();
		canvas.translate(0, headerOffset);
		canvas.clipRect(0, 0, getWidth(), header.getHeight());
		header.draw(canvas);
		canvas.restore();
	}

	// 取第一项所属分组的标题，量好大小，算出被下一组顶上去的距离
	private void updateHeader() {
		int first = Math.max(0, Math.min(getFirstVisiblePosition(), headerAdapter.getCount() - 1));
		long id = headerAdapter.getHeaderId(first);
		if (header == null || id != headerId) {
			// The old header is passed back for reuse, and the view is rebuilt only when the group
			// changes.
			header = headerAdapter.getHeaderView(first, header, this);
			int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
			int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			header.measure(widthSpec, heightSpec);
			header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
			headerId = id;
			headerPosition = first;
			if (headerChangedListener != null) {
				headerChangedListener.onStickyHeaderChanged(this, header, first, id);
			}
		}
		int offset = 0;
		// Scans the visible rows, starting from the second one, for the first item of a different
		// group.
		for (int i = 1; i < getChildCount(); i++) {
			int position = getFirstVisiblePosition() + i;
			if (position < headerAdapter.getCount() && headerAdapter.getHeaderId(position) != headerId) {
				// For example, a 60 px header and that row's top at 45 give -15, so the header's
				// bottom meets the row. A top of 60 or more gives 0.
				offset = Math.min(0, getChildAt(i).getTop() - header.getHeight());
				break;
			}
		}
		if (offset != headerOffset) {
			headerOffset = offset;
			if (headerOffsetListener != null) {
				headerOffsetListener.onStickyHeaderOffsetChanged(this, header, offset);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean inHeader = header != null && headerAdapter != null && headersSticky
				&& ev.getY() <= header.getHeight() + headerOffset;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press that lands on the header is kept from the list so it neither scrolls nor
			// clicks a row.
			headerPressed = inHeader;
			if (inHeader) {
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (headerPressed) {
				headerPressed = false;
				// Fires only if the finger is still over the header on release, and the gesture is
				// consumed either way.
				if (inHeader && headerClickListener != null) {
					headerClickListener.onHeaderClick(this, header, headerPosition, headerId, true);
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			headerPressed = false;
			break;
		default:
			if (headerPressed) {
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
