package com.rallarix.mymall.myview.allbrand;

import android.os.Message;
import android.text.Html;

import com.rallarix.mymall.common.ShopRequest;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 取标签页分类的品牌第 page 页（/brand/allBrand，按筛选分类缩小），每个品牌一个 map
 * （"brandId"、"brandName"、"imageUrl"、"typeId"、"attentionId"：关注记录 id，未关注为空），发 200；失败发 1000。
 */
final class BrandPageTask implements Runnable, ShopRequest.Parser {
	private SampleListFragment fragment;
	private int page;
	private int filterChanges;

	BrandPageTask(SampleListFragment fragment, int page) {
		this.fragment = fragment;
		this.page = page;
		this.filterChanges = fragment.filterChanges;
	}

	@Override
	public final void run() {
		Message msg = fragment.handler.obtainMessage();
		msg.arg1 = page;
		msg.arg2 = filterChanges;
		ShopRequest.send(fragment.getActivity(), fragment.handler, msg, SampleListHandler.PAGE, this, "/brand/allBrand", 0,
				"typeId", Integer.toString(fragment.typeId), "cid", Integer.toString(fragment.categoryId), "cid2",
				Integer.toString(fragment.subCategoryId), "start", Integer.toString(page), "mr",
				Integer.toString(SampleListFragment.PAGE_SIZE), "userToken", UserSession.getInstance().getToken());
	}

	@Override
	public final Object parse(JSONObject reply) throws Exception {
		JSONArray array = new JSONArray(reply.getString("result"));
		List<Map<String, String>> brands = new ArrayList<Map<String, String>>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			Map<String, String> brand = new HashMap<String, String>();
			brand.put("brandId", item.getString("brandId"));
			brand.put("brandName", Html.fromHtml(item.getString("brandName")).toString());
			brand.put("imageUrl", item.getString("imageUrl"));
			brand.put("typeId", item.getString("typeId"));
			brand.put("attentionId", item.getString("attentionId"));
			brands.add(brand);
		}
		return brands;
	}
}
