/*
 * Rebuilds the activity's inspirationList from the private SearchHistory preferences and posts it
 * to the activity handler as message 100; any exception posts 1000 instead. It reads the keys
 * Status_1 through Status_N, with N taken from Status_size.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.rallarix.mymall.model.SessionInfo;

final class SearchHistoryLoader implements Runnable {
	private SearchLenovoActivity activity;
	
	SearchHistoryLoader(SearchLenovoActivity searchLenovoActivity){
		this.activity = searchLenovoActivity;
	}
	
	@Override
	public final void run() {
		try{
			int size=0;
			SharedPreferences mSharedPreferences = activity.getSharedPreferences("SearchHistory",
					Context.MODE_PRIVATE);
			size = mSharedPreferences.getInt("Status_size", 0);
			activity.inspirationList.clear();
			for (int i = 1; i <= size; i++) {
				String product = mSharedPreferences.getString("Status_" + i, "");
				// Missing or blank entries are skipped, so a stored size of 5 with one empty slot
				// yields 4 items.
				if (!product.equals("")) {
					SessionInfo sessionInfo = new SessionInfo(product);
					activity.inspirationList.add(sessionInfo);
				}
			}
			Message showInspiration = new Message();
			showInspiration.what = 100;
			showInspiration.obj = activity.inspirationList;
			activity.handler.sendMessage(showInspiration);
		}catch(Exception e){
			activity.handler.sendEmptyMessage(1000);
			e.printStackTrace();
		}
	}

}
