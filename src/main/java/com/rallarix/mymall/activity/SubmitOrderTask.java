/*
 * Sends the reordered brand ids to /brand/sort through ShopRequest, passing itself as the parser.
 * parse returns the server's message text, which is delivered under SORTED (201).
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ShopRequest;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONObject;

/**
 * 提交我的品牌的新顺序（/brand/sort，各品牌 id 的 JSON 数组），发 201（服务器的提示）；失败发 1000。
 */
final class SubmitOrderTask implements Runnable, ShopRequest.Parser {
	static final int SORTED = 201;

	private MyBrandInfoActivity activity;
	private String order;

	SubmitOrderTask(MyBrandInfoActivity activity, String order) {
		this.activity = activity;
		this.order = order;
	}

	@Override
	public final void run() {
		// A plain new Message is used because no field is preset here.
		ShopRequest.send(activity, activity.handler, new Message(), SORTED, this, "/brand/sort", 0, "userToken",
				UserSession.getInstance().getToken(), "data", order);
	}

	@Override
	public final Object parse(JSONObject reply) throws Exception {
		return reply.getString("message");
	}
}
