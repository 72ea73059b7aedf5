/*
 * Acts as a list's adapter when there is no data: exactly one disabled row showing the
 * list_no_data layout.
 */
package com.rallarix.mymall.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rallarix.mymall.R;

/**
 * 没有内容时的一行提示
 */
public class NoFindAdapter extends BaseAdapter {
	private final LayoutInflater inflater;

	public NoFindAdapter(Activity activity) {
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		// No data item sits behind the hint row.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Disabled so the hint row can't be clicked or selected.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The recycled view is returned unchanged, since there is nothing to bind.
		return convertView != null ? convertView : inflater.inflate(R.layout.list_no_data, parent, false);
	}
}
