/*
 * Adapts favorite ProductItem objects to fragmet_grid_item cells, and setData swaps the list and
 * redraws. A delete mark posts its item to the handler through ItemDeleteClickListener. Whether an
 * item is chosen is stored on the item itself.
 */
package com.rallarix.mymall.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.model.ProductItem;

import java.util.ArrayList;

import org.xutils.x;

/**
 * 收藏的商品(表格)：图片、名称、价格、来源平台；选中的条目显示删除标记
 */
public class ProductAdapter2 extends BaseAdapter {
	private final LayoutInflater inflater;
	private final Handler handler;
	private ArrayList<ProductItem> items;

	public ProductAdapter2(Activity activity, ArrayList<ProductItem> items, String type, Handler handler) {
		this.inflater = LayoutInflater.from(activity);
		this.items = items;
		this.handler = handler;
	}

	public void setData(ArrayList<ProductItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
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
		// Cells are recycled, so every field below is set on each call.
		View view = convertView != null ? convertView : inflater.inflate(R.layout.fragmet_grid_item, parent, false);
		ProductItem item = items.get(position);
		x.image().bind((ImageView) view.findViewById(R.id.image), item.getImageUrl());
		((TextView) view.findViewById(R.id.name)).setText(Html.fromHtml(item.getName()));
		((TextView) view.findViewById(R.id.price)).setText("￥" + item.getPrice());
		((TextView) view.findViewById(R.id.platform)).setText(UserSession.getInstance().getPlatformName(item.getPlatform()));
		View mark = view.findViewById(R.id.iv_choose);
		// Visibility is set on every bind so a reused cell drops its earlier item's mark.
		mark.setVisibility(item.isChosen() ? View.VISIBLE : View.GONE);
		mark.setOnClickListener(new ItemDeleteClickListener(handler, item));
		return view;
	}
}
