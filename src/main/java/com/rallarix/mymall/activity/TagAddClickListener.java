/*
 * Adds the tapped view's tag as a search word when c.isNewWord accepts it. In brand mode it checks
 * against searchWordTags and adds to both lists in the same order; in other modes it checks and
 * adds to searchTags only. It then shows the word, sets sortTabIndex to 1, and calls
 * requestProducts with 1 and then loadFlags.
 */
package com.rallarix.mymall.activity;

import android.view.View;

import com.baidu.android.pushservice.a.b.c;

final class TagAddClickListener implements View.OnClickListener {
	private StreetSearchActivity activity;

	TagAddClickListener(StreetSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 将选中项添加到搜索项
		String tag = (String) v.getTag();

		if (this.activity.searchMode.equals("brand")) {
			if (c.isNewWord(tag, this.activity.searchWordTags)) {
				this.activity.searchWordTags.add(tag);
				this.activity.searchTags.add(tag);
				this.activity.addSearchWordView(tag);

				this.activity.sortTabIndex = 1;
				StreetSearchActivity.requestProducts(this.activity, 1);

				this.activity.loadFlags();
			}
		} else {
			if (c.isNewWord(tag, this.activity.searchTags)) {
				this.activity.searchTags.add(tag);
				this.activity.addSearchWordView(tag);

				this.activity.sortTabIndex = 1;
				StreetSearchActivity.requestProducts(this.activity, 1);

				this.activity.loadFlags();
			}
		}
	}
}
