/*
 * Fetches brand categories from /brand/type and compares the result text with the copy cached
 * under brand_type. Only a changed result is saved, parsed into the activity and followed by 200;
 * an identical one sends 1002. A non-zero status or any exception sends 1000, carrying the
 * server's message or a network-error text.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.ApiClient;

import org.json.JSONObject;

/**
 * 获取品牌分类（/brand/type）。新的分类存入缓存 brand_type、解析进 typeItems 后发 200；
 * 与缓存相同时不再重建分类标签，只发 1002 关闭加载框。
 */
final class LoadBrandTypesTask implements Runnable {
    private BrandAttentionActivity activity;

    LoadBrandTypesTask(BrandAttentionActivity activity) {
    	this.activity = activity;
    }

    @Override
    public final void run() {
    	ApiClient client = new ApiClient();
    	try {
    		String entity = client.post("/brand/type", 0);
		    JSONObject result = new JSONObject(entity);
		    int status = result.getInt("status");
		    // message is read for every response, so a response without it throws and reports the
		    // network-error text even when its status is 0.
		    String message = result.getString("message");

		    if (status == 0) {
			    String types = result.getString("result");
			    // The comparison is on the raw result text, so any change in it, even in
			    // formatting, counts as new categories.
			    if (types.equals(HistoryStore.readResult(activity.context, "brand_type"))) {
				    activity.handler.sendEmptyMessage(1002);
				    return;
			    }
			    HistoryStore.saveResult(activity.context, "brand_type", types);
			    activity.parseTypeResult(types);
			    activity.handler.sendEmptyMessage(200);
		    } else {
			    sendFailure(activity, message);
		    }
	    } catch (Exception e) {
		    e.printStackTrace();
		    sendFailure(activity, "网络不给力");
	    }
    }

    /** 1000：提示 message 并关闭加载框 */
    static void sendFailure(BrandAttentionActivity activity, String message) {
	    Message msg = new Message();
	    msg.what = 1000;
	    msg.obj = message;
	    // The message goes through the activity's handler, so the toast and the closing of the
	    // dialog happen on that handler's thread.
	    activity.handler.sendMessage(msg);
    }
}
