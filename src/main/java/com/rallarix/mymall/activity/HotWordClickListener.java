package com.rallarix.mymall.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * A hot word of the 商城 tab searches the inspirations for it.
 */
final class HotWordClickListener implements View.OnClickListener {
	private final Context context;

	HotWordClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, InspirationSearchActivity.class);
		intent.putExtra("keyword", ((TextView) v).getText().toString());
		context.startActivity(intent);
	}
}
