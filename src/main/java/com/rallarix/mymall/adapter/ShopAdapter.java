/*
 * Binds a list of ShopInfo entries to rows inflated from one footer layout, with its
 * shop_more_layout part hidden. Every bind refreshes each view that depends on the shop, because
 * rows are recycled. It also attaches fresh click listeners for the phone and route buttons, and
 * those listeners call back into the owning MapActivity.
 */
package com.rallarix.mymall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.activity.MapActivity;
import com.rallarix.mymall.model.ShopInfo;

import java.util.ArrayList;

/**
 * 地图下方的门店列表：名称、地址、电话和路线按钮，选中的门店以底色标出；没有名称的是补位的空行。
 */
public final class ShopAdapter extends BaseAdapter {
	/**
	 * Package-visible so ShopRowClickListener can start the dialer and the route through it.
	 */
	final MapActivity activity;
	private final ArrayList<ShopInfo> shops;

	public ShopAdapter(MapActivity activity, ArrayList<ShopInfo> shops) {
		this.activity = activity;
		this.shops = shops;
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.jinnang0_shop_footer, parent, false);
			// Done only when inflating; recycled rows keep the part hidden.
			convertView.findViewById(R.id.shop_more_layout).setVisibility(View.GONE);
		}
		ShopInfo shop = shops.get(position);
		boolean blank = shop.getTitle().isEmpty();
		((TextView) convertView.findViewById(R.id.shop_name)).setText(shop.getShopName());
		((TextView) convertView.findViewById(R.id.shop_address_text)).setText(shop.getAddress());
		View phone = convertView.findViewById(R.id.shop_phone);
		View navigate = convertView.findViewById(R.id.shop_navigate);
		// INVISIBLE rather than GONE keeps a blank row the same height as a filled one.
		phone.setVisibility(blank ? View.INVISIBLE : View.VISIBLE);
		navigate.setVisibility(blank ? View.INVISIBLE : View.VISIBLE);
		phone.setOnClickListener(new ShopRowClickListener(this, shop));
		navigate.setOnClickListener(new ShopRowClickListener(this, shop));
		// Both colours are set on every bind so a recycled row does not carry over an earlier
		// selection.
		convertView.setBackgroundColor(activity.getResources().getColor(
				shop.isSelected() ? R.color.color_519fe5 : android.R.color.transparent));
		return convertView;
	}
}
