/*
 * Opens the dialer with the shop's phone number filled in. ACTION_DIAL only prefills the number
 * and does not place the call.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

// 拨打门店电话
final class ShopPhoneClickListener implements View.OnClickListener {
	private final JinNangInfoActivity0 activity;
	private final int index;

	ShopPhoneClickListener(JinNangInfoActivity0 activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.shopList.get(index).getPhone())));
	}
}
