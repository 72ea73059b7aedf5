/*
 * Worker-thread loader for ProductPriceActivity that makes two requests in order. /search/price
 * gives the price history, which parsePriceHistory reads with the current price and discount.
 * /search/detail gives related products, and every one except this product goes into loadedSellers
 * before code 200 is sent. A failed status or any exception sends 1000 with a message and skips
 * the rest.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.model.ProductItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 取商品的价格记录(画成走势图，500)和其他平台的同款(200)；失败时发 1000。
 */
final class PriceFetcher implements Runnable {
	private final ProductPriceActivity activity;
	private final String platform;
	private final String productId;
	private final String price;
	private final String discount;

	PriceFetcher(ProductPriceActivity activity, String platform, String productId, String price, String discount) {
		this.activity = activity;
		this.platform = platform;
		this.productId = productId;
		this.price = price;
		this.discount = discount;
	}

	@Override
	public void run() {
		try {
			ApiClient client = new ApiClient();
			// The history filter names the product webId, while the detail filter below uses
			// productId for the same value.
			JSONObject filter = new JSONObject();
			filter.put("platform", platform);
			filter.put("webId", productId);
			JSONObject json = new JSONObject(client.request("/search/price", 2, "filter", filter.toString(), "pagesize",
					"12"));
			if (json.getInt("status") != 0) {
				fail(json.getString("message"));
				return;
			}
			// The history is handled before the second request, so chart data is ready even if the
			// same-item lookup then fails.
			ProductPriceActivity.parsePriceHistory(activity, json.getString("result"), price, discount);

			filter = new JSONObject();
			filter.put("platform", platform);
			filter.put("productId", productId);
			json = new JSONObject(client.request("/search/detail", 2, "filter", filter.toString(), "duplicate", "",
					"pagesize", "12"));
			if (json.getInt("status") != 0) {
				fail(json.getString("message"));
				return;
			}
			JSONArray groups = json.getJSONArray("result");
			// Cleared before refilling, so running the fetch again does not duplicate sellers.
			activity.loadedSellers.clear();
			for (int i = 0; i < groups.length(); i++) {
				JSONArray products = new JSONArray(groups.getJSONObject(i).getString("relationProducts"));
				for (int j = 0; j < products.length(); j++) {
					JSONObject p = products.getJSONObject(j);
					// Only an entry matching both platform and productId is skipped, so the same
					// id on another platform is still listed.
					if (!(p.getString("platform").equals(platform) && p.getString("productId").equals(productId))) {
						activity.loadedSellers.add(new ProductItem(p.getString("platform"), p.getString("productId"),
								p.getString("productName"), p.getString("price"), p.getString("imageUrl"), ""));
					}
				}
			}
			activity.priceHandler.sendEmptyMessage(200);
		} catch (Exception e) {
			e.printStackTrace();
			fail("连接错误");
		}
	}

	/**
	 * Wraps the text as code 1000 for PriceHandler, which shows it as a toast.
	 */
	private void fail(String message) {
		Message msg = new Message();
		msg.what = 1000;
		msg.obj = message;
		activity.priceHandler.sendMessage(msg);
	}
}
