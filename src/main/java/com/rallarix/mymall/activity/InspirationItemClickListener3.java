/*
 * Handles taps in the inspiration grid. In editing mode a tap flips the item's selection and sets
 * the adapter items again; otherwise it opens a package detail screen with the item's shop name,
 * image URL and product name as extras.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rallarix.mymall.R;

final class InspirationItemClickListener3 implements
		AdapterView.OnItemClickListener {

	private MyCollectActivity activity;
	
	InspirationItemClickListener3(MyCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		if (activity.editing) {
			// allSelected is cleared on any manual toggle, because the list may no longer be fully
			// selected.
			activity.allSelected = false;
			activity.inspirationProducts
					.get(position).setSelected(
							!activity.inspirationProducts
									.get(position).isSelected());
			activity.inspirationAdapter
					.replaceItems(activity.inspirationProducts);
		} else {
			// 进入锦囊详情
			Intent intent2 = null;
			// The item's remark must parse as an integer, or parseInt throws
			// NumberFormatException. Values 0 and 1 both open JinNangInfoActivity, and 2 opens
			// JinNangInfoActivity13.
			switch (Integer
					.parseInt(activity.inspirationProducts
							.get(position).getRemark())) {
			case 0:
				intent2 = new Intent(activity, JinNangInfoActivity.class);
				break;
			case 1:
				intent2 = new Intent(activity, JinNangInfoActivity.class);
				break;
			case 2:
				intent2 = new Intent(activity,
						JinNangInfoActivity13.class);
				break;
			default:
				break;
			}
			String text0 = activity.inspirationProducts
					.get(position).getShopName();
			String text1 = activity.inspirationProducts
					.get(position).getImageUrl();
			String text2 = activity.inspirationProducts
					.get(position).getProductName();
			intent2.putExtra("", text0);
			intent2.putExtra("name", text1);
			intent2.putExtra("", text2);
			intent2.putExtra("isScrol", true);

			activity.startActivity(intent2);
			activity.overridePendingTransition(
					R.anim.push_bottom_in, R.anim.push_bottom_out);
		}
	}
}
