/*
 * Fetches a package's detail for the activity's inspirationId and the user token, then posts each
 * part of the reply to the activity's mainHandler as its own string message.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONObject;

/**
 * 加载锦囊详情：详情、分类编码、相关锦囊和门店依次交给 handler，失败时发 1000。
 */
final class DetailLoadRunnable implements Runnable {
	private final JinNangInfoActivity0 activity;

	DetailLoadRunnable(JinNangInfoActivity0 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String reply = new ApiClient().request("/inspirationpackage/detail", 0, "packageId", activity.inspirationId,
					"userToken", UserSession.getInstance().getToken());
			JSONObject json = new JSONObject(reply);
			// A non-zero status sends the server's message as 1000, and none of the parts are
			// posted.
			if (json.getInt("status") != 0) {
				send(1000, json.getString("message"));
				return;
			}
			// The four parts go out in this order; if a later key is missing, getString throws and
			// the catch sends 1000 after the earlier parts have already been posted.
			send(ActivityHandler.DETAIL, json.getString("result"));
			send(ActivityHandler.CODES, json.getString("codes"));
			send(ActivityHandler.RELATED, json.getString("related"));
			send(ActivityHandler.SHOPS, json.getString("shops"));
		} catch (Exception e) {
			e.printStackTrace();
			send(1000, "连接错误");
		}
	}

	private void send(int what, String obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		activity.mainHandler.sendMessage(msg);
	}
}
