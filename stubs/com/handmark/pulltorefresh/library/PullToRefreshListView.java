// Stand-in for PullToRefresh's PullToRefreshListView: a pull-to-refresh widget around a ListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context, attrs);
	}

	/** setAdapter */
	public void a(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	/** Selects (scrolls to) the list position. */
	public void c(int position) {
		getRefreshableView().setSelection(position);
	}
}
