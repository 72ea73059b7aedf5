/*
 * Grid adapter for hot products that shows each ProductItem's image, name and price. It reuses row
 * views, tags each new row with the source string and lets setData swap in a new list and redraw.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.ImageLoader;
import com.rallarix.mymall.model.ProductItem;

import java.util.ArrayList;

/**
 * 热门宝贝的网格：商品图、名称和价格；source 是列表的来源(如 "insiprationPro")，记在每一格的 tag 上
 */
final class ProductAdapterHolder extends BaseAdapter {
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private ArrayList<ProductItem> items;
	private String source;

	/**
	 * The activity goes to ImageLoader and the context to the inflater, so the two may differ.
	 */
	ProductAdapterHolder(HotBadyActivity activity, Context context, ArrayList<ProductItem> items, String source) {
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new ImageLoader(activity);
		this.items = items;
		this.source = source;
	}

	/**
	 * Replaces the list reference itself and then redraws the grid.
	 */
	void setData(ArrayList<ProductItem> items) {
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
		// The id is just the position, so ids change when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated only when none is recycled; the tag is set once because every row gets
		// the same source.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.product_grid_item_layout, parent, false);
			convertView.setTag(source);
		}
		ProductItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.productNameTextView)).setText(Html.fromHtml(item.getProductName()));
		((TextView) convertView.findViewById(R.id.productPriceTextView)).setText("¥" + item.getPrice());
		// Because rows are recycled, the image is set again on every call so a reused row shows
		// this item's picture.
		imageLoader.displayImage(item.getImageUrl(), (ImageView) convertView.findViewById(R.id.productImageView));
		return convertView;
	}
}
