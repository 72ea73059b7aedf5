/*
 * Posts the type id to /brand/list on the calling thread. On status 0 it caches the raw result
 * under that type id, parses it into the activity and posts 300. Other statuses and exceptions go
 * to LoadBrandTypesTask.sendFailure.
 */
package com.rallarix.mymall.activity;

import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.ApiClient;

import org.json.JSONObject;

/**
 * 获取一个分类的品牌（/brand/list）。结果按分类ID存入缓存 brand_list，解析进 brandItems 后发 300。
 */
final class LoadTypeBrandsTask implements Runnable {
    private BrandAttentionActivity activity;
    private final String typeId;

    LoadTypeBrandsTask(BrandAttentionActivity activity, String typeId) {
    	this.activity = activity;
    	this.typeId = typeId;
    }

    @Override
    public final void run() {
    	ApiClient client = new ApiClient();
    	try {
    		String entity = client.post("/brand/list", 0, "typeId", typeId);
		    JSONObject result = new JSONObject(entity);
		    int status = result.getInt("status");
		    // message is read before the status check, so a reply without it fails even at status
		    // 0 and takes the 网络不给力 path.
		    String message = result.getString("message");

		    if (status == 0) {
			    String brands = result.getString("result");
			    HistoryStore.saveResultForId(activity.context, "brand_list", brands, typeId);
			    activity.parseBrandResult(brands);
			    activity.handler.sendEmptyMessage(300);
		    } else {
			    LoadBrandTypesTask.sendFailure(activity, message);
		    }
	    } catch (Exception e) {
		    e.printStackTrace();
		    LoadBrandTypesTask.sendFailure(activity, "网络不给力");
	    }
    }
}
