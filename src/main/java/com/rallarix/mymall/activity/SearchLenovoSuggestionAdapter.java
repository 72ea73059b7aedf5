/*
 * List adapter for the suggestions returned by the association request. It shows each word in list
 * order, with its second value followed by 件 as the count and a search icon.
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

final class SearchLenovoSuggestionAdapter extends BaseAdapter {
	private ArrayList<SessionInfo> items;
	private LayoutInflater inflater;
	private TextView titleView, countView;
	private SearchLenovoActivity activity;

	public SearchLenovoSuggestionAdapter(SearchLenovoActivity searchLenovoActivity,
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
		// Returns the position, not the SessionInfo.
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
		// Unlike the history adapter, rows follow list order directly, so position 0 is the first
		// entry the server returned.
		titleView.setText(items.get(position).getPhone());
		// The count column shows the entry's second value plus 件; for example, a rank of 12
		// displays as 12件.
		countView.setText(new StringBuilder(String.valueOf(items.get(position).getPassword())).append("件").toString());
		// clearImage is reassigned for every row, so it ends up on the last row built.
		activity.clearImage = (ImageView) view.findViewById(com.rallarix.mymall.R.id.mylenovoitem_icon);
		activity.clearImage.setBackground(activity.getResources()
				.getDrawable(com.rallarix.mymall.R.drawable.ic_search_x));
		return view;
	}

}
