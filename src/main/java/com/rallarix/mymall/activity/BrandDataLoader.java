/*
 * Passes ShopRequest the TABS code and this object as the reply parser; AllBrandHandler then reads
 * the returned list from msg.obj. parse reuses BrandLoadTask2.parseTypes and wraps each type in an
 * InspirationItem that holds only id and name, with the remaining fields empty strings or false.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ShopRequest;
import com.rallarix.mymall.model.InspirationItem;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 取品牌的一级分类（/brand/typeList）作为全部品牌页的标签页（分类 id 和名称），发 101；失败发 1000。
 */
final class BrandDataLoader implements Runnable, ShopRequest.Parser {
	private AllBrandActivity20 activity;

	BrandDataLoader(AllBrandActivity20 activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ShopRequest.send(activity, activity.handler, new Message(), AllBrandHandler.TABS, this, "/brand/typeList", 0);
	}

	@Override
	public final Object parse(JSONObject reply) throws Exception {
		List<InspirationItem> tabs = new ArrayList<InspirationItem>();
		for (Map<String, Object> type : BrandLoadTask2.parseTypes(reply.getString("result"))) {
			tabs.add(new InspirationItem(String.valueOf(type.get("id")), String.valueOf(type.get("name")), "", "", "",
					false, ""));
		}
		// The returned list becomes msg.obj, which the TABS case casts back to
		// List<InspirationItem>.
		return tabs;
	}
}
