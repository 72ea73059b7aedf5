/*
 * Records finger movement in activity.touchPoint. When the finger lifts to the right of the
 * search-history area, it opens SearchLenovoActivity with the current tags and search mode and
 * closes this screen.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

// 触摸监听器
final class StreetSearchTouchListener implements View.OnTouchListener {
	private StreetSearchActivity activity;

	StreetSearchTouchListener(StreetSearchActivity act) {

		activity = act;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {

		boolean flag = true;

		// 监听滑动坐标
		if (event.getAction() == MotionEvent.ACTION_MOVE) {

			activity.touchPoint.x = event.getX();
			activity.touchPoint.y = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {

			PointF point = new PointF();

			point.x = event.getX();
			point.y = event.getY();

			// 若抬起位置超出搜索标签区域的宽度
			if (point.x > activity.searchHistoryContainer.getWidth()) {

				// The tags go to join with a space separator, and a trailing space is added before
				// they are sent as searchList.
				String tags = com.baidu.android.pushservice.a.b.c.join(" ", activity.searchTags);
				String sStr = tags + " ";
				Intent lintent = new Intent();
				lintent.setClass(activity, SearchLenovoActivity.class);
				lintent.putExtra("searchList", sStr); // 关键字
				lintent.putExtra("isSearchType", activity.searchMode);
				activity.startActivity(lintent);
				activity.finish();
				return flag;
			}
		}

		// Moves, and lifts inside the area, return false, so the event is left unconsumed.
		return false;
	}
};
