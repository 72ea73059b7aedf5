/*
 * Every measurement is computed once in the constructor from the activity's resources and display,
 * then kept in final fields that the getters return. Bar sizes come from the platform's own
 * dimension resources. A size is 0 whenever its resource name is not found or there is no
 * navigation bar.
 */
package com.rallarix.mymall.common;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

/**
 * 系统栏（状态栏、导航栏）的尺寸与位置，供 StatusBarTintHelper 布置着色视图。
 */
public final class SystemBarConfig {
	private final int statusBarHeight;
	private final int navigationBarHeight;
	private final int navigationBarWidth;
	private final boolean hasNavigationBar;
	private final boolean navigationAtBottom;

	public SystemBarConfig(Activity activity, boolean translucentStatus, boolean translucentNavigation) {
		Resources res = activity.getResources();
		boolean portrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		DisplayMetrics metrics = res.getDisplayMetrics();
		// Width of the shorter screen side in dp; for example, 1080 px at density 3 gives 360.
		float smallestWidthDp = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
		this.statusBarHeight = dimen(res, "status_bar_height");
		this.hasNavigationBar = hasNavBar(activity, res);
		this.navigationBarHeight = hasNavigationBar
				? dimen(res, portrait ? "navigation_bar_height" : "navigation_bar_height_landscape") : 0;
		this.navigationBarWidth = hasNavigationBar ? dimen(res, "navigation_bar_width") : 0;
		// Below 600 dp the bar counts as being at the bottom only in portrait. For example, 360 dp
		// in landscape gives false, while 800 dp gives true in either orientation.
		this.navigationAtBottom = smallestWidthDp >= 600 || portrait;
	}

	private static int dimen(Resources res, String name) {
		int id = res.getIdentifier(name, "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	private static boolean hasNavBar(Activity activity, Resources res) {
		// "qemu.hw.mainkeys" 为 "1" 表示有实体键，没有导航栏；"0" 表示强制显示导航栏
		if ("1".equals(StatusBarTintHelper.hardwareKeysProp)) {
			return false;
		}
		if ("0".equals(StatusBarTintHelper.hardwareKeysProp)) {
			return true;
		}
		// When the property is neither 1 nor 0, the platform's config_showNavigationBar flag
		// decides. Only if that resource is missing does the final guess from the menu and back
		// keys apply.
		int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			return res.getBoolean(id);
		}
		return !ViewConfiguration.get(activity).hasPermanentMenuKey()
				&& !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
	}

	public int getStatusBarHeight() {
		return statusBarHeight;
	}

	public int getNavigationBarHeight() {
		return navigationBarHeight;
	}

	public int getNavigationBarWidth() {
		return navigationBarWidth;
	}

	public boolean hasNavigationBar() {
		return hasNavigationBar;
	}

	public boolean isNavigationAtBottom() {
		return navigationAtBottom;
	}
}
