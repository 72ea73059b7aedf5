/*
 * Click handler for the search box under a package's details that opens InspirationSearchActivity
 * with the trimmed input as the "keyword" extra.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;

// 锦囊详情底部的搜索：以输入的文字搜索锦囊
final class PackageSearchClickListener implements View.OnClickListener {
	private final JinNangInfoActivity0 activity;

	PackageSearchClickListener(JinNangInfoActivity0 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String keyword = activity.searchInput.getText().toString().trim();
		// Empty or whitespace-only input does nothing, so no search starts with a blank keyword.
		if (keyword.isEmpty()) {
			return;
		}
		// The cursor is hidden before leaving, so it does not blink in the box on return.
		activity.searchInput.setCursorVisible(false);
		Intent intent = new Intent(activity, InspirationSearchActivity.class);
		intent.putExtra("keyword", keyword);
		activity.startActivity(intent);
	}
}
