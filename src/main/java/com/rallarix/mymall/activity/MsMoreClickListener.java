package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;

/**
 * "More" of the home tab's flash-sale strip: the server's page of the whole sale (msRedirectUrl)
 * in the strips' web page, WebThActivity.
 */
final class MsMoreClickListener implements View.OnClickListener {
	private final MainFragment fragment;

	MsMoreClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		open(fragment, "11", fragment.msRedirectUrl);
	}

	static void open(MainFragment fragment, String type, String url) {
		Intent intent = new Intent(fragment.context, WebThActivity.class);
		intent.putExtra("", url);
		intent.putExtra("type", type);
		fragment.startActivity(intent);
	}
}
