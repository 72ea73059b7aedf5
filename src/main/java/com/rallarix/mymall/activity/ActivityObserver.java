/*
 * Registers with the application's lifecycle callbacks when it is constructed. It ignores
 * callbacks for every activity except the one brand activity it holds. Start hooks the product
 * list's touch listener, resume and pause flip isPaused, and destroy unregisters it.
 */
package com.rallarix.mymall.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.rallarix.mymall.common.crash.CrashApplication;

/**
 * 跟随我的品牌页的生命周期：记下是否暂停（isPaused），界面显示后把商品列表的触摸交给它的手势识别
 * （左滑打开我的品牌宫格），界面销毁后不再跟随。
 */
final class ActivityObserver implements Application.ActivityLifecycleCallbacks, View.OnTouchListener {
	private MyMainBrandActivity activity;

	ActivityObserver(MyMainBrandActivity activity) {
		this.activity = activity;
		CrashApplication application = CrashApplication.getInstance();
		// Without an application instance nothing is registered, so this observer never updates
		// isPaused or the touch hook.
		if (application != null) {
			application.registerActivityLifecycleCallbacks(this);
		}
	}

	@Override
	public void onActivityCreated(Activity a, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity a) {
		// listView may still be null, so the check repeats on every start. Later starts simply set
		// the same listener again.
		if (a == activity && activity.listView != null) {
			activity.listView.setOnTouchListener(this);
		}
	}

	@Override
	public void onActivityResumed(Activity a) {
		if (a == activity) {
			activity.isPaused = false;
		}
	}

	@Override
	public void onActivityPaused(Activity a) {
		if (a == activity) {
			activity.isPaused = true;
		}
	}

	@Override
	public void onActivityStopped(Activity a) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity a, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity a) {
		if (a == activity) {
			// Unregistering when the held activity is destroyed stops further callbacks from
			// reaching this observer.
			a.getApplication().unregisterActivityLifecycleCallbacks(this);
		}
	}

	// 只看手势，不拦下列表自己的滚动和下拉
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches that arrive before a detector exists are ignored.
		if (activity.gestureDetector != null) {
			activity.gestureDetector.onTouchEvent(event);
		}
		return false;
	}
}
