package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.android.pushservice.a.b.c;

final class SearchLenovoClickListener implements View.OnClickListener {
	private StreetSearchActivity activity;

	SearchLenovoClickListener(StreetSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Opens SearchLenovoActivity with the tags passed through c.join with a space plus a trailing
		// space, and the search mode. This screen is then closed.
		String localStr1 = c.join(" ", this.activity.searchTags);
		Intent localIntent1 = new Intent();
		localIntent1.setClass(this.activity, SearchLenovoActivity.class);
		localIntent1.putExtra("searchList", localStr1 + " ");
		localIntent1.putExtra("isSearchType", this.activity.searchMode);
		this.activity.startActivity(localIntent1);
		this.activity.finish();
	}
}
