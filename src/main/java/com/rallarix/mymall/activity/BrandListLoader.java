/*
 * Fetches the letter-ordered brand list on a worker thread. It passes itself to ShopRequest as the
 * parser, so the reply is turned into a list of brand maps posted under
 * AllBrandHandler.LETTER_BRANDS.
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
 * 取按首字母排好的全部品牌（/brand/letterList），每个品牌一个 map（"bId"、"bName"、"letter"、"img"），
 * 发 102；失败发 1000。
 */
final class BrandListLoader implements Runnable, ShopRequest.Parser {
	private AllBrandActivity20 activity;

	BrandListLoader(AllBrandActivity20 activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ShopRequest.send(activity, activity.handler, new Message(), AllBrandHandler.LETTER_BRANDS, this,
				"/brand/letterList", 0);
	}

	@Override
	public final Object parse(JSONObject reply) throws Exception {
		// The result field is read as a string and then parsed again as a JSON array.
		JSONArray array = new JSONArray(reply.getString("result"));
		List<Map<String, String>> brands = new ArrayList<Map<String, String>>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			Map<String, String> brand = new HashMap<String, String>();
			brand.put("bId", item.getString("brandId"));
			// Html.fromHtml turns markup and entities in the name into plain text, so "A&amp;B"
			// becomes "A&B".
			brand.put("bName", Html.fromHtml(item.getString("brandName")).toString());
			brand.put("letter", item.getString("letter"));
			brand.put("img", item.getString("imageUrl"));
			// A missing key makes getString throw JSONException. The exception leaves parse, so
			// the whole list fails rather than skipping one brand.
			brands.add(brand);
		}
		return brands;
	}
}
