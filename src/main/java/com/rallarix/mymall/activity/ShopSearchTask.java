/*
 * Fetches one page of in-shop search results. run tags the message with the page and calls
 * ShopRequest.send, passing itself as the reply parser. parse turns the array text under result
 * into a list of maps, one per product, with every value kept as text.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ShopRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 店内搜索取第 page 页商品（/search/searchWisdom），每件商品的各项以文本放进一个 map，发 RESULTS；失败发 1000。
 */
final class ShopSearchTask implements Runnable, ShopRequest.Parser {
	private MyShopSearchActivity activity;
	private int page;

	ShopSearchTask(MyShopSearchActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public final void run() {
		Message msg = activity.handler.obtainMessage();
		// arg1 carries the page number, so the handler can tell which page arrived.
		msg.arg1 = page;
		ShopRequest.send(activity, activity.handler, msg, KeywordResultHandler.RESULTS, this, "/search/searchWisdom", 2,
				"keyword", activity.keyword, "searchType", "myShop", "start", Integer.toString(page), "mr",
				Integer.toString(KeywordResultActivity.PAGE_SIZE));
	}

	@Override
	public final Object parse(JSONObject reply) throws Exception {
		// result holds the array as a string, so it is parsed a second time here.
		JSONArray array = new JSONArray(reply.getString("result"));
		List<Map<String, String>> products = new ArrayList<Map<String, String>>();
		for (int i = 0; i < array.length(); i++) {
			products.add(toMap(array.getJSONObject(i)));
		}
		return products;
	}

	/** 商品的各项，值为文本 */
	static Map<String, String> toMap(JSONObject item) throws JSONException {
		Map<String, String> product = new HashMap<String, String>();
		Iterator<String> keys = item.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// getString turns non-string values into text; for example, the number 9.9 becomes
			// "9.9".
			product.put(key, item.getString(key));
		}
		return product;
	}
}
