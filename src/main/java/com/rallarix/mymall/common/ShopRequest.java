package com.rallarix.mymall.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * One shop-server request of a background task (ApiClient.post) and its message to the screen's
 * handler: status 0 sends what with the parser's value from the reply, any other status 1000 with
 * the server's message, a failed request or reply 1000 with a connection text.
 */
public final class ShopRequest {

	/** Reads what the screen needs from a reply of status 0. */
	public interface Parser {
		Object parse(JSONObject reply) throws Exception;
	}

	private ShopRequest() {
	}

	public static void send(Context context, Handler handler, Message msg, int what, Parser parser, String path,
			int type, String... keyValue) {
		try {
			JSONObject reply = new JSONObject(new ApiClient(context).post(path, type, keyValue));
			if (reply.getInt("status") == 0) {
				msg.obj = parser.parse(reply);
				msg.what = what;
			} else {
				msg.what = 1000;
				msg.obj = reply.getString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 1000;
			msg.obj = "网络不给力";
		}
		handler.sendMessage(msg);
	}
}
