package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rallarix.mymall.model.ProductItem;

import java.util.Map;

/**
 * Product list taps of InspirationSearchActivity and HotBadyActivity. On the search screen the
 * package that holds the tapped product opens in JinNangInfoActivity13, scrolled to the product. On
 * the hot products' grid a Taobao or Tmall product (numeric id) opens on the Taobao item page with
 * the floating price window, any other on the product web page.
 */
final class ProductItemClickListener implements AdapterView.OnItemClickListener {
	private MyBaseActivity activity;

	ProductItemClickListener(MyBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity instanceof InspirationSearchActivity) {
			Map<String, Object> product = ((InspirationSearchActivity) activity).productList.get(position);
			Intent intent = new Intent(activity, JinNangInfoActivity13.class);
			intent.putExtra("name", product.get("packageTitle").toString());
			intent.putExtra("id", product.get("packageId").toString());
			intent.putExtra("proId", product.get("productId").toString());
			intent.putExtra("isScrol", true);
			activity.startActivity(intent);
		} else if (activity instanceof HotBadyActivity && position < ((HotBadyActivity) activity).productList.size()) {
			HotBadyActivity hot = (HotBadyActivity) activity;
			ProductItem product = hot.productList.get(position);
			int type = "tmall".equals(product.getPlatform()) ? 2 : "taobao".equals(product.getPlatform()) ? 1 : 0;
			String itemId = product.getProductId().substring(product.getProductId().startsWith(product.getPlatform()) ? product.getPlatform().length() : 0);
			if (type > 0 && itemId.matches("\\d+")) {
				hot.showItemDetail(Long.parseLong(itemId), position, type);
				hot.startSuspension(position);
			} else {
				hot.openProductWebview(position);
			}
		}
	}
}
