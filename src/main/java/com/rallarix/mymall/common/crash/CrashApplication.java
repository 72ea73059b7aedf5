package com.rallarix.mymall.common.crash;

import android.app.Application;
import android.content.Context;

/**
 * 
 * <pre>
 * 保存全局 Application 实例
 * </pre>
 */
public class CrashApplication extends Application {

	private static CrashApplication instance;

	/**
	 * Returns null until onCreate has run.
	 */
	public static CrashApplication getInstance() {
		return instance;
	}

	/**
	 * 全局 Context，与 getInstance() 相同，onCreate 之前为 null。
	 */
	public static Context getContext() {
		return instance;
	}

	public static Context getAppContext() {
		return instance == null ? null : instance.getApplicationContext();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set here, once per Application instance.
		instance = this;
		// xUtils 3 (x.image(), DensityUtil) reads the application it was started with
		org.xutils.x.Ext.init(this);
		// the floating windows show their share panel over the activity in front
		registerActivityLifecycleCallbacks(com.rallarix.mymall.service.ActivityTracker.getInstance());
	}
}
