/*
 * Shows followed brands for AttentionBrandActivity as logo-and-name rows, with an edit mode that
 * shows a delete button on each row. An entry whose getOriginalPrice is "add_brand" is drawn as a
 * plus placeholder without a delete button. For other entries that same value is the logo source.
 * Delete clicks go to DeleteClickListener, which reads activity and brands directly.
 */
package com.rallarix.mymall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pushservice.a.b.c;
import com.rallarix.mymall.R;
import com.rallarix.mymall.activity.AttentionBrandActivity;
import com.rallarix.mymall.common.ImageLoader;
import com.rallarix.mymall.model.ProductDetail;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

/**
 * 我的关注品牌Adapter
 *
 */
public final class AttentionBrandAdapter extends BaseAdapter {
	/**
	 * Package-visible so that DeleteClickListener can call deleteBrand and remove entries from
	 * brands.
	 */
	AttentionBrandActivity activity;
	ArrayList<ProductDetail> brands;
	private ImageLoader imageLoader;
	private int addThreshold;

	/** 编辑状态 **/
	private boolean editable;
	
	/**
	 * Reassigned in every getView call, so these point only at the last row built.
	 */
	private ImageView logoView;
	private TextView nameView;
	private View deleteButton;

	public AttentionBrandAdapter(final AttentionBrandActivity activity,
			final ArrayList<ProductDetail> brands, final int addThreshold) {
		this.activity = activity;
		this.brands = brands;
		this.addThreshold = 0;
		imageLoader = new ImageLoader(activity);
		new BitmapUtils(activity);
	}

	/**
	 * 设置为可编辑状态
	 * 
	 * @param editable
	 */
	public final void setEditMode(final boolean editable) {
		// Rebuilds every visible row so the delete buttons follow the new state.
		this.editable = editable;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return brands.size();
	}

	@Override
	public final Object getItem(final int position) {
		return brands.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View view,
			final ViewGroup parent) {
		// Each call inflates a new row; the passed-in view is not reused.
		final View row = LayoutInflater.from(activity).inflate(R.layout.item_attentionbrand, null);
		logoView = (ImageView) row.findViewById(R.id.product_picture);
		nameView = (TextView) row.findViewById(R.id.tv_attentionbrand_brandname);
		deleteButton = (View) row.findViewById(R.id.btn_attentionbrand_delete);
		
		deleteButton.setVisibility(editable ? View.VISIBLE : View.GONE);
		// 删除品牌按钮
		deleteButton.setOnClickListener(new DeleteClickListener(this, position));

		/** 填充数据 **/
		if (position < brands.size() && brands.size() > 0) {
			// The brand name comes from getPrice, and for real brands getOriginalPrice holds the
			// logo source.
			nameView.setText(brands.get(position).getPrice());
			/** add_brand 占位条目显示加号按钮,并隐藏删除按钮 **/
			if (brands.get(position).getOriginalPrice()
					.equals("add_brand")) {
				if (addThreshold > 10) {
					logoView.setBackgroundResource(R.drawable.button_attention_brand);
				} else {
					logoView.setBackgroundResource(R.drawable.home_feed_brand_option_attention);
				}
				deleteButton.setVisibility(View.GONE);
			} else {
				imageLoader
				.displayImage(brands.get(position).getOriginalPrice(), 
								logoView,
								c.dpToPx(activity, 5.0f),
						c.dpToPx(activity, 60.0f), c.dpToPx(activity, 60.0f));
			}
		}
		return row;
	}
}
