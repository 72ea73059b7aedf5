/*
 * Maps grid positions onto three bands: header rows, then data padded to whole rows, then footer
 * rows, each fixed row taking numColumns cells. Every method first asks fixedInfo whether a
 * position belongs to a header or footer; otherwise dataPosition turns it into a data index, and
 * indexes past the data's end are padding cells. The grid must call setNumColumns and setRowHeight
 * so the bands and blank heights match its layout.
 */
package com.rallarix.mymall.custom;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * GridViewWithHeaderAndFooter 包在 adapter 外面的一层：每个头部、尾部各占一整行(行首一格放它的 view，
 * 同行其余格留空)，数据的最后一行不满时补空格，使尾部另起一行。空格的高度是一行的高度。
 */
final class HeaderFooterAdapter extends BaseAdapter {
	private final ArrayList<FixedViewInfo> headers;
	private final ArrayList<FixedViewInfo> footers;
	private final ListAdapter adapter;
	private int numColumns = 1;
	private int rowHeight = -1;

	HeaderFooterAdapter(ArrayList<FixedViewInfo> headers, ArrayList<FixedViewInfo> footers, ListAdapter adapter) {
		this.headers = headers;
		this.footers = footers;
		this.adapter = adapter;
	}

	void setNumColumns(int numColumns) {
		if (numColumns > 0 && numColumns != this.numColumns) {
			this.numColumns = numColumns;
			notifyDataSetChanged();
		}
	}

	void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}

	private int dataCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	// 数据加上补齐最后一行的空格
	private int paddedDataCount() {
		// Rounds up to a whole row: 7 items in 3 columns give (7+2)/3*3 = 9 cells.
		return (dataCount() + numColumns - 1) / numColumns * numColumns;
	}

	@Override
	public int getCount() {
		// With 1 header, 1 footer, 3 columns and 7 items, the count is 3 + 9 + 3 = 15 positions.
		return (headers.size() + footers.size()) * numColumns + paddedDataCount();
	}

	/** 头部或尾部所在的格对应的 FixedViewInfo；数据格为 null */
	private FixedViewInfo fixedInfo(int position) {
		int headerCells = headers.size() * numColumns;
		if (position < headerCells) {
			return headers.get(position / numColumns);
		}
		// In that example, position 12 gives 12-3-9 = 0, the first footer; positions 3 to 11 give
		// negative values and fall through as data or padding.
		int footerPosition = position - headerCells - paddedDataCount();
		return footerPosition >= 0 ? footers.get(footerPosition / numColumns) : null;
	}

	private int dataPosition(int position) {
		return position - headers.size() * numColumns;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		FixedViewInfo info = fixedInfo(position);
		if (info != null) {
			// Only the first cell of a fixed row can be tapped, and the blanks beside it never
			// can.
			return position % numColumns == 0 && info.isSelectable;
		}
		int index = dataPosition(position);
		// Padding cells after the last item are disabled.
		return index < dataCount() && adapter.isEnabled(index);
	}

	@Override
	public Object getItem(int position) {
		FixedViewInfo info = fixedInfo(position);
		if (info != null) {
			return info.data;
		}
		int index = dataPosition(position);
		return index < dataCount() ? adapter.getItem(index) : null;
	}

	@Override
	public long getItemId(int position) {
		int index = dataPosition(position);
		return fixedInfo(position) == null && index < dataCount() ? adapter.getItemId(index) : -1;
	}

	@Override
	public int getViewTypeCount() {
		return adapter == null ? 1 : adapter.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		int index = dataPosition(position);
		// Fixed and blank cells report the ignore type, so the grid does not recycle them into
		// data cells.
		return fixedInfo(position) == null && index < dataCount() ? adapter.getItemViewType(index)
				: AdapterView.ITEM_VIEW_TYPE_IGNORE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FixedViewInfo info = fixedInfo(position);
		// The row's first cell gets the fixed view itself, the same object each time.
		if (info != null && position % numColumns == 0) {
			return info.view;
		}
		int index = dataPosition(position);
		if (info == null && index < dataCount()) {
			return adapter.getView(index, convertView, parent);
		}
		View blank = new View(parent.getContext());
		blank.setVisibility(View.INVISIBLE);
		// Blanks beside a header or footer copy its current height, which is zero before it is
		// laid out; padding blanks use rowHeight, clamped to zero while it is still -1.
		int height = info != null ? info.view.getHeight() : rowHeight;
		blank.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Math.max(height, 0)));
		return blank;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		super.registerDataSetObserver(observer);
		// The grid's observer is also registered on the wrapped adapter, so changes in that
		// adapter's data reach the grid.
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		super.unregisterDataSetObserver(observer);
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
	}
}
