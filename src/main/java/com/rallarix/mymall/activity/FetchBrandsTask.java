/*
 * Requests a page of the user's followed brands through ShopRequest.send. parse returns the raw
 * result text, so decoding is left to whatever handles BRANDS.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ShopRequest;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONObject;

/**
 * 取我关注的品牌（排好序的）第 page 页（/brand/mybrand），发 200（结果文本，arg1 为页号，
 * arg2 为 1 时表示是刷新）；失败发 1000。
 */
final class FetchBrandsTask implements Runnable, ShopRequest.Parser {
	static final int BRANDS = 200;

	private MyBrandInfoActivity activity;
	private boolean setPage;
	private int page;

	FetchBrandsTask(MyBrandInfoActivity activity, boolean setPage, int page) {
		this.activity = activity;
		this.setPage = setPage;
		this.page = page;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		// arg1 carries the page and arg2 is 1 for a refresh; e.g. page 3 with setPage false sends
		// arg1 3 and arg2 0.
		msg.arg1 = page;
		msg.arg2 = setPage ? 1 : 0;
		ShopRequest.send(activity, activity.handler, msg, BRANDS, this, "/brand/mybrand", 0, "userToken",
				UserSession.getInstance().getToken(), "start", Integer.toString(page));
	}

	@Override
	public final Object parse(JSONObject reply) throws Exception {
		return reply.getString("result");
	}
}
