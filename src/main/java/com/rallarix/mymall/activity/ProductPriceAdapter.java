/*
 * Shows a fixed list of same-product offers, one per platform. Each row has the product picture
 * and a platform badge that UserSession supplies for the item's platform, and both images load
 * through the xUtils image binder.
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
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.model.ProductItem;

import org.xutils.x;

import java.util.ArrayList;

/**
 * 同款列表：每项一个平台的同款商品，图片、名称、价格和平台图标。
 */
final class ProductPriceAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	/**
	 * Held by reference, not copied, so a caller that changes this list must call
	 * notifyDataSetChanged.
	 */
	private final ArrayList<ProductItem> items;

	ProductPriceAdapter(ProductPriceActivity activity, Context context, ArrayList<ProductItem> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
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
		// The original price, the favorite container and the tms view are hidden once, at
		// inflation. Recycled rows keep them hidden because nothing below shows them again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_product, parent, false);
			convertView.findViewById(R.id.text_product_original).setVisibility(View.GONE);
			convertView.findViewById(R.id.rl_product_favoritecontainer).setVisibility(View.GONE);
			convertView.findViewById(R.id.view_product_tms).setVisibility(View.GONE);
		}
		ProductItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.text_product_name)).setText(Html.fromHtml(item.getName()));
		((TextView) convertView.findViewById(R.id.text_product_price)).setText("¥" + item.getPrice());
		// Both image views are bound again on every call, so a recycled row never keeps the
		// previous item's pictures.
		x.image().bind((ImageView) convertView.findViewById(R.id.product_picture), item.getImageUrl());
		x.image().bind((ImageView) convertView.findViewById(R.id.img_product_buttonlink),
				UserSession.getInstance().getAdImage(item.getPlatform()));
		return convertView;
	}
}
