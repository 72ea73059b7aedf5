/*
 * Starts StreetSearchActivity with a search word from the clicked product row: its productkeyword,
 * or its productName when the keyword is the string "null". The platform extra is always "wisdom".
 */
package com.rallarix.mymall.adapter;

import android.content.Intent;
import android.view.View;

final class SearchClickListener implements View.OnClickListener {
	private final int position;
	private InspirationAdapter2 adapter;

	SearchClickListener(final InspirationAdapter2 adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(final View v) {
		String text;
		if (adapter.items.get(position).get("productkeyword").toString().equals("null")) {
			text = adapter.items.get(position).get("productName").toString();
		} else {
			text = adapter.items.get(position).get("productkeyword").toString();
		}
		Intent intent = new Intent(adapter.context,
				com.rallarix.mymall.activity.StreetSearchActivity.class);
		intent.putExtra("searchW", text);
		intent.putExtra("platform", "wisdom");
		adapter.context.startActivity(intent);
	}
}
