/*
 * Fetches the user's followed brands from /brand/userlist on a worker thread and rebuilds the
 * activity's filteredBrands from the result. It also picks out the record id whose brandId matches
 * the brand given to this task. The handler then gets message 600 with that id, or with null when
 * nothing matched, so that it can call requestAttention. A non-zero status sends 1000 with the
 * server message, and an exception sends 1000 with a fixed text.
 */
package com.rallarix.mymall.activity;

import android.os.Message;
import android.text.Html;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.model.ProductDetail;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据请求线程
 * 
 */
final class LoadBrandListTask implements Runnable {
    private BrandAttentionActivity activity;
    private final String brandId;

    LoadBrandListTask(BrandAttentionActivity activity,String brandId) {
    	this.activity=activity;
        this.brandId = brandId;
    }

    @Override
    public final void run() {
    	ApiClient client=new ApiClient();
    	try {
    		String entity = client.post("/brand/userlist", 0,
    				"userToken",
    				UserSession.getInstance().getToken());
		    JSONObject result = new JSONObject(entity);
		    int status = result.getInt("status");
		    String message = result.getString("message");
		    
		    // filteredBrands is cleared only when status is 0, so a failed status keeps the old
		    // list. An exception after the clear leaves it partly filled.
		    if (status == 0) {
			    String resultTmp = result.getString("result");
			    JSONArray array = new JSONArray(resultTmp);
			    array.length();
			    // 清空数据
			    activity.filteredBrands.clear();
			    // 解析json数据
			    String attentionId=null;
			    for (int i = 0; i < array.length(); i++) {
				    JSONObject item = array.getJSONObject(i);
				    String id = item.getString("id"); // 唯一id
				    String brandIdTmp = item.getString("brandId");
				    // brandName, brandDesc, typeName, typeDesc and status go through Html.fromHtml
				    // to strip markup and entities, while id, brandId, imageUrl and typeId are
				    // used raw. A record missing any key makes getString throw, which ends in
				    // message 1000.
				    String brandName = Html.fromHtml(item.getString("brandName")).toString();
				    String brandDesc = Html.fromHtml(item.getString("brandDesc")).toString();
				    String imageUrl = item.getString("imageUrl");
				    String typeId = item.getString("typeId");
				    String typeName = Html.fromHtml(item.getString("typeName")).toString();// 分类名称
				    String typeDesc = Html.fromHtml(item.getString("typeDesc")).toString();// 分类描述
				    String status2 = Html.fromHtml(item.getString("status"))
						    .toString();
				    
				    ProductDetail detail = new ProductDetail(brandIdTmp, brandName, brandDesc, imageUrl, typeId,
						    id);
				    activity.filteredBrands.add(detail);
				   // If several records share this brandId, the last one's id wins. With no match
				   // attentionId stays null, and handler case 600 then skips requestAttention.
				   if(brandId.equals(brandIdTmp))		    
				    attentionId=id; 
				    }
			    Message msg1 = new Message();
			      msg1.what = 600;
		    	  msg1.obj = attentionId;
		    	  activity.handler.sendMessage(msg1);
		    }else {
		    	  Message msg1 = new Message();
		    	  msg1.what = 1000;
			      msg1.obj = message;
			      activity.handler.sendMessage(msg1);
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
