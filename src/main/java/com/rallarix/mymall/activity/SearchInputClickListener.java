package com.rallarix.mymall.activity;

import android.view.View;

// 点搜索框后显示光标，可以输入
final class SearchInputClickListener implements View.OnClickListener {
	private SearchCheapActivity activity;

	SearchInputClickListener(SearchCheapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchInput.setCursorVisible(true);
	}
}
