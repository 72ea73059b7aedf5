/*
 * Requests one 20-row page of product news for the followed brands. The task hands itself to
 * ShopRequest as the parser, and the text result is posted under PRODUCTS.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ShopRequest;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.session.AppUtils;

import org.json.JSONObject;

/**
 * 取我关注品牌的资讯商品的第 currentPage 页（/brand/newsProduct），第一页存入缓存 brand_news_product，
 * 发 201（结果文本）；失败发 1000（handler 结束加载状态）。
 */
final class ProductsLoadTask implements Runnable, ShopRequest.Parser {
	static final int PRODUCTS = 201;

	private MyMainBrandActivity activity;
	private String direction;
	private String extra;
	private int page;

	ProductsLoadTask(MyMainBrandActivity activity, String direction, String extra) {
		this.activity = activity;
		this.direction = direction;
		this.extra = extra;
	}

	@Override
	public final void run() {
		// The page is fixed when the request starts, so parse checks the page that was asked for
		// even if currentPage moves in the meantime.
		page = activity.currentPage;
		ShopRequest.send(activity.context, activity.handler, new Message(), PRODUCTS, this, "/brand/newsProduct", 0,
				"userToken", UserSession.getInstance().getToken(), "start", Integer.toString(page), "mr", "20",
				"direction", direction, "extra", extra);
	}

	@Override
	public final Object parse(JSONObject reply) throws Exception {
		String result = reply.getString("result");
		if (page == 1) {
			AppUtils.saveCache(activity.context, "brand_news_product", result);
		}
		return result;
	}
}
