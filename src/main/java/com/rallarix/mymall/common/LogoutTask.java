/*
 * Sends the given user token to /client/logout on the thread that UserSession.logout starts. The
 * session argument is not kept, and failures are only printed.
 */
package com.rallarix.mymall.common;

import android.content.Context;

final class LogoutTask implements Runnable {

	private final Context context;
	private final String token;

	LogoutTask( UserSession session, Context context, String token ) {
		this.context = context;
		this.token = token;
	}

	@Override
	public final void run() {

		try {

			ApiClient mApiClient = new ApiClient(this.context);
			
			mApiClient.request("/client/logout", 1,"userToken",this.token );			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
