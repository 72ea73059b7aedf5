/*
 * Requests the brand info through ShopRequest.send, giving itself as the reply parser and INFO as
 * the message code. parse stores the decoded brand name, and a shop id when none was set, into the
 * activity, where the handler's INFO case reads brandName for the title.
 */
package com.rallarix.mymall.activity;

import android.os.Message;
import android.text.Html;

import com.rallarix.mymall.common.ShopRequest;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONObject;

/**
 * 取品牌信息（/brand/info）：品牌名放进 brandName，界面没带店铺 id 时用品牌的店铺 id，发 200；失败发 1000。
 */
final class FamousBrandInfoLoader implements Runnable, ShopRequest.Parser {
	private FamousBrandImageActivity activity;

	FamousBrandInfoLoader(FamousBrandImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// A null shopId is sent as an empty string.
		ShopRequest.send(activity, activity.handler, new Message(), FamousBrandHandler.INFO, this, "/brand/info", 0,
				"brandId", String.valueOf(activity.brandId), "shopId", activity.shopId == null ? "" : activity.shopId,
				"userToken", UserSession.getInstance().getToken());
	}

	@Override
	public final Object parse(JSONObject reply) throws Exception {
		JSONObject brand = new JSONObject(reply.getString("result"));
		// Html.fromHtml decodes entities and drops tags, so the title shows plain text.
		activity.brandName = Html.fromHtml(brand.getString("brandName")).toString();
		// A shop id the screen already has is kept; only a null or empty one is taken from the
		// brand.
		if (activity.shopId == null || activity.shopId.isEmpty()) {
			activity.shopId = brand.getString("shopId");
		}
		// The results are left in the activity's fields, so nothing is returned.
		return null;
	}
}
