/*
 * Rebuilds the activity's search list from the private InspirationHistory preferences and sends it
 * to the activity handler as message 100. If anything throws, it posts 1000 instead. Entries are
 * stored under the keys Inspiration_1 through Inspiration_N, where N is read from Inspiration_size
 * and defaults to 0.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.rallarix.mymall.model.SessionInfo;

final class InspirationHistoryLoader implements Runnable {
	private SearchLenovoActivity activity;
	
	InspirationHistoryLoader(SearchLenovoActivity searchLenovoActivity){
		this.activity = searchLenovoActivity;
	}
	
	@Override
	public final void run() {
		try{
			int size=0;
			SharedPreferences mSharedPreferences = activity.getSharedPreferences("InspirationHistory",
					Context.MODE_PRIVATE);
			size = mSharedPreferences.getInt("Inspiration_size", 0);
			// The list is cleared first so that repeated loads don't duplicate entries. Missing or
			// blank keys are skipped, so the list can be shorter than the stored size.
			activity.searchList.clear();
			for (int i = 1; i <= size; i++) {
				String searchKeyword = mSharedPreferences.getString("Inspiration_" + i, "");
				if (!(searchKeyword.equals(""))) {
					SessionInfo sInfo = new SessionInfo(searchKeyword);
					activity.searchList.add(sInfo);
				}
			}
			Message showSearchHistory = new Message();
			showSearchHistory.what = 100;
			showSearchHistory.obj = activity.searchList;
			activity.handler.sendMessage(showSearchHistory);
		}catch(Exception e){
			activity.handler.sendEmptyMessage(1000);
			e.printStackTrace();
		}
	}

}
