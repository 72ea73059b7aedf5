/*
 * Taps on a hot or history keyword search with the text the TextView holds at tap time, not the
 * text it held when the listener was made.
 */
package com.rallarix.mymall.activity;

import android.view.View;
import android.widget.TextView;

/**
 * 点热搜词或历史词：用这个词搜索。
 */
final class KeywordClickListener implements View.OnClickListener {
	private BrandSearchActivity20 activity;
	private TextView view;

	KeywordClickListener(BrandSearchActivity20 activity, TextView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		activity.startSearch(view.getText().toString());
	}
}
