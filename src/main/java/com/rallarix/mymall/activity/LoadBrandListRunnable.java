/*
 * Fetches the user's followed brands on a worker thread, caches the raw result under
 * brand_user_list, rebuilds activity.brandList from it and appends a fixed add-brand entry last
 * before posting 300. A non-zero status posts 1000 with the server message. Any thrown error posts
 * 1000 with a fixed network notice, which the brand handler treats as a load failure.
 */
package com.rallarix.mymall.activity;

import android.os.Message;
import android.text.Html;

import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.model.ProductDetail;

import org.json.JSONArray;
import org.json.JSONObject;

// 在线程中获取关注的品牌列表
final class LoadBrandListRunnable implements Runnable {

	private AttentionBrandActivity activity;

	LoadBrandListRunnable(AttentionBrandActivity act) {

		activity = act;
	}

	@Override
	public final void run() {

		activity.apiClient = new ApiClient();

		try {

			String response = activity.apiClient.request("/brand/userlist", 0, "userToken",
					UserSession.getInstance().getToken());
			JSONObject json = new JSONObject(response);
			int status = json.getInt("status");
			String message = json.getString("message");

			if (status == 0) {

				String result = json.getString("result");
				// The cache is written before parsing, so it is updated even if the array below
				// fails to parse.
				HistoryStore.saveResult(activity.context, "brand_user_list", result);
				JSONArray jsonArray = new JSONArray(result);
				int jsonLength = jsonArray.length();

				// 解析品牌信息
				activity.brandList.clear();

				// Each row passes brandId, the decoded name, the decoded description, the image
				// URL, the type id and the row id, in that order, to the detail constructor.
				for (int i = 0; i < jsonLength; i++) {

					JSONObject jsonObject = jsonArray.getJSONObject(i);
					String id = jsonObject.getString("id");
					String brandId = jsonObject.getString("brandId");
					String brandName = Html.fromHtml(jsonObject.getString("brandName")).toString();
					String brandDesc = Html.fromHtml(jsonObject.getString("brandDesc")).toString();
					String imageUrl = jsonObject.getString("imageUrl");
					String typeId = jsonObject.getString("typeId");
					Html.fromHtml(jsonObject.getString("typeName")).toString();
					Html.fromHtml(jsonObject.getString("typeDesc")).toString();
					Html.fromHtml(jsonObject.getString("status")).toString();

					ProductDetail detail = new ProductDetail(brandId, brandName, brandDesc,
							imageUrl, typeId, id);

					activity.brandList.add(detail);
				}// end for

				ProductDetail detail = new ProductDetail("add_brand", "添加品牌", "添加品牌",
						"add_brand");

				// The add entry goes in after the loop, so it is always last, and it is the only
				// entry when the array is empty.
				activity.brandList.add(detail);
				activity.handler.sendEmptyMessage(300);
			} else {

				Message msg = new Message();

				msg.what = 1000;
				msg.obj = message;
				activity.handler.sendMessage(msg);
			}// end if
		} catch (Exception e) {

			e.printStackTrace();
			Message msg = new Message();

			msg.what = 1000;
			msg.obj = "网络不给力";
			activity.handler.sendMessage(msg);
		}
	}// end run
};
