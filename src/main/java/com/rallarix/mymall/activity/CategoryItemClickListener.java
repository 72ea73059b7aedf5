/*
 * Maps a tapped row to activity.categories by position and opens InspirationSearchActivity with
 * that category's name as keyword and type "4".
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点一个分类：以分类名打开锦囊搜索结果（与分类页的搜索按钮同属锦囊）。
 */
final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	private AllTypeActivity22 activity;

	CategoryItemClickListener(AllTypeActivity22 activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, InspirationSearchActivity.class);
		// position indexes categories directly, so the list must not have header rows.
		intent.putExtra("keyword", String.valueOf(activity.categories.get(position).get("name")));
		intent.putExtra("type", "4");
		activity.startActivity(intent);
	}
}
