/*
 * Loads the category tree for the brand filter and prefers the cache. When resetCache is false and
 * the cache has text that parses, that tree is posted directly. In every other case the tree is
 * requested through ShopRequest with this class as parser. parse saves the reply to the cache only
 * after it has parsed, so a malformed reply is never cached.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ShopRequest;
import com.rallarix.mymall.session.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 取筛选用的品牌分类树（/brand/typeList，存入缓存 brand_type；不要求重取且有缓存时用缓存），每个分类一个 map
 * （"id"、"name"，一级分类的 "list" 为二级分类），发 100；失败发 1000。
 */
final class BrandLoadTask2 implements Runnable, ShopRequest.Parser {
	private AllBrandActivity20 activity;
	private boolean resetCache;

	BrandLoadTask2(AllBrandActivity20 activity, boolean resetCache) {
		this.activity = activity;
		this.resetCache = resetCache;
	}

	@Override
	public final void run() {
		// With resetCache true, the cache is not read and the request always goes to the network.
		String cached = resetCache ? "" : AppUtils.readCache(activity, "brand_type");
		if (!cached.isEmpty()) {
			try {
				activity.handler.sendMessage(activity.handler.obtainMessage(AllBrandHandler.FILTER, parseTypes(cached)));
				return;
			} catch (Exception e) {
				// After logging, control falls through to the network request, and its parsed
				// reply is saved again under brand_type.
				e.printStackTrace();
			}
		}
		ShopRequest.send(activity, activity.handler, new Message(), AllBrandHandler.FILTER, this, "/brand/typeList", 0);
	}

	@Override
	public final Object parse(JSONObject reply) throws Exception {
		String result = reply.getString("result");
		// Parsing comes before saving, so an exception here skips saveCache.
		List<Map<String, Object>> types = parseTypes(result);
		AppUtils.saveCache(activity, "brand_type", result);
		return types;
	}

	/** 分类数组转为 map 的列表，各分类的 "list" 同样转换 */
	static List<Map<String, Object>> parseTypes(String json) throws Exception {
		List<Map<String, Object>> types = new ArrayList<Map<String, Object>>();
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			Map<String, Object> type = new HashMap<String, Object>();
			type.put("id", item.getString("id"));
			type.put("name", item.getString("name"));
			// Recursion follows the nesting in the data. Example:
			// [{id:1,name:A,list:[{id:2,name:B}]}] gives one map whose "list" holds one map with
			// no "list" key, so readers must check that the key exists.
			if (item.has("list")) {
				type.put("list", parseTypes(item.getString("list")));
			}
			types.add(type);
		}
		return types;
	}
}
