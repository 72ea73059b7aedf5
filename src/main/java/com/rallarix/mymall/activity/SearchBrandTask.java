/*
 * Searches brands by keyword on a worker thread through /brand/findBrandByKeyword, sending the
 * keyword, the activity's imei and the user token. On status 0 it rebuilds the activity's
 * sourceGroupedBrands and sourceGroupTitles as parallel lists: one ProductDetail list per result
 * group, titled with that group's typeDesc. It then sends 500 so the handler shows the list view.
 * A failed status sends 1000 with the server message, and an exception sends 1000 with a fixed
 * text.
 */
package com.rallarix.mymall.activity;

import android.os.Message;
import android.text.Html;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.model.ProductDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索品牌
 * 
 */
final class SearchBrandTask implements Runnable {

    private BrandAttentionActivity activity;
    private final String keyword;

    SearchBrandTask(BrandAttentionActivity activity,String keyword) {
    	this.activity=activity;
        this.keyword = keyword;
    }

    @Override
    public final void run() {
    	ApiClient client = new ApiClient();
    	try {
    		String keyword1=this.keyword;
    		String entity = client.post("/brand/findBrandByKeyword", 0, 
				     "keyword", String.valueOf(this.keyword),
				   "imei", activity.imei,
				    "userToken",
    				UserSession.getInstance().getToken());
		    JSONObject result = new JSONObject(entity);
		    int status = result.getInt("status");
		    final String message = result.getString("message");
		    
		    if (status == 0) {
			    // 处理品牌
			    activity.sourceGroupedBrands.clear();
			    activity.sourceGroupTitles.clear();
			    String jsonResult = result.getString("result");
			    JSONArray parseArray = new JSONArray(jsonResult);
			    for (int i = 0; i < parseArray.length(); i++) {
				    String itemJson = parseArray.get(i).toString();
				    JSONObject jsonObj = new JSONObject(itemJson);
				    
				    // 这一类品牌
				    String list = jsonObj.getString("list");
				    JSONArray beanList = new JSONArray(list);
				    List<ProductDetail> tempList = new ArrayList<ProductDetail>();
				    // Each product record becomes a ProductDetail built from its brandId, its
				    // HTML-stripped brandName and brandDesc, its imageUrl and its typeId, with a
				    // null id. A record lacking any read key makes getString throw, which ends in
				    // message 1000.
				    for (int j = 0; j < beanList.length(); j++) {
					    JSONObject productJson = beanList.getJSONObject(j);
					    String typeId = productJson.getString("typeId");
					    String brandId = productJson.getString("brandId");
					     String dictKey = productJson.getString("typeDesc");
					    String dictValue = Html.fromHtml(productJson.getString("brandDesc"))
							    .toString();
					    String imageUrl = Html.fromHtml(productJson.getString("brandName"))
							    .toString();
					    String link = productJson.getString("imageUrl");
					     String sort = productJson.getString("typeName");
					    ProductDetail detail = new ProductDetail(brandId, imageUrl, dictValue, link,
							   typeId, null);
					    tempList.add(detail);
				    }
				    activity.sourceGroupedBrands.add(tempList);
				    String typeDesc = jsonObj.getString("typeDesc");// 分类描述
				    activity.sourceGroupTitles.add(typeDesc);
			    }
			    
			    Message msg = new Message();
			    msg.what = 500;
			    msg.obj = message;
			    activity.handler.sendMessage(msg);
			    
		    } else {
			    Message msg = new Message();
			    msg.what = 1000;
			    msg.obj = message;
			    activity.handler.sendMessage(msg);
		    }
		    } catch (Exception e) {
			    e.printStackTrace();
			    Message msg1 = new Message();
			    msg1.what = 1000;
			    msg1.obj = "网络不给力";
			    activity.handler.sendMessage(msg1);
		    }
	    }
    }
