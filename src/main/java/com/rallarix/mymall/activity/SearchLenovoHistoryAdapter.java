/*
 * List adapter that shows stored history entries newest first, each with a history icon and with
 * the count text hidden.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarix.mymall.model.SessionInfo;

import java.util.ArrayList;

final class SearchLenovoHistoryAdapter extends BaseAdapter {
	private ArrayList<SessionInfo> items;
	private LayoutInflater inflater;
	private TextView titleView, countView;
	private SearchLenovoActivity activity;

	public SearchLenovoHistoryAdapter(SearchLenovoActivity searchLenovoActivity,
			Context context, ArrayList items) {
		this.activity = searchLenovoActivity;
		this.items=items;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int arg0) {
		// Returns the position itself rather than the entry, so callers that need the entry must
		// index the list themselves.
		return arg0;
	}

	@Override
	public final long getItemId(int arg0) {
		return arg0;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent){
		View view = inflater.inflate(com.rallarix.mymall.R.layout.lenovo_item, null);
		titleView = (TextView)view.findViewById(com.rallarix.mymall.R.id.mylenovoitem_title);
		countView = (TextView)view.findViewById(com.rallarix.mymall.R.id.mylenovoitem_count);
		countView.setVisibility(View.GONE);
		// Rows are read from the end of the list. For example, with 3 items, position 0 shows
		// index 2, the last one added.
		titleView.setText(items.get(items.size() - 1 - position).getPhone());
		// Each row overwrites the activity's clearImage field, so it ends up referencing the icon
		// of the most recently built row.
		activity.clearImage = (ImageView) view.findViewById(com.rallarix.mymall.R.id.mylenovoitem_icon);
		activity.clearImage.setBackground(activity.getResources()
				.getDrawable(com.rallarix.mymall.R.drawable.ic_history));
		return view;
	}

}
