/*
 * Hands the request to ShopRequest from a worker thread, passing the activity's handler, the
 * CATEGORIES code and itself as the reply parser.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ShopRequest;

import org.json.JSONObject;

/**
 * 取全部分类（/search/allType），解析进 categories 后发 200；失败发 1000。
 */
final class AllTypeLoader implements Runnable, ShopRequest.Parser {
	static final int CATEGORIES = 200;

	private AllTypeActivity22 activity;

	AllTypeLoader(AllTypeActivity22 activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ShopRequest.send(activity, activity.handler, new Message(), CATEGORIES, this, "/search/allType", 2);
	}

	@Override
	public final Object parse(JSONObject reply) throws Exception {
		// The result is parsed straight into the activity's categories, so parse returns null. The
		// handler reads the list from the activity, not from msg.obj.
		AllTypeActivity22.parseCategories(activity, reply.getString("result"));
		return null;
	}
}
