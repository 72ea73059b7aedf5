/*
 * Posts the "/search/changelabel" result for the activity's lastQuery and the given page to
 * uiHandler as what 302 with the raw result string; a nonzero status or any exception sends
 * nothing, so the UI gets no reply then.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import org.json.JSONObject;

final class ChangeLabelTask implements Runnable {
	private final int page;
	private StreetSearchActivity activity;

	ChangeLabelTask(StreetSearchActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public final void run() {
		try {
			String myCollect = this.activity.priceCache.request("/search/changelabel", 2,
					"keyword", this.activity.lastQuery,
					"currentPage", String.valueOf(this.page));

			JSONObject jsn2 = new JSONObject(myCollect);
			if (jsn2.getInt("status") == 0) {
				String result = jsn2.getString("result");

				Message m = new Message();
				m.what = 302;
				m.obj = result;
				this.activity.uiHandler.sendMessage(m);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
