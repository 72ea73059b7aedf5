package com.rallarix.mymall.common.other;

import android.app.Application;
import android.content.Context;

import com.rallarix.mymall.common.crash.CrashApplication;

import org.xutils.x;

/**
 * Makes sure the app-wide pieces the screens draw with are started before a screen uses them:
 * xUtils 3 (x.image(), DensityUtil) on the application (starting it again changes nothing).
 * One instance; screens mark it paused while they are stopped.
 */
public final class AppInitializer {
	public static AppInitializer instance = new AppInitializer();

	private Context appContext;
	private boolean paused;

	private AppInitializer() {
	}

	public static AppInitializer getInstance() {
		return instance;
	}

	public static void init(Context context) {
		instance.appContext = context.getApplicationContext();
		instance.init();
	}

	public void init() {
		Context context = appContext != null ? appContext : CrashApplication.getAppContext();
		if (context instanceof Application) {
			x.Ext.init((Application) context);
		}
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}
}
