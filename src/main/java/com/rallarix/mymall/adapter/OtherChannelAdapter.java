/*
 * Backs a channel grid over a ChannelItem list that the caller passes in. Adding or removing a
 * channel changes that list and redraws the grid. Subclasses reach the context and the channels
 * through package fields.
 */
package com.rallarix.mymall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.myview.ChannelItem;

import java.util.ArrayList;

/**
 * 频道表格：每格一个频道名。移动频道的动画进行时，刚加入的最后一格先隐藏(setVisible(false))。
 */
public class OtherChannelAdapter extends BaseAdapter {
	final Context context;
	final ArrayList<ChannelItem> channels;
	/**
	 * When false, the last cell is hidden; true shows every cell.
	 */
	private boolean visible = true;

	public OtherChannelAdapter(Context context, ArrayList<ChannelItem> channels) {
		this.context = context;
		this.channels = channels;
	}

	public ChannelItem getChannel(int position) {
		return channels.get(position);
	}

	/**
	 * Adds at the end, which is the cell the visible flag hides.
	 */
	public void addChannel(ChannelItem channel) {
		channels.add(channel);
		notifyDataSetChanged();
	}

	public void removeChannel(int position) {
		channels.remove(position);
		notifyDataSetChanged();
	}

	public void setVisible(boolean visible) {
		// No redraw here; the flag applies on the next getView, for example after addChannel
		// notifies.
		this.visible = visible;
	}

	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public Object getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is made on every call and convertView is never reused, so an INVISIBLE cell
		// can't carry over to another position.
		View view = LayoutInflater.from(context).inflate(R.layout.item02, parent, false);
		ChannelItem channel = channels.get(position);
		TextView text = (TextView) view.findViewById(R.id.text_item);
		text.setText(channel.getName());
		if (!visible && position == channels.size() - 1) {
			view.setVisibility(View.INVISIBLE);
		}
		return view;
	}
}
