/*
 * Requests one page of the brand's products with the activity's search word, selected categories
 * and type. ShopRequest.send hands the reply to parse, which turns each product into a map and
 * stores the list in pageProducts for the handler's PRODUCTS case.
 */
package com.rallarix.mymall.activity;

import android.os.Message;
import android.text.Html;

import com.rallarix.mymall.common.ShopRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 取品牌商品的第 currentPage 页（/brand/product，按搜索词和所选分类筛选），每件商品的各项放进一个 map，
 * 换掉 pageProducts 后发 201；失败发 1000。
 */
final class FamousBrandProductLoader implements Runnable, ShopRequest.Parser {
	private FamousBrandImageActivity activity;

	FamousBrandProductLoader(FamousBrandImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// start carries currentPage as it stands, and mr fixes the page size at 20 items.
		ShopRequest.send(activity, activity.handler, new Message(), FamousBrandHandler.PRODUCTS, this, "/brand/product",
				0, "brandId", String.valueOf(activity.brandId), "shopId", String.valueOf(activity.shopId), "keyword",
				activity.searchWord, "cid", activity.selectId, "cid2", activity.selectIdAlt, "type", activity.type,
				"start", Integer.toString(activity.currentPage), "mr", "20");
	}

	@Override
	public final Object parse(JSONObject reply) throws Exception {
		JSONArray array = new JSONArray(reply.getString("result"));
		List<Map<String, Object>> products = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			// Each product starts as a copy of the fields ShopSearchTask.toMap extracts; the name
			// is then replaced by its HTML-decoded text.
			Map<String, Object> product = new HashMap<String, Object>(ShopSearchTask.toMap(item));
			product.put("productName", Html.fromHtml(item.getString("productName")).toString());
			products.add(product);
		}
		// The new list replaces pageProducts instead of being added to it, and an empty result
		// array gives an empty list.
		activity.pageProducts = products;
		return null;
	}
}
