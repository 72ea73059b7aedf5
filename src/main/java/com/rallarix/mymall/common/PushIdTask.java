/*
 * Sets the session's pushId to the value the push library returns for the stored application
 * context. Without a context, pushId stays unchanged.
 */
package com.rallarix.mymall.common;

final class PushIdTask implements Runnable {
	
	private UserSession session;

	PushIdTask(UserSession session) {
		this.session = session;
	}

	@Override
	public final void run() {
		if(null != UserSession.appContext) {
			this.session.pushId = com.baidu.android.pushservice.a.b.c.pushId(UserSession.appContext);
		}
		
	}

}
