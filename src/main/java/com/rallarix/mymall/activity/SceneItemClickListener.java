/*
 * Opens the tapped package's detail screen with its title and id. Taps past inspirationList, such
 * as the footer, do nothing.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rallarix.mymall.model.InspirationItem;

// 一个锦囊：打开锦囊详情(JinNangInfoActivity0)
final class SceneItemClickListener implements AdapterView.OnItemClickListener {
	private HotInspirationListActivity activity;

	SceneItemClickListener(HotInspirationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position >= activity.inspirationList.size()) {
			return;
		}
		InspirationItem item = activity.inspirationList.get(position);
		Intent intent = new Intent(activity, JinNangInfoActivity0.class);
		intent.putExtra("name", item.getTitle());
		intent.putExtra("", item.getId());
		// Type "0" is the same value that RelatedItemClickListener.packageIntent sends.
		intent.putExtra("type", "0");
		activity.startActivity(intent);
	}
}
