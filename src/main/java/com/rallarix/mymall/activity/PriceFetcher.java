package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.model.ProductItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 取商品的价格记录和同款：第一项是该商品本身(带价格记录，画成走势图)，其余为其他平台的同款(200)。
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
		Message msg = new Message();
		try {
			JSONObject filter = new JSONObject();
			filter.put("platform", platform);
			filter.put("webId", productId);
			JSONObject json = new JSONObject(new ApiClient().request("/search/price", 2, "filter", filter.toString(),
					"pagesize", "12"));
			if (json.getInt("status") != 0) {
				msg.what = 1000;
				msg.obj = json.getString("message");
				activity.priceHandler.sendMessage(msg);
				return;
			}
			JSONArray products = json.getJSONArray("result");
			activity.loadedSellers.clear();
			for (int i = 1; i < products.length(); i++) {
				JSONObject p = products.getJSONObject(i);
				activity.loadedSellers.add(new ProductItem(p.getString("platform"), p.getString("productId"),
						p.getString("productName"), p.getString("price"), p.getString("imageUrl"), ""));
			}
			activity.priceHandler.sendEmptyMessage(200);
			if (products.length() > 0) {
				ProductPriceActivity.parsePriceHistory(activity, products.getJSONObject(0).getString("priceHistory"),
						price, discount);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 1000;
			msg.obj = "连接错误";
			activity.priceHandler.sendMessage(msg);
		}
	}
}
