/*
 * Main-thread handler for MapActivity that turns worker results into screen changes. Code 200
 * parses the shop text into activity.shops, rebuilds the list and selects the shop at
 * activity.index. Codes 201 and 1000 only show toasts. Code 332 is a self-rescheduling one-second
 * counter that runs until shops exist.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 地图页的消息：200 门店(标在地图上并列出，选中打开时指定的一家)，201 报错已提交，1000 失败，
 * 332 加载计时(门店到达前每秒一次)。
 */
final class MapHandler extends Handler {
	private final MapActivity activity;

	MapHandler(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 332:
			// The tick re-posts itself only while no shops are loaded and the screen is open, so
			// the loop ends once a 200 fills the list or the activity finishes.
			if (activity.shops.isEmpty() && !activity.isFinishing()) {
				activity.startTime++;
				sendEmptyMessageDelayed(332, 1000L);
			}
			break;
		case 200:
			activity.parseShops(String.valueOf(msg.obj));
			activity.setupShopList();
			// index can be set before shops arrive, so it is checked against the loaded count:
			// index 3 with only 2 shops selects nothing.
			if (activity.index < activity.shops.size()) {
				activity.selectShop(activity.index);
			}
			break;
		case 201:
			Toast.makeText(activity, "感谢您的反馈", Toast.LENGTH_SHORT).show();
			break;
		case 1000:
			Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
