/*
 * Background task that loads the brands the user follows from /brand/mybrand for
 * MyMainBrandActivity. run hands the request to ShopRequest, passing this object as the parser.
 * parse writes the result text to the brand_mybrand cache and returns it as the payload for
 * message code BRANDS.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ShopRequest;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.session.AppUtils;

import org.json.JSONObject;

/**
 * 取我关注的品牌（/brand/mybrand），存入缓存 brand_mybrand，发 200（结果文本）；失败发 1000。
 */
final class MyBrandsLoadTask implements Runnable, ShopRequest.Parser {
	/**
	 * Message code for the loaded brands; the activity's handler must use the same value.
	 */
	static final int BRANDS = 200;

	private MyMainBrandActivity activity;

	MyBrandsLoadTask(MyMainBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// This object is passed as the parser, so parse below builds the payload for BRANDS. The
		// user token is read at run time, so a login made after construction is used.
		ShopRequest.send(activity.context, activity.handler, new Message(), BRANDS, this, "/brand/mybrand", 0,
				"userToken", UserSession.getInstance().getToken());
	}

	@Override
	public final Object parse(JSONObject reply) throws Exception {
		// The cache is written before the text is returned, so a later cache read holds the same
		// text the handler receives.
		String result = reply.getString("result");
		AppUtils.saveCache(activity.context, "brand_mybrand", result);
		return result;
	}
}
