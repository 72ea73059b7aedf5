/*
 * Worker-thread loader that fetches the packages containing this product from
 * /inspirationpackage/findLikeInsiration. It turns each row into an InspirationItem with its like
 * count, collects them in loadedHistory and sends 202. A refused status or any exception sends
 * 1000 with a message.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.model.InspirationItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 取收录了该商品的锦囊(202)
 */
final class PriceHistoryLoader implements Runnable {
	private final ProductPriceActivity activity;

	PriceHistoryLoader(ProductPriceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = new Message();
		try {
			JSONObject filter = new JSONObject();
			filter.put("platform", activity.platform);
			filter.put("webId", activity.productId);
			// The filter uses platform and webId; the request sends mr "20" and start "1" along
			// with the current token.
			JSONObject json = new JSONObject(new ApiClient().request("/inspirationpackage/findLikeInsiration", 0,
					"filter", filter.toString(), "mr", "20", "start", "1", "userToken",
					UserSession.getInstance().getToken()));
			if (json.getInt("status") != 0) {
				msg.what = 1000;
				msg.obj = json.getString("message");
				activity.priceHandler.sendMessage(msg);
				return;
			}
			JSONArray rows = json.getJSONObject("result").getJSONArray("rows");
			// Cleared before filling, so a repeated load replaces the list instead of appending.
			activity.loadedHistory.clear();
			for (int i = 0; i < rows.length(); i++) {
				JSONObject k = rows.getJSONObject(i);
				// packageId is passed as both the first and fifth constructor argument.
				InspirationItem item = new InspirationItem(k.getString("packageId"), k.getString("packageTitle"),
						k.getString("packageContent"), k.getString("packageImage"), k.getString("packageId"),
						k.getBoolean("isFavorite"), k.getString("packageType"));
				item.setLikeNums(k.getString("favNum"));
				activity.loadedHistory.add(item);
			}
			activity.priceHandler.sendEmptyMessage(202);
		} catch (Exception e) {
			// Any failure, including one bad row, drops the whole list; String.valueOf turns a
			// null exception message into the text "null".
			e.printStackTrace();
			msg.what = 1000;
			msg.obj = String.valueOf(e.getMessage());
			activity.priceHandler.sendMessage(msg);
		}
	}
}
