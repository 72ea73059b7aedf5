/*
 * Adds footers to a GridView by wrapping the caller's adapter in FooterAdapter whenever a footer
 * exists. The wrapper lists the inner items, then blank cells up to a full row, then one whole row
 * of columns() cells per footer. Only the first cell of a footer row holds the footer, which
 * FullWidthLayout stretches across the grid. Adding a footer re-sets the stored inner adapter so
 * the wrapper is rebuilt.
 */
package com.rallarix.mymall.myview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView 加底部视图：每个底部视图占满一整行，排在所有格子之后(最后一行不足时先补空格)。
 */
public class HeaderGridView extends GridView {
	private final List<View> footerViews = new ArrayList<View>();
	/**
	 * The caller's adapter, kept unwrapped so it can be wrapped again when the footers change.
	 */
	private ListAdapter innerAdapter;
	// the requested columns: getNumColumns() is only known after layout (no initializer, as the
	// XML's value is set during the super constructor)
	private int requestedColumns;

	public HeaderGridView(Context context) {
		super(context);
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addFooterView(View view) {
		footerViews.add(view);
		if (innerAdapter != null) {
			setAdapter(innerAdapter);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering the old wrapper's observer stops the earlier inner adapter from forwarding
		// changes to a wrapper no longer in use.
		ListAdapter old = getAdapter();
		if (old instanceof FooterAdapter) {
			((FooterAdapter) old).release();
		}
		innerAdapter = adapter;
		super.setAdapter(footerViews.isEmpty() || adapter == null ? adapter : new FooterAdapter(adapter));
	}

	@Override
	public void setNumColumns(int numColumns) {
		super.setNumColumns(numColumns);
		requestedColumns = numColumns;
	}

	private int columns() {
		// Falls back to the measured column count, never below 1, so FooterAdapter never divides
		// by zero.
		return requestedColumns > 0 ? requestedColumns : Math.max(getNumColumns(), 1);
	}

	private class FooterAdapter extends BaseAdapter {
		private final ListAdapter inner;
		private final DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		};

		FooterAdapter(ListAdapter inner) {
			this.inner = inner;
			// Forwards the inner adapter's change notices so the grid refreshes; release() must
			// undo this registration.
			inner.registerDataSetObserver(observer);
		}

		private void release() {
			inner.unregisterDataSetObserver(observer);
		}

		private int paddedCount() {
			int cols = columns();
			// Rounds the item count up to whole rows, for example 7 items in 3 columns give 9.
			return (inner.getCount() + cols - 1) / cols * cols;
		}

		@Override
		public int getCount() {
			// For example, 7 items, 3 columns and 2 footers give 9 + 6 = 15 cells.
			return paddedCount() + footerViews.size() * columns();
		}

		@Override
		public Object getItem(int position) {
			return position < inner.getCount() ? inner.getItem(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position < inner.getCount() ? inner.getItemId(position) : -1;
		}

		@Override
		public boolean isEnabled(int position) {
			return position < inner.getCount() && inner.isEnabled(position);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public int getViewTypeCount() {
			return inner.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			// Padding and footer positions use ITEM_VIEW_TYPE_IGNORE, which AbsListView leaves out
			// of view recycling.
			return position < inner.getCount() ? inner.getItemViewType(position) : AdapterView.ITEM_VIEW_TYPE_IGNORE;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position < inner.getCount()) {
				return inner.getView(position, convertView, parent);
			}
			// slot is negative for the blanks that finish the last item row. With 3 columns, slots
			// 0 and 3 carry footers 0 and 1, and slots 1, 2, 4 and 5 get invisible placeholders.
			int slot = position - paddedCount();
			if (slot < 0 || slot % columns() != 0) {
				View empty = new View(parent.getContext());
				empty.setVisibility(View.INVISIBLE);
				return empty;
			}
			View footer = footerViews.get(slot / columns());
			// A view can have only one parent, so the footer is detached from the row built
			// earlier before joining a new one.
			if (footer.getParent() instanceof ViewGroup) {
				((ViewGroup) footer.getParent()).removeView(footer);
			}
			FullWidthLayout row = new FullWidthLayout(parent.getContext());
			row.addView(footer);
			return row;
		}
	}

	// 宽度取整个表格的内容宽度
	private class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Uses the grid's width minus its padding instead of one cell's width, so the footer
			// spans every column.
			int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
					- HeaderGridView.this.getPaddingRight();
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}
}
