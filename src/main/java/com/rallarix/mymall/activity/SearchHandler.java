/*
 * Applies background results to the smart search screen on the handler's thread. Keyword strips
 * are rebuilt from the activity's hotItems and brandItems lists, and suggestion results replace
 * the history panel. Error text arrives as msg.obj and is shown as a toast. This class reads lists
 * the activity already holds and only redraws them.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.rallarix.mymall.common.ToastUtil;

/**
 * 智慧搜索的消息处理：100 热搜词，101 搜索历史，200 输入联想，1000 出错提示。
 */
final class SearchHandler extends Handler {
	static final int HOT_WORDS = 100;
	static final int HISTORY = 101;
	static final int SUGGESTIONS = 200;

	private BrandSearchActivity20 activity;

	SearchHandler(BrandSearchActivity20 activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case HOT_WORDS:
			// Old views are removed first, so repeated messages do not stack duplicate keyword
			// views.
			activity.hotWordsLayout.removeAllViews();
			BrandSearchActivity20.addKeywordViews(activity, activity.hotItems, activity.hotWordsLayout);
			break;
		case HISTORY:
			activity.historyLayout.removeAllViews();
			BrandSearchActivity20.addKeywordViews(activity, activity.brandItems, activity.historyLayout);
			// The clear-history button is visible only while brandItems has entries to clear.
			activity.clearHistoryButton.setVisibility(activity.brandItems.isEmpty() ? View.INVISIBLE : View.VISIBLE);
			break;
		case SUGGESTIONS:
			// 输入框已清空时不再显示迟到的联想
			if (activity.searchEditText.getText().length() == 0) {
				break;
			}
			BrandSearchActivity20.showResults(activity);
			// Showing the results list hides the history scroll view, so the two panels are not
			// shown together by this case.
			activity.resultListView.setVisibility(View.VISIBLE);
			activity.historyScrollView.setVisibility(View.GONE);
			break;
		case 1000:
			ToastUtil.showToast(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}
}
