/*
 * Feeds a list in which each row is a group of brand maps. getView inflates a fresh horizontal
 * container and adds one cell per map in the group. Each cell shows the brand image through
 * ImageLoader and the sNum text. How many cells a row holds depends only on how the caller grouped
 * the data.
 */
package com.rallarix.mymall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 热门品牌列表（HotBrandActivity）：每行最多三个品牌，各显示品牌图（bImg）和 sNum。
 */
public final class BrandAdapter extends BaseAdapter {
	private Context context;
	private List<ArrayList<Map<String, Object>>> rows;
	private ImageLoader imageLoader;

	public BrandAdapter(Context context, List<ArrayList<Map<String, Object>>> rows) {
		this.context = context;
		this.rows = rows;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public final int getCount() {
		return rows.size();
	}

	@Override
	public final Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// A new row is inflated on every call and convertView is ignored, so a row never carries
		// cells left from another position.
		LinearLayout row = (LinearLayout) inflater.inflate(R.layout.brand_search, null);
		for (Map<String, Object> brand : rows.get(position)) {
			// Inflated with the row as parent but not attached, so the cell gets the row's layout
			// params; addView below attaches it.
			View cell = inflater.inflate(R.layout.search_brand_item, row, false);
			// The delete mark in the shared cell layout is always hidden in this list.
			cell.findViewById(R.id.delete_markView).setVisibility(View.GONE);
			((TextView) cell.findViewById(R.id.grid_title)).setText(String.valueOf(brand.get("sNum")));
			imageLoader.displayImage(String.valueOf(brand.get("bImg")), (ImageView) cell.findViewById(R.id.grid_img));
			row.addView(cell);
		}
		return row;
	}
}
