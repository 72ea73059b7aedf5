/*
 * Requests keyword suggestions for the text in the activity's search box and fills
 * searchHistoryList with word and rank pairs. The list goes to the activity handler as message
 * 200. A non-zero status or any exception posts 1000 instead. The preferential search type sends
 * an all-rule filter, and every other type sends an empty filter.
 */
package com.rallarix.mymall.activity;

import android.os.Message;
import android.text.Html;

import com.rallarix.mymall.model.SessionInfo;
import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

final class SearchAssociationFetcher implements Runnable {
	private SearchLenovoActivity activity;
	
	SearchAssociationFetcher(SearchLenovoActivity searchLenovoActivity){
		this.activity = searchLenovoActivity;
	}
	
	@Override
	public final void run() {
		activity.dataReady = false;
		ApiClient requestParams = new ApiClient();
		try {
			String searchLenovo = null;
			JSONArray results = null;
			String rule = "";
			if(activity.searchType.equals("preferential")){
				rule = "{\"rule\":\"all\"}";
			}
			searchLenovo = requestParams.request("/search/searchwordassociation",
					2,"keyword", new String(activity.searchInput.getText()
					.toString()),"filter",rule,"pageSize","20", 
					"imei", activity.userId,"userToken", UserSession.getInstance().getToken());
			JSONObject searchLenovoResult = new JSONObject(searchLenovo);
			int status = searchLenovoResult.getInt("status");
			searchLenovoResult.getString("message");
			String result = searchLenovoResult.getString("result");
			activity.unusedText = searchLenovoResult.getString("label");
			// The result and label fields are read before the status check. A missing field
			// therefore throws and ends in message 1000 even when the status is non-zero.
			results = new JSONArray(result);
			if (status == 0) {
				int size = results.length();
				// The list is cleared only on success, so a failed request leaves the previous
				// suggestions in place.
				activity.searchHistoryList.clear();
				for(int i=0;i<size;i++){
					SessionInfo mSessionInfo;
					JSONObject item = results.getJSONObject(i);
					String title = Html.fromHtml(item.getString("word")).toString();
					String count = new String(Html.fromHtml(item.getString("rank"))
							.toString());
					mSessionInfo = new SessionInfo(title, count);
					activity.searchHistoryList.add(mSessionInfo);
				}
				Message showSearchLenovo = new Message();
				showSearchLenovo.what = 200;
				showSearchLenovo.obj = activity.searchHistoryList;
				activity.handler.sendMessage(showSearchLenovo);
			} else {
				activity.handler.sendEmptyMessage(1000);
			}
			
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(1000);
			e.printStackTrace();
		}
	}

}
