/*
 * Shows related news rows with only the shared fields from NewsRowsAdapter.bind, in the item01
 * layout.
 */
package com.rallarix.mymall.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.rallarix.mymall.R;

import java.util.List;
import java.util.Map;

/**
 * 文章页下方的相关资讯
 */
public class RelatedNewsAdapter extends NewsRowsAdapter {
	public RelatedNewsAdapter(Activity activity, List<Map<String, String>> rows, Handler handler) {
		super(activity, rows);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only without a recycled view; bind then overwrites every field.
		View view = convertView != null ? convertView : inflater.inflate(R.layout.item01, parent, false);
		bind(view, rows.get(position));
		return view;
	}
}
