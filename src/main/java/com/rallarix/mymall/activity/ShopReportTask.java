/*
 * Files a problem with the selected map shop as user feedback. report checks the selection and
 * starts a thread. run sends the shop's title and info with the problem text and the user token,
 * then posts the outcome to the map's handler.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.model.ShopInfo;

import org.json.JSONObject;

/**
 * 把选中门店的信息错误作为意见反馈提交，成功时发 201，失败时发 1000
 */
final class ShopReportTask implements Runnable {
	private final MapActivity activity;
	private final String problem;

	ShopReportTask(MapActivity activity, String problem) {
		this.activity = activity;
		this.problem = problem;
	}

	// 报告选中门店的错误
	static void report(MapActivity activity, String problem) {
		// An index at or past the end of shops sends nothing.
		if (activity.index < activity.shops.size()) {
			new Thread(new ShopReportTask(activity, problem)).start();
		}
	}

	@Override
	public void run() {
		ShopInfo shop = activity.shops.get(activity.index);
		Message msg = new Message();
		try {
			JSONObject json = new JSONObject(new ApiClient().request("/user/feedback", 0, "content",
					shop.getTitle() + "（" + shop.getInfo() + "）：" + problem, "contact", "", "userToken",
					UserSession.getInstance().getToken()));
			// Status 0 yields 201; any other status yields 1000. In both cases the server's
			// message is passed along as msg.obj.
			msg.what = json.getInt("status") == 0 ? 201 : 1000;
			msg.obj = json.getString("message");
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 1000;
			msg.obj = "连接错误";
		}
		activity.handler.sendMessage(msg);
	}
}
