/*
 * Receives the product page's detail as JSON text in a 200 message. The name, image, price and
 * lowest price are stored on the activity, and only then is the coll view shown. A 1000 message
 * shows its text as a toast.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品页的消息：200 商品的名称、图片、现价和历史最低价(之后才能分享)，1000 失败
 */
final class WebShareHandler extends Handler {
	private final WebShareActivity activity;

	WebShareHandler(WebShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			try {
				// If any key is missing, the fields set before it stay set and coll stays hidden.
				JSONObject detail = new JSONObject(String.valueOf(msg.obj));
				activity.productName = detail.getString("productName");
				activity.imageUrl = detail.getString("imageUrl");
				activity.price = detail.getString("price");
				// The key here is lower-case "hisprice", unlike the camel-case keys above.
				activity.hisPrice = detail.getString("hisprice");
				activity.coll.setVisibility(View.VISIBLE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1000:
			Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
