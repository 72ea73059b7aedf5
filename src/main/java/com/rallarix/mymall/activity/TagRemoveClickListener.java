/*
 * Removes the tapped tag from searchTags, and in brand mode the entry at the same index from
 * searchWordTags. It then rebuilds the word views from searchTags and, if any remain, reruns
 * requestProducts with 1 and loadFlags.
 */
package com.rallarix.mymall.activity;

import android.view.View;

final class TagRemoveClickListener implements View.OnClickListener {
	private StreetSearchActivity activity;

	TagRemoveClickListener(StreetSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 尝试移除搜索词语
		for (int i = 0; i < this.activity.searchTags.size(); ++i) {
			if (this.activity.searchTags.get(i) == (String) v.getTag()) {
				this.activity.searchTags.remove(i);
				if (this.activity.searchMode.equals("brand")) {
					// This relies on searchWordTags and searchTags sharing indices, as
					// TagAddClickListener adds to both together in brand mode.
					this.activity.searchWordTags.remove(i);
				}
				break;
			}
		}

		// 重新布局搜索框
		this.activity.searchHistoryContainer.removeAllViews();
		this.activity.searchHistoryContainer.removeAllViewsInLayout();
		for (int i = 0; i < this.activity.searchTags.size(); ++i) {
			String searchWord = this.activity.searchTags.get(i);
			this.activity.addSearchWordView(searchWord);
		}

		// Removing the last tag clears the views but sends no new request.
		if (this.activity.searchTags.size() > 0) {
			this.activity.sortTabIndex = 1;
			StreetSearchActivity.requestProducts(this.activity, 1);

			this.activity.loadFlags();
		}
	}
}
