/*
 * Fetches product detail from /search/detail on a worker thread, copies the labelled product's
 * fields into the activity, and turns each result entry into a list of related products plus one
 * recommend-source summary. It reports back through the activity's handler: 1000 with the server
 * message or exception text, or 200 once parsing finishes. The handler reads the fields written
 * here when it gets 200, so that message must come after all of them are set.
 */
package com.rallarix.mymall.activity;

import android.os.Message;
import android.text.Html;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.model.OrderDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class PackageListLoader implements Runnable {
	private ProductInfoActivity activity;

	PackageListLoader(ProductInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ApiClient client = new ApiClient();
		try {
			String filter;
			// Preferential and panic-buy searches and usite products add rule all; e.g. platform p
			// and id 5 give {"platform":"p","productId":"5","rule":"all"}.
			if (activity.searchType.equals("preferential") || activity.searchType.equals("panicbuy")
					|| activity.productType.equals("usite")) {
				filter = "{\"platform\":\"" + activity.platform + "\"," + "\"productId\":\"" + activity.productId
						+ "\"," + "\"rule\":\"all\"}";
			} else {
				filter = "{\"platform\":\"" + activity.platform + "\"," + "\"productId\":\"" + activity.productId
						+ "\"}";
			}
			// Asks for a page size of 12 and passes the activity's duplicate value.
			String response = client.request("/search/detail", 2, "filter", filter,
					"duplicate", activity.duplicate, "pagesize", "12");
			JSONObject json = new JSONObject(response);
			Message msg;
			int status = json.getInt("status");
			String message = json.getString("message");
			if (status != 0) {
				msg = new Message();
				msg.what = 1000;
				msg.obj = message;
				activity.handler.sendMessage(msg);
			} else {
				response = json.getString("labelProduct");

				JSONObject products = new JSONObject(response);
				// The service marks a missing product with the text null; on that path nothing is
				// parsed and no message is posted.
				if (!products.getString("productId").equals("null")) {
					activity.bigImageUrl = products.getString("bigImageUrl");
					activity.productId = products.getString("productId");
					activity.price = products.getString("price");
					activity.discount = products.getString("discount");
					activity.productType = products.getString("productType");
					String productTypeLog = "productType--->" + activity.productType;
					// Html.fromHtml strips markup and decodes entities so the product name is
					// stored as plain text.
					activity.productName = Html.fromHtml(products.getString("productName")).toString();
					activity.url = products.getString("productUrl");
					if (activity.url != null) {
						activity.url = activity.url.replaceAll("", "&");
					}
					activity.platform = products.getString("platform");
					activity.orgPrice = products.getString("orgPrice");
					activity.imageUrl = products.getString("imageUrl");

					activity.currentOrderDetail = new OrderDetail(activity.platform, activity.url, activity.productId,
							activity.productName, activity.price, activity.orgPrice, activity.bigImageUrl,
							activity.imageUrl);
					response = json.getString("result");
					JSONArray jsonArray = new JSONArray(response);
					// Each result entry adds one list to orderDetailPackages and one entry with
					// its platform, lowPrice and product count to recommendSources, so both lists
					// grow in step.
					for (int i = 0; i < jsonArray.length(); i++) {
						String result = jsonArray.get(i).toString();
						JSONObject pricespond = new JSONObject(result);
						response = pricespond.getString("relationProducts");
						JSONArray relationProductsArray = new JSONArray(response);
						ArrayList<OrderDetail> goodList = new ArrayList<OrderDetail>();
						for (int j = 0; j < relationProductsArray.length(); j++) {
							// getString throws on any missing key, which stops the parse with the
							// lists only partly filled.
							JSONObject product = relationProductsArray.getJSONObject(j);
							String bigImageUrl = product.getString("bigImageUrl");
							String productId = product.getString("productId");
							String pPrice = product.getString("price");
							String discount = product.getString("discount");
							String productType = product.getString("productType");
							String productName = Html.fromHtml(product.getString("productName")).toString();
							String productUrl = product.getString("productUrl");
							String duplicate = product.getString("duplicate");
							String platform = product.getString("platform");
							String orgPrice = product.getString("orgPrice");
							String imageUrl = product.getString("imageUrl");
							String priceHistory = product.getString("priceHistory");
							goodList.add(new OrderDetail(null, platform, productUrl, productId, productName, pPrice,
									orgPrice, bigImageUrl, imageUrl, duplicate, discount, productType));
						}
						activity.orderDetailPackages.add(goodList);
						String lastPriceTime = pricespond.getString("lowPrice");
						String pplatform = pricespond.getString("platform");
						int number = relationProductsArray.length();
						activity.recommendSources.add(new OrderDetail(pplatform, lastPriceTime, number));
					}
					msg = new Message();
					msg.what = 200;
					msg.obj = message;
					activity.handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			// Any network or parse failure is reported as message 1000 carrying the exception
			// text.
			e.printStackTrace();
			activity.handler.sendMessage(activity.handler.obtainMessage(1000, e.toString()));
		}
	}
}
