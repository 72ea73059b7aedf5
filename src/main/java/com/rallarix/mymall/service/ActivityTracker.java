package com.rallarix.mymall.service;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * 记录当前在前台的界面，悬浮窗的分享面板显示在它上面。应用启动时注册为界面生命周期回调。
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
	private static ActivityTracker instance;
	private WeakReference<Activity> current;

	public static synchronized ActivityTracker getInstance() {
		if (instance == null) {
			instance = new ActivityTracker();
		}
		return instance;
	}

	public Activity getCurrentActivity() {
		return current == null ? null : current.get();
	}

	@Override
	public void onActivityResumed(Activity activity) {
		current = new WeakReference<Activity>(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		if (getCurrentActivity() == activity) {
			current = null;
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
