// Stand-in for trinea's AutoScrollViewPager: a support
// ViewPager that moves to the next page every interval with a Handler, wrapping to the first page
// after the last; the page change animation is stretched by the duration factor.
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class AutoScrollViewPager extends ViewPager {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			scrollOnce();
			handler.postDelayed(this, interval);
		}
	};
	private long interval = 1500;
	private double durationFactor = 1.0;

	public AutoScrollViewPager(Context context) {
		super(context);
		useScaledScroller();
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		useScaledScroller();
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setAutoScrollDurationFactor(double factor) {
		this.durationFactor = factor;
	}

	public void startAutoScroll() {
		startAutoScroll((int) interval);
	}

	/** Starts after the given delay in ms. */
	public void startAutoScroll(int delayMs) {
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, delayMs);
	}

	public void stopAutoScroll() {
		handler.removeCallbacks(scrollTask);
	}

	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		if (count > 1) {
			int next = getCurrentItem() + 1;
			setCurrentItem(next < count ? next : 0, next < count);
		}
	}

	// ViewPager keeps its Scroller in a private field; a Scroller that scales durations replaces it.
	private void useScaledScroller() {
		try {
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
			interpolator.setAccessible(true);
			scroller.set(this, new Scroller(getContext(), (Interpolator) interpolator.get(null)) {
				@Override
				public void startScroll(int startX, int startY, int dx, int dy, int duration) {
					super.startScroll(startX, startY, dx, dy, (int) (duration * durationFactor));
				}
			});
		} catch (Exception e) {
			// the pager keeps its own timing
		}
	}
}
