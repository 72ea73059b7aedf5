/*
 * Extends the channel grid with per-item edit flags, a text color chosen by state, and reordering
 * by drag. The edit mode passed in is copied into every ChannelItem at construction.
 */
package com.rallarix.mymall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.myview.ChannelItem;

import java.util.ArrayList;
import java.util.Collections;

/**
 * “我的频道”表格：当前频道(状态1)高亮；编辑状态下除第一个固定频道外都显示删除标记；可拖动换位。
 */
public class DragChannelAdapter extends OtherChannelAdapter {
	public DragChannelAdapter(Context context, ArrayList<ChannelItem> channels, boolean edit) {
		super(context, channels);
		for (ChannelItem channel : channels) {
			channel.editing = edit;
		}
	}

	public void setItemState(int position, int state) {
		// Positions past the end are ignored rather than throwing.
		if (position < channels.size()) {
			channels.get(position).setState(state);
		}
	}

	// 拖动时把 from 的频道移到 to
	public void exchange(int from, int to) {
		// Example: from 1 to 3 in [A,B,C,D] removes B, giving [A,C,D], then inserts it at 3,
		// giving [A,C,D,B].
		ChannelItem moved = channels.remove(from);
		channels.add(to, moved);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The parent inflates a fresh view and applies its hidden-last-cell rule; this override
		// only adds the color and the delete mark.
		View view = super.getView(position, convertView, parent);
		ChannelItem channel = channels.get(position);
		((TextView) view.findViewById(R.id.text_item)).setTextColor(context.getResources().getColor(
				channel.getState() == 1 ? R.color.bt_color : R.color.color_333333));
		// position > 0 keeps the first channel free of a delete mark even while editing.
		view.findViewById(R.id.delete).setVisibility(channel.editing && position > 0 ? View.VISIBLE : View.GONE);
		return view;
	}
}
