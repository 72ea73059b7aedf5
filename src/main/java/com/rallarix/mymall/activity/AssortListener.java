/*
 * Finds the row for a held letter through the sticky adapter and scrolls the sticky list there.
 * Releasing the letter does nothing.
 */
package com.rallarix.mymall.activity;

import com.rallarix.mymall.common.atoz.demo.pinyin.AssortView;

/**
 * 字母索引条：按住一个字母时字母表跳到该字母的第一个品牌。
 */
final class AssortListener implements AssortView.OnAssortListener {
	private AllBrandActivity20 activity;

	AssortListener(AllBrandActivity20 activity) {
		this.activity = activity;
	}

	@Override
	public final void onAssort(String letter) {
		// Letters pressed before the adapter exists are ignored.
		if (activity.stickyAdapter == null) {
			return;
		}
		int position = activity.stickyAdapter.getPositionForLetter(letter);
		// A negative position means no row matches that letter, so the list stays where it is.
		if (position >= 0) {
			activity.stickyListView.setSelection(position);
		}
	}

	@Override
	public final void onAssortUp() {
	}
}
