package com.rallarix.mymall.common.crash;

import android.app.Application;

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

	@Override
	public void onCreate() {
		super.onCreate();
		// Set here, once per Application instance.
		instance = this;
	}
}
