/*
 * run (worker thread) sends the keyword and nextPage through ShopRequest with this task as parser.
 * parse flattens every group's list into one list of maps. applyPage (UI thread) merges that list
 * into resultItems under the page number carried in arg1. isLoading is set back to false only
 * after a full page of 20.
 */
package com.rallarix.mymall.activity;

import android.os.Message;
import android.text.Html;
import android.view.View;

import com.rallarix.mymall.adapter.BrandItemAdapter;
import com.rallarix.mymall.common.ShopRequest;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按搜索词取品牌的第 nextPage 页（/brand/findBrandByKeyword，结果按品牌分类分组），摊平成品牌列表，
 * 发 200（arg1 为页号）；失败发 1000。applyPage 在界面线程把一页放进结果列表。
 */
final class LoadResultsTask implements Runnable, ShopRequest.Parser {
	static final int RESULTS = 200;

	private BrandSreachResultActivity activity;

	LoadResultsTask(BrandSreachResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		// The page number travels in arg1, so the reply is applied under the page that was asked
		// for, not whatever nextPage holds later.
		msg.arg1 = activity.nextPage;
		ShopRequest.send(activity, activity.handler, msg, RESULTS, this, "/brand/findBrandByKeyword", 0, "keyword",
				activity.searchTextView.getText().toString(), "start", Integer.toString(activity.nextPage), "mr", "20",
				"userToken", UserSession.getInstance().getToken());
	}

	@Override
	public final Object parse(JSONObject reply) throws Exception {
		// Group boundaries are dropped; entries keep server order, group by group.
		JSONArray groups = new JSONArray(reply.getString("result"));
		List<Map<String, Object>> brands = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < groups.length(); i++) {
			JSONArray list = groups.getJSONObject(i).getJSONArray("list");
			for (int j = 0; j < list.length(); j++) {
				JSONObject item = list.getJSONObject(j);
				Map<String, Object> brand = new HashMap<String, Object>();
				brand.put("brandId", item.getString("brandId"));
				// Name, description and type name go through Html.fromHtml to become plain text;
				// imageUrl is kept as sent.
				brand.put("brandName", Html.fromHtml(item.getString("brandName")).toString());
				brand.put("brandDesc", Html.fromHtml(item.getString("brandDesc")).toString());
				brand.put("imageUrl", item.getString("imageUrl"));
				brand.put("typeName", Html.fromHtml(item.getString("typeName")).toString());
				brands.add(brand);
			}
		}
		return brands;
	}

	/** 第一页换掉结果，以后的页接在后面；不满一页时页脚显示已全部加载，之后不再加载 */
	static void applyPage(BrandSreachResultActivity activity, List<Map<String, Object>> brands, int page) {
		if (page == 1) {
			activity.resultItems.clear();
		}
		activity.resultItems.addAll(brands);
		activity.currentPage = page;
		// The adapter is created once over resultItems; later pages only notify it, because it
		// wraps the same list.
		if (activity.resultAdapter == null) {
			activity.resultAdapter = new BrandItemAdapter(activity, activity.resultItems);
			activity.resultListView.setAdapter(activity.resultAdapter);
		} else {
			activity.resultAdapter.notifyDataSetChanged();
		}
		activity.noDataTextView.setVisibility(activity.resultItems.isEmpty() ? View.VISIBLE : View.GONE);
		// Fewer than 20 entries, the mr size sent in run, counts as the last page. For example, 35
		// results arrive as 20 then 15; after the 15 the footer shows 以上是所有内容 and isLoading is
		// left as it was. An empty first page blanks the footer text and shows noDataTextView.
		if (brands.size() < 20) {
			activity.footerProgressBar.setVisibility(View.GONE);
			activity.footerTextView.setText(activity.resultItems.isEmpty() ? "" : "以上是所有内容");
		} else {
			activity.isLoading = false;
		}
	}
}
