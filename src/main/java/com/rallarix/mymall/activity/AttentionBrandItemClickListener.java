/*
 * Handles taps on the followed-brands list: a tap in edit mode only leaves edit mode, a tap on the
 * add entry opens the brand-picking screen with the current names and ids, and any other tap opens
 * a search for that brand.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

// 数据项单击监听器
final class AttentionBrandItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	private AttentionBrandActivity activity;

	AttentionBrandItemClickListener(AttentionBrandActivity act) {

		activity = act;
	}

	@Override
	public final void onItemClick(
			AdapterView<?> adapterView, View view, int position, long id) {

		// 若处于编辑模式
		if (activity.editMode) {

			activity.editMode = false;
			activity.brandAdapter.setEditMode(activity.editMode);
		} else {

			// 若单击为添加品牌
			if (activity.brandItems.get(position).getOriginalPrice().equals("add_brand")) {

				Intent brandIntent = new Intent(activity, BrandAttentionActivity.class);

				// Both lists are cleared first so repeated taps do not pile up duplicates; the
				// loop copies every item, the add entry included.
				activity.sellBrandList.clear();
				activity.deleteBrandIds.clear();

				for (int i = 0; i < activity.brandItems.size(); i++) {

					activity.sellBrandList.add(activity.brandItems.get(i).getTitle());
					activity.deleteBrandIds.add(activity.brandItems.get(i).getCategory());
				}// end for

				brandIntent.putExtra("sellistBran", activity.sellBrandList);
				brandIntent.putExtra("delBranId", activity.deleteBrandIds);
				activity.startActivity(brandIntent);
			} else {

				Intent intent = new Intent(activity, com.rallarix.mymall.activity.StreetSearchActivity.class);

				// The subtitle becomes the search word and the price becomes the brand
				// description, with the platform fixed to brand.
				intent.putExtra("searchW", activity.brandItems.get(position).getSubtitle());
				intent.putExtra("brandDesc", activity.brandItems.get(position).getPrice());
				intent.putExtra("platform", "brand");
				activity.startActivity(intent);
			}// end if
		}// end if
	}
};
