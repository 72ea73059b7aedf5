/*
 * Timer task that sends an empty message 306 to the street search activity's UI handler each time
 * it runs, so the work is done on that handler's thread.
 */
package com.rallarix.mymall.activity;

import java.util.TimerTask;

final class StreetSearchRefreshTask extends TimerTask {
	private StreetSearchActivity activity;

	StreetSearchRefreshTask(StreetSearchActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.uiHandler.sendEmptyMessage(306);
	}
}
