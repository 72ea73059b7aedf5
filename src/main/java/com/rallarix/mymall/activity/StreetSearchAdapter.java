/*
 * List adapter over SessionInfo entries. Each row shows the entry's phone value as the device
 * name, and shows a filter icon only for entries whose isLoggedOut() is true. setItems swaps in a
 * new list and redraws.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.model.SessionInfo;

import java.util.ArrayList;

final class StreetSearchAdapter extends BaseAdapter {
	private StreetSearchActivity activity;
	private LayoutInflater inflater;
	private ArrayList<SessionInfo> items;
	private TextView deviceNameTV;

	public StreetSearchAdapter(StreetSearchActivity mActivity, Context context,
			ArrayList<SessionInfo> data) {
		this.activity = mActivity;
		this.items = data;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * The new list replaces the old reference without a copy, so the caller's later changes show
	 * on the next redraw.
	 */
	public final void setItems(ArrayList<SessionInfo> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public final int getCount() {
		return this.items.size();
	}

	/**
	 * getItem returns the position itself, not the SessionInfo at that position.
	 */
	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		convertView = this.inflater.inflate(R.layout.device_listitem, null);

		this.deviceNameTV = (TextView) convertView.findViewById(R.id.deviceName);
		// Each bind stores this row's icon in the activity's filterIcon field, so after a layout
		// pass that field refers to the icon of the row bound last.
		this.activity.filterIcon = (ImageView) convertView.findViewById(R.id.filter_icon);

		if (this.items.get(position).isLoggedOut())
			this.activity.filterIcon.setVisibility(View.VISIBLE);
		else
			this.activity.filterIcon.setVisibility(View.GONE);

		String deviceName = this.items.get(position).getPhone();
		this.deviceNameTV.setText(deviceName);

		return convertView;
	}
}
