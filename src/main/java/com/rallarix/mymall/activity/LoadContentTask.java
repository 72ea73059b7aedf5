/*
 * Fetches one 20-row page of a package's attributes, beginning at start, and lets
 * handleContentResponse parse it before posting 201.
 */
package com.rallarix.mymall.activity;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

// 在线程中获取攻略的步骤和商品
final class LoadContentTask implements Runnable {

	private JinNangInfoActivity13 activity;
	private final int start;

	LoadContentTask(JinNangInfoActivity13 act, int start) {
		activity = act;
		this.start = start;
	}

	@Override
	public final void run() {
		// Request errors and parse errors alike end in 404.
		try {
			String response = new ApiClient().request("/inspirationattribute/select", 0, "packageId",
					activity.packageId, "mr", "20", "start", Integer.toString(start),
					"userToken", UserSession.getInstance().getToken());
			// 出错时 handleContentResponse 已发出 404
			JinNangInfoActivity13.handleContentResponse(activity, response);
			activity.handler.sendEmptyMessage(201);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(404);
		}
	}
}
