/*
 * Runs on a worker thread and hands ShopRequest.send the request with itself as parser, so one
 * task serves both levels. parentId alone chooses the message code, the pid parameter and which
 * remembered selection gets marked.
 */
package com.rallarix.mymall.activity;

import android.os.Message;
import android.text.Html;

import com.rallarix.mymall.common.ShopRequest;
import com.rallarix.mymall.model.BrandEntry;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 取品牌的商品分类（/brand/category）：parentId 为空时取一级分类（发 200），否则取它的二级分类（发 201）。
 * 每级第一项是“全部”（id 为 "0"）；界面带来的 selectId / selectId2 对应的项为选中。失败发 1000。
 */
final class LoadBrandsTask implements Runnable, ShopRequest.Parser {
	static final int FIRST = 200;
	static final int SECOND = 201;

	private BrandChooseActivity activity;
	private String parentId;

	LoadBrandsTask(BrandChooseActivity activity, String parentId) {
		this.activity = activity;
		this.parentId = parentId;
	}

	@Override
	public final void run() {
		// A null parentId sends an empty pid with FIRST; any other value sends that id as pid with
		// SECOND.
		ShopRequest.send(activity, activity.handler, new Message(), parentId == null ? FIRST : SECOND, this,
				"/brand/category", 0, "brandId", activity.brandId, "pid", parentId == null ? "" : parentId);
	}

	@Override
	public final Object parse(JSONObject reply) throws Exception {
		String selected = parentId == null ? activity.selectId : activity.selectId2;
		JSONArray array = new JSONArray(reply.getString("result"));
		ArrayList<BrandEntry> entries = new ArrayList<BrandEntry>();
		// The 全部 entry starts selected and loses the mark when a row matches. With selectId "7"
		// and rows 3, 7, 9, only 7 ends selected; with no match 全部 stays selected.
		entries.add(new BrandEntry("0", activity.brandId, "全部", true));
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			String id = item.getString("id");
			boolean select = id.equals(selected);
			entries.add(new BrandEntry(id, item.getString("brandId"), Html.fromHtml(item.getString("name")).toString(),
					select));
			if (select) {
				entries.get(0).setSelect(false);
			}
		}
		return entries;
	}
}
