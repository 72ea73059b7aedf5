/*
 * Binds each brand map to a recycled brand_attention_item row through the usual BaseAdapter
 * contract, loading the brand image with ImageLoader.
 */
package com.rallarix.mymall.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 品牌搜索结果：每行品牌图（imageUrl）和品牌名（brandName）。
 */
public final class BrandItemAdapter extends BaseAdapter {
	private Activity activity;
	private List<Map<String, Object>> brands;
	private ImageLoader imageLoader;

	public BrandItemAdapter(Activity activity, List<Map<String, Object>> brands) {
		this.activity = activity;
		this.brands = brands;
		imageLoader = new ImageLoader(activity);
	}

	@Override
	public final int getCount() {
		return brands.size();
	}

	@Override
	public final Object getItem(int position) {
		return brands.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled view is offered. The check box is hidden at that point,
		// and since every row comes from here it stays hidden on reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.brand_attention_item, parent, false);
			convertView.findViewById(R.id.check).setVisibility(View.GONE);
		}
		Map<String, Object> brand = brands.get(position);
		((TextView) convertView.findViewById(R.id.brand_text)).setText(String.valueOf(brand.get("brandName")));
		imageLoader.displayImage(String.valueOf(brand.get("imageUrl")),
				(ImageView) convertView.findViewById(R.id.brand_grid_item));
		return convertView;
	}
}
