/*
 * Starts StreetSearchActivity with a search term taken from the item's productkeyword or
 * productName as the "searchW" extra, and "wisdom" as the platform extra.
 */
package com.rallarix.mymall.adapter;

import android.content.Intent;
import android.view.View;

import com.rallarix.mymall.activity.StreetSearchActivity;

import java.util.Map;

// 关键词搜索点击
final class KeywordClickListener implements View.OnClickListener {
	
	private InspirationAdapter adapter;
	private final int position;

	KeywordClickListener(InspirationAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Returns at once when a_2.isDoubleClick reports true.
		if (com.handmark.pulltorefresh.library.a_2.isDoubleClick())
			return;
		String keyword = "null";
		if (((Map<String, Object>)adapter.items.get(position)).get("productkeyword").toString() == keyword) {
			keyword = ((Map<String, Object>)adapter.items.get(position)).get("productName").toString();
		} else {
			keyword = ((Map<String, Object>)adapter.items.get(position)).get("productkeyword").toString();
		}

		Intent intent = new Intent(adapter.context, StreetSearchActivity.class);
		intent.putExtra("searchW", keyword);
		intent.putExtra("platform", "wisdom");
		adapter.context.startActivity(intent);
	}
}
