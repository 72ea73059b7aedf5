/*
 * Grid adapter over the follow page's brand list. The follow label is read from
 * activity.sellBrandIds each time a cell is drawn, so changing that set and calling
 * notifyDataSetChanged relabels the cells. The button's tag carries its cell's brand, so one
 * listener serves every cell.
 */
package com.rallarix.mymall.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pushservice.a.b.c;
import com.rallarix.mymall.R;
import com.rallarix.mymall.model.ProductDetail;

import java.util.ArrayList;

/**
 * 品牌宫格：品牌图标、名称和关注按钮。已关注的品牌（ID 在 sellBrandIds 中）显示“已关注”，
 * 点按钮关注（AddAttentionTask）或取消关注（先由 LoadBrandListTask 找到关注记录）。
 */
final class BrandGridAdapter extends BaseAdapter implements View.OnClickListener {
	private BrandAttentionActivity activity;
	private ArrayList<ProductDetail> brands;

	BrandGridAdapter(BrandAttentionActivity activity, ArrayList<ProductDetail> brands) {
		this.activity = activity;
		this.brands = brands;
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
		// Cells are reused, so the text, image, tag and listener are all set again below to match
		// the current brand.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.brand_attention_item, null);
		}
		ProductDetail brand = brands.get(position);
		ImageView logo = (ImageView) convertView.findViewById(R.id.brand_grid_item);
		TextView name = (TextView) convertView.findViewById(R.id.brand_text);
		TextView follow = (TextView) convertView.findViewById(R.id.check);
		// Here subtitle is shown as the name, originalPrice is the logo image address, and title
		// is the id checked against sellBrandIds.
		name.setText(brand.getSubtitle());
		activity.toolbarHelper.displayImage(brand.getOriginalPrice(), logo, c.dpToPx(activity, 5.0f),
				c.dpToPx(activity, 60.0f), c.dpToPx(activity, 60.0f));
		follow.setText(activity.sellBrandIds.contains(brand.getTitle()) ? "已关注" : "+关注");
		follow.setTag(brand);
		follow.setOnClickListener(this);
		return convertView;
	}

	@Override
	public final void onClick(View v) {
		// 上一个关注或取消关注请求结束前不再发送
		if (activity.isLoaded) {
			return;
		}
		ProductDetail brand = (ProductDetail) v.getTag();
		String brandId = brand.getTitle();
		// The set changes before the request is sent, so the label flips at once. A successful
		// remove means the brand was followed and is now unfollowed; otherwise it is added.
		if (activity.sellBrandIds.remove(brandId)) {
			activity.requestBrandSearch(brandId);
		} else {
			activity.sellBrandIds.add(brandId);
			// 搜索结果的品牌带着自己的分类，分类宫格里的品牌属于当前分类
			activity.requestBrands(brandId, brand.getBrand() != null ? brand.getBrand() : activity.currentTypeId);
		}
		// Redraws the cells so the toggled label appears without waiting for the server.
		notifyDataSetChanged();
	}
}
