/*
 * Shows SessionInfo items as rows with the phone number as the title and a check icon that appears
 * only when isLoggedOut is true.
 */
package com.rallarix.mymall.adapter;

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

public final class CheckableItemAdapter extends BaseAdapter {
	private ArrayList<SessionInfo> items;
	private LayoutInflater inflater;
	
	/**
	 * Reassigned in each getView call, so they point at the last row built.
	 */
	private TextView titleView;
	private ImageView checkIcon;

	public CheckableItemAdapter(final Context context,
			final ArrayList<SessionInfo> items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(final int position) {
		return position;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View view;	
		
		// Inflates a new row on every call and does not reuse convertView.
		view = inflater.inflate(R.layout.item_checkable, null);
		titleView = (TextView) view.findViewById(R.id.item_checklable_title);
		checkIcon = (ImageView) view.findViewById(R.id.item_checkable_icon);

		// 根据条目状态显示或隐藏图标
		if (items.get(position).isLoggedOut()) {
			checkIcon.setVisibility(View.VISIBLE);
		} else {
			// GONE also frees the icon's space for items that are not logged out.
			checkIcon.setVisibility(View.GONE);
		}

		titleView.setText(items.get(position).getPhone());
		return view;
	}
}
