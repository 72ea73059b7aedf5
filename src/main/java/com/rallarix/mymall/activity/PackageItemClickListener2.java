/*
 * Opens JinNangInfoActivity13 for a tapped entry of the plan screen's displayProducts, passing its
 * package title, package id, product id and isScrol true.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

import com.rallarix.mymall.R;

final class PackageItemClickListener2 implements AdapterView.OnItemClickListener {
	private WonderfulPlanActivity activity;

	PackageItemClickListener2(WonderfulPlanActivity wonderfulPlanActivity) {
		activity = wonderfulPlanActivity;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		Intent it = new Intent(activity, JinNangInfoActivity13.class);
		// The row's map must hold packageTitle, packageId and productId, since toString is called
		// on each value.
		it.putExtra("name",
				((Map) activity.displayProducts.get(position)).get(
						"packageTitle").toString());
		it.putExtra("id",
				((Map) activity.displayProducts.get(position)).get(
						"packageId").toString());
		it.putExtra("proId",
				((Map) activity.displayProducts.get(position)).get(
						"productId").toString());
		it.putExtra("isScrol", true);
		activity.startActivity(it);
		// Called right after startActivity so the slide-in-from-right animation applies to this
		// transition.
		activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
}
