/*
 * Handles taps in the package list. In editing mode a tap toggles the package's checked flag and
 * redraws the list; otherwise it opens a package detail screen with the title and subtitle as
 * extras.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.model.ProductDetail;

final class PackageItemClickListener implements
		AdapterView.OnItemClickListener {
	
	private MyCollectActivity activity;
	
	PackageItemClickListener(MyCollectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		if (activity.editing) {
			// allSelected is cleared on any manual toggle, because the list may no longer be fully
			// checked.
			activity.allSelected = false;
			((ProductDetail) activity.packages
					.get(position)).setChecked(
							!((ProductDetail) activity.packages
									.get(position)).isChecked());
			activity.packageAdapter
					.setItems(activity.packages);
			// When the adapter's lastPosition is above 2, it is moved on by 3 before the redraw.
			// CollectHandler makes the same adjustment after deleting checked packages.
			if (activity.packageAdapter.lastPosition > 2)
				activity.packageAdapter.lastPosition += 3;
			activity.packageAdapter.notifyDataSetChanged();
		} else {
			// 进入锦囊详情
			Intent intent2 = null;
			// The package description must parse as an integer, or parseInt throws
			// NumberFormatException. Values 0 and 1 both open JinNangInfoActivity, and 2 opens
			// JinNangInfoActivity13.
			switch (Integer
					.parseInt(((ProductDetail) activity.packages
							.get(position)).getDescription())) {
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
			intent2.putExtra("",
					((ProductDetail) activity.packages.get(position))
							.getTitle());
			intent2.putExtra(
					"name",
					((ProductDetail) activity.packages
							.get(position)).getSubtitle());
			activity.startActivity(intent2);
			activity.overridePendingTransition(
					R.anim.push_bottom_in, R.anim.push_bottom_out);
		}
	}
}
