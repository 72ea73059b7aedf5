package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Product list taps of InspirationSearchActivity and HotBadyActivity. On the search screen the
 * package that holds the tapped product opens in JinNangInfoActivity13, scrolled to the product.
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
		}
	}
}
