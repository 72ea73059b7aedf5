/*
 * One class handles both buttons of a shop row and chooses by the clicked view's id. The phone
 * button opens the dialer with the number filled in, and any other view asks MapActivity for a
 * driving route from the session's location to the shop.
 */
package com.rallarix.mymall.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.model.ShopInfo;

// 门店列表里的电话(拨号)和路线(从当前位置驾车)按钮
final class ShopRowClickListener implements View.OnClickListener {
	private final ShopAdapter adapter;
	private final ShopInfo shop;

	ShopRowClickListener(ShopAdapter adapter, ShopInfo shop) {
		this.adapter = adapter;
		this.shop = shop;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.shop_phone) {
			adapter.activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shop.getPhone())));
		} else {
			adapter.activity.openDrivingRoute(UserSession.getInstance().getLocation(), shop.getPosition());
		}
	}
}
