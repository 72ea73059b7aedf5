package com.rallarix.mymall.myview.allbrand;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.ImageLoader;

import java.util.Map;

/**
 * 品牌标签页的列表：每行品牌图、品牌名和关注按钮（“关注”或“已关注”，点了切换）。
 */
final class BrandFollowAdapter extends BaseAdapter {
	private SampleListFragment fragment;
	private ImageLoader imageLoader;

	BrandFollowAdapter(SampleListFragment fragment) {
		this.fragment = fragment;
		imageLoader = new ImageLoader(fragment.getActivity());
	}

	@Override
	public final int getCount() {
		return fragment.brands.size();
	}

	@Override
	public final Object getItem(int position) {
		return fragment.brands.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.brand_attention_item, parent,
					false);
		}
		Map<String, String> brand = fragment.brands.get(position);
		((TextView) convertView.findViewById(R.id.brand_text)).setText(brand.get("brandName"));
		imageLoader.displayImage(brand.get("imageUrl"), (ImageView) convertView.findViewById(R.id.brand_grid_item));
		TextView follow = (TextView) convertView.findViewById(R.id.check);
		follow.setText(brand.get("attentionId").isEmpty() ? "关注" : "已关注");
		follow.setOnClickListener(new FollowClickListener(fragment, position));
		return convertView;
	}
}
