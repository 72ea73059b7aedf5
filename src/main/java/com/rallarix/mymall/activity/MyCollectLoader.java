/*
 * Fetches one page of up to 20 saved products for the collection screen, parses them into
 * OrderDetail objects in the activity's products list and signals the activity handler. A refresh
 * always asks for start 1 and only stores the raw result in HistoryStore. A normal load uses the
 * activity's productPage counter and then advances it. Message 0 follows a page that started at 2,
 * and message 1 follows any other page. Request or parse failures write the exception text into
 * pageTitle and send no message.
 */
package com.rallarix.mymall.activity;

import android.os.Message;
import android.text.Html;

import com.rallarix.mymall.model.OrderDetail;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MyCollectLoader implements Runnable {
	private MyCollectActivity activity;
	private final boolean refresh;
	
	MyCollectLoader(MyCollectActivity myCollectActivity, boolean refresh){
		this.activity = myCollectActivity;
		this.refresh = refresh;
	}
	
	@Override
	public final void run() {
		try{
			activity.requestParams = new ApiClient();
			String productResult = "";
            // A refresh ignores productPage and always requests the first page. For example, a
            // normal load with productPage 3 requests start 3 and then leaves the counter at 4.
            int startIndex = (refresh?1:activity.productPage);
			productResult = activity.requestParams.request(activity.listUrl, 0, 
					"userToken", UserSession.getInstance().getToken(), "mr", "20", 
					"start", ""+startIndex);
			if(!refresh){
				activity.productPage++;
			}
			try{
				JSONObject collectResult = new JSONObject(productResult);
				int status = collectResult.getInt("status");
				String message = collectResult.getString("message");
				if(status == 0){
					JSONObject item = null;
					JSONArray mArray = null;
					String productTitle = "";
					String id = "";
					String productId = "";
					String productUrl = "";
					String imageUrl = "";
					String price = "";
					String orgprice = "";
					String platform = "";
					String duplicate = "";
					String discount = "";
					String productType = "";
					activity.productTotal = collectResult.getInt("total");
					String result = collectResult.getString("result");
					// The first page is cached under my_histories when recordType is 1 and under
					// my_coll otherwise. A refresh returns here without touching products or
					// sending any message.
					if(startIndex == 1){
						String typeLabel = "type" + activity.recordType;
						if(activity.recordType==1){
							HistoryStore.saveResult(activity.context, "my_histories", result);
						}else{
							HistoryStore.saveResult(activity.context, "my_coll", result);
						}
						if(refresh){
							return;
						}
						// Only a non-refresh load of page 1 drops the earlier items; later pages
						// append to them.
						activity.products.clear();
					}
					mArray = new JSONArray(result);
					for(int i=0;i < mArray.length();i++){
						item = mArray.getJSONObject(i);
						// The name and platform fields may carry HTML entities, so they are
						// decoded to plain text before being stored.
						productTitle = Html.fromHtml(item.getString("productName")).toString();
						id = item.getString("id");
						productId = item.getString("productId");
						productUrl = item.getString("productUrl");
						imageUrl = item.getString("imageUrl");
						price = item.getString("price");
						orgprice = item.getString("orgPrice");
						platform = Html.fromHtml(item.getString("platform")).toString();
						duplicate = item.getString("duplicate");
						discount = item.getString("discount");
						productType = item.getString("productType");
						OrderDetail product = new OrderDetail(id, platform, productUrl, productId, productTitle, 
								price, orgprice, null, imageUrl, duplicate, discount, productType);
						activity.products.add(product);
					}
					// Start 2 sends 0, while start 1 or 3 and above send 1.
					if(startIndex == 2){
						activity.handler.sendEmptyMessage(0);
					}else{
						activity.handler.sendEmptyMessage(1);
					}
				}else{
					// A non-zero status posts 1000 with the server's message as obj.
					Message errorMessage = new Message();
					errorMessage.what = 1000;
					errorMessage.obj = message;
					activity.handler.sendMessage(errorMessage);
				}
				
			}catch(JSONException e){
				e.printStackTrace();
				activity.pageTitle = e.toString();
			}
		}catch(Exception e){
			e.printStackTrace();
			activity.pageTitle = e.toString();
		}
	}

}
