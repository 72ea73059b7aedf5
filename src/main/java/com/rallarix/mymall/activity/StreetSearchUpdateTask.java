/*
 * Timer task that sends an empty message 305 to the street search activity's UI handler each time
 * it runs, so the work is done on that handler's thread.
 */
package com.rallarix.mymall.activity;

import java.util.TimerTask;

final class StreetSearchUpdateTask extends TimerTask {
	private StreetSearchActivity activity;

	StreetSearchUpdateTask(StreetSearchActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.uiHandler.sendEmptyMessage(305);
	}
}
