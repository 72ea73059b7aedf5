package com.rallarix.mymall.analytics;

import android.os.Handler;
import android.os.Message;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONObject;

/**
 * Sends a praise request on a worker thread. what=1000 carries the server message on a non-zero
 * status, and 100 signals success. Any exception, including a malformed reply, is also sent as
 * what=1000.
 */
final class AddPraiseTask implements Runnable {
    private final ApiClient client;
    private final String platform;
    private final String productId;
    private final int operation;
    private final Handler handler;

    AddPraiseTask(HistoryStore store, ApiClient client, String platform,
	    String productId, int operation, Handler handler) {
	this.client = client;
	this.platform = platform;
	this.productId = productId;
	this.operation = operation;
	this.handler = handler;
    }

    @Override
    public final void run() {
	try {
	    UserSession userId = UserSession.getInstance();
	    // The token is read from the session when the task runs, not when it was created.
	    String result = client.request("/product/addpraise",
		    0, "platform", platform,
		    "productId", productId,
		    "operation", operation + "",
		    "userToken", userId.getToken());
	    JSONObject json = new JSONObject(result);
	    int status = json.getInt("status");
	    String message = json.getString("message");
	    if (status != 0) {
		Message msg = new Message();
		msg.what = 1000;
		msg.obj = message;
		handler.sendMessage(msg);
	    } else {
		handler.sendEmptyMessage(100);
	    }

	} catch (Exception e) {
	    e.printStackTrace();
	    Message msg = new Message();
	    msg.what = 1000;
	    msg.obj = e.toString();
	    handler.sendMessage(msg);
	}
    }
};
