package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.lang.ref.WeakReference;

/**
 * Auto-scroll of the home tab's banner pager, the fragment held weakly: 1 turns one page and comes
 * again in 3 s from the page shown, 2 pauses while the user drags, 3 resumes; 4 (the page the user
 * settled on) needs nothing, the next turn starts from it. With fewer than two pages nothing turns.
 */
class BannerHandler2 extends Handler {
	private static final long INTERVAL_MS = 3000;
	private final WeakReference<? extends Fragment> fragmentRef;
	private int count;
	private boolean paused;

	BannerHandler2(WeakReference<? extends Fragment> fragmentRef) {
		this.fragmentRef = fragmentRef;
	}

	final void setCount(int count) {
		this.count = count;
	}

	ViewPager pager(Fragment fragment) {
		return ((MainFragment) fragment).bannerPager;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		Fragment fragment = fragmentRef.get();
		if (fragment == null) {
			return;
		}
		ViewPager pager = pager(fragment);
		switch (msg.what) {
		case 1:
			removeMessages(1);
			if (!paused && count > 1 && pager != null) {
				pager.setCurrentItem(pager.getCurrentItem() + 1);
			}
			sendEmptyMessageDelayed(1, INTERVAL_MS);
			break;
		case 2:
			paused = true;
			break;
		case 3:
			paused = false;
			removeMessages(1);
			sendEmptyMessageDelayed(1, INTERVAL_MS);
			break;
		default:
			break;
		}
	}
}
