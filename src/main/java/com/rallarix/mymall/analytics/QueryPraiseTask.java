/*
 * Fetches a product's praise and unpraise counts on a worker thread and reports them to the
 * handler. Success sends what=1 with praise in arg1 and unpraise in arg2; anything else sends
 * what=1000 with text.
 */
package com.rallarix.mymall.analytics;

import android.os.Handler;
import android.os.Message;

import com.rallarix.mymall.common.ApiClient;

import org.json.JSONObject;

final class QueryPraiseTask implements Runnable {
    private final ApiClient client;
    private final String platform;
    private final String productId;
    private final Handler handler;

    QueryPraiseTask(HistoryStore store, ApiClient client, String platform,
	    String productId, Handler handler) {
	this.client = client;
	this.platform = platform;
	this.productId = productId;
	this.handler = handler;

    }

    @Override
    public final void run() {
	try {
	    String result = client.request("/product/querypraise",
		    0, "platform", platform,
		    "productId", productId);
	    // The reply must be a JSON object with an int status and a string message. A missing key
	    // throws and lands in the catch.
	    JSONObject json = new JSONObject(result);
	    int status = json.getInt("status");
	    String message = json.getString("message");
	    // Praise and unpraise are read only once the status shows success.
	    if (status != 0) {
		Message msg = new Message();
		msg.what = 1000;
		msg.obj = message;
		handler.sendMessage(msg);
	    } else {
		// Example: status 0, praise 12 and unpraise 3 send what=1 with arg1=12 and arg2=3.
		int praise = json.getInt("praise");
		int unpraise = json.getInt("unpraise");
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = praise;
		msg.arg2 = unpraise;
		handler.sendMessage(msg);
	    }

	} catch (Exception e) {
	    // Any network or JSON failure is printed and reported to the handler as a failure.
	    e.printStackTrace();
	    Message msg = new Message();
	    msg.what = 1000;
	    msg.obj = e.toString();
	    handler.sendMessage(msg);
	}
    }
};
