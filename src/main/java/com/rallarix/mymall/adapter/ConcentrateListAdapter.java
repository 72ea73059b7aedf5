/*
 * Adapts a list of InspirationItem objects to wonderful_plan_item14 rows. The three display
 * switches and the handler are fixed at construction, while the items and hot mode can change
 * later. A delete mark passes its item to the handler through ItemDeleteClickListener.
 */
package com.rallarix.mymall.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.model.InspirationItem;

import java.util.ArrayList;

import org.xutils.x;

/**
 * 锦囊(灵感集)列表：图片、名称，可选显示类型标签和收藏数(热门模式下为热度)；可删除的列表在选中的条目上显示删除标记。
 * count 为显示的条数，不超过数据条数。
 */
public class ConcentrateListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final boolean showFavor;
	private final boolean deletable;
	private final boolean showType;
	private final Handler handler;
	private ArrayList<InspirationItem> items;
	private boolean hotMode;
	/**
	 * Every setItems call resets this to the full list size, so any smaller limit must be set
	 * again after new data.
	 */
	public int count;

	public ConcentrateListAdapter(Context context, ArrayList<InspirationItem> items, boolean showFavor, boolean deletable,
			boolean showType, Handler handler) {
		this.inflater = LayoutInflater.from(context);
		this.showFavor = showFavor;
		this.deletable = deletable;
		this.showType = showType;
		this.handler = handler;
		setItems(items);
	}

	public void setItems(ArrayList<InspirationItem> items) {
		this.items = items;
		this.count = items.size();
	}

	public void setData(ArrayList<InspirationItem> items) {
		// No notifyDataSetChanged here; the caller redraws.
		setItems(items);
	}

	public void setHotMode(boolean hotMode) {
		// Takes effect on rows bound afterwards, since no redraw is triggered here.
		this.hotMode = hotMode;
	}

	@Override
	public int getCount() {
		// Example: count 20 with 12 items gives 12; count 5 with 12 items gives 5.
		return Math.min(count, items.size());
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are recycled, so every field below, visibility included, is set on each call to
		// clear the previous item's state.
		View view = convertView != null ? convertView : inflater.inflate(R.layout.wonderful_plan_item14, parent, false);
		InspirationItem item = items.get(position);
		x.image().bind((ImageView) view.findViewById(R.id.image), item.getImageUrl());
		((TextView) view.findViewById(R.id.name)).setText(item.getName());
		TextView type = (TextView) view.findViewById(R.id.JinnangTemplate);
		type.setVisibility(showType ? View.VISIBLE : View.GONE);
		type.setText(item.getType());
		view.findViewById(R.id.coll_layout).setVisibility(showFavor ? View.VISIBLE : View.GONE);
		((ImageView) view.findViewById(R.id.coll)).setImageResource(item.isFavor() ? R.drawable.item_heart_checked
				: R.drawable.item_heart_normal);
		((TextView) view.findViewById(R.id.coll_number)).setText(String.valueOf(hotMode ? item.getHotNum() : item.getLikeNums()));
		View mark = view.findViewById(R.id.grid_select);
		mark.setVisibility(deletable && item.isChosen() ? View.VISIBLE : View.GONE);
		// A new listener on each bind ties the mark to the current item, replacing the one from
		// the recycled row.
		mark.setOnClickListener(new ItemDeleteClickListener(handler, item));
		return view;
	}
}
