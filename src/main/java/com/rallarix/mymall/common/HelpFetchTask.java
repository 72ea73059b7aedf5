/*
 * Requests /user/help in the background. When the reply's status is 0, its result string is stored
 * as the session's helpText; otherwise helpText keeps its earlier value, and errors are only
 * printed.
 */
package com.rallarix.mymall.common;

import org.json.JSONException;
import org.json.JSONObject;

final class HelpFetchTask implements Runnable {
	
	private UserSession session;
	
	HelpFetchTask(UserSession session) {
		this.session = session;
	}	

	@Override
	public final void run() {

		try {

			ApiClient mApiClient = new ApiClient();
			
			String str = mApiClient.request("/user/help", 0,null);			
			
			try {
				JSONObject json = new JSONObject(str);
				int status = json.getInt("status");
				if (status == 0) {
					this.session.helpText = json.getString("result");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
