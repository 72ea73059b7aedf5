/*
 * Fetches price-comparison details for one product on a background thread and rebuilds the
 * activity's relationProductList from the reply. The request filter comes from activity.platform
 * and activity.productId, and the reply is read as a status and message envelope whose result is
 * an array. Each entry's relationProducts array becomes one List<OrderDetail>. Status 0 sends what
 * 200 to the activity's handler and any other status sends 1000, both with the server message as
 * obj; exceptions are only printed, so the handler then gets nothing.
 */
package com.rallarix.mymall.activity;

import android.os.Message;
import android.text.Html;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.model.OrderDetail;

final class ComparePricesDetailRunnable implements Runnable {

	private ComparePricesProductActivity activity;

	ComparePricesDetailRunnable(ComparePricesProductActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void run() {
		ApiClient apiClient = new ApiClient();
		try
		{
			String url = "/search/detail";
			// The filter is JSON built by concatenation: platform p and productId 42 give
			// {"platform":"p","productId":"42"}.
			String filter = "{\"platform\":\"" + activity.platform
					+ "\",\"productId\":\"" + activity.productId + "\"}";
			String result = apiClient
					.request(url, 2, "filter", filter, "duplicate",
							activity.duplicate, "pagesize", "12");

			JSONObject jsonObj = new JSONObject(result);
			int opStatus = jsonObj.getInt("status");
			String message = jsonObj.getString("message");

			if (opStatus == 0) {
				String jsonObject = jsonObj.getString("result");
				JSONArray resultObject = new JSONArray(jsonObject);

				// Cleared only after a status 0 reply, so a failed reply keeps the previous lists,
				// while an exception during parsing leaves them partly rebuilt.
				activity.relationProductList.clear();

				for (int i = 0; i < resultObject.length(); i++) {
					Object data = resultObject.get(i);
					String jsonObj1 = data.toString();
					JSONObject obj = new JSONObject(jsonObj1);
					String jsonObject1 = obj.getString("relationProducts");
					JSONArray obj2 = new JSONArray(jsonObject1);
					List<OrderDetail> obj3 = new ArrayList<OrderDetail>();

					for (int j = 0; j < obj2.length(); j++) {
						JSONObject object = obj2.getJSONObject(j);
						// getString throws JSONException on a missing key, so every key read here
						// must exist in each item, even where its value goes no further, or the
						// whole parse stops.
						String maxImage = object.getString("bigImageUrl");
						String id = object.getString("productId");
						String price = object.getString("price");
						String discount = object.getString("discount");
						String orgProductName = (String) Html
								.fromHtml(
										object.getString("productName"))
								.toString();
						String productUrl = object.getString("productUrl");
						String isGeneralize = object.getString("duplicate");
						String platform = object.getString("platform");
						String storePrice = object.getString("orgPrice");
						String image = object.getString("imageUrl");
						String historyPrice = object
								.getString("priceHistory");

						obj3.add(new OrderDetail(platform, productUrl, id,
								orgProductName, price, storePrice,
								maxImage, image));
					}

					// One inner list per result entry, in response order, so inner list i belongs
					// to entry i.
					activity.relationProductList.add(obj3);

					String minPrice = obj.getString("lowPrice");
					String platform = obj.getString("platform");
					int number = obj2.length();

				}
				Message msg = new Message();
				msg.what = 200;
				msg.obj = message;
				activity.handler.sendMessage(msg);
			} else {

				Message msg = new Message();
				msg.what = 1000;
				msg.obj = message;
				activity.handler.sendMessage(msg);
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}

}
