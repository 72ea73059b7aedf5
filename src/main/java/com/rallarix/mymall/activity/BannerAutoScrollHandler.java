/*
 * Drives the banner pager from message codes held weakly against the activity: 1 advances one page
 * and schedules the next advance after 3000 ms, 2 pauses, 3 resumes and schedules an advance, and
 * 4 sets the position from arg1. Messages are ignored once the activity is gone.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class BannerAutoScrollHandler extends Handler {

	private WeakReference<MainActivity> activityRef;
	
	private int position = 0;

	private int pageCount = 1;
	
	private boolean paused = false;
	
	protected BannerAutoScrollHandler(WeakReference<MainActivity> activityRef) {
		this.activityRef = activityRef;
	}
	
	/**
	 * Must not be 0, because the modulo in the advance step would throw.
	 */
	public final void setPageCount(int count) {
		this.pageCount = count;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		MainActivity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		if (this.paused && activity.bannerHandler.hasMessages(1)) {
			activity.bannerHandler.removeMessages(1);
		}
		switch (msg.what) {
		case 1:
			this.position += 1;
			// bannerStep wraps the raw position into a page index. With 4 pages, position 5 gives
			// step 1, and position -1 gives -1, which is shifted up to 3.
			activity.bannerStep = this.position % this.pageCount;
			if (activity.bannerStep < 0) {
				activity.bannerStep += this.pageCount;
			}
			activity.bannerPager.setCurrentItem(this.position);
			if (activity.bannerHandler.hasMessages(1)) {
				activity.bannerHandler.removeMessages(1);
			}
			activity.bannerHandler.sendEmptyMessageDelayed(1, 3000L);
			break;
		case 2:
			this.paused = true;
			break;
		case 3:
			this.paused = false;
			activity.bannerHandler.sendEmptyMessageDelayed(1, 3000L);
			break;
		case 4:
			this.position = msg.arg1;
			break;
		default:
			break;
		}
	}

}
