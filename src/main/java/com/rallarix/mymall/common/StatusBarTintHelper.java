/*
 * Lays tint views over the system bars of an activity's window. The constructor works out whether
 * the status and navigation bars are translucent from the theme attributes and the window flags
 * (API 19 and up), builds a SystemBarConfig from the result, and adds one hidden View per
 * translucent bar to the decor view, sized from that config. Callers then change the status view
 * through the two setters, which do nothing when the status bar is not translucent. The static
 * block reads a system property once, at class load.
 */
package com.rallarix.mymall.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public final class StatusBarTintHelper {
	/**
	 * Filled once by the static block; it stays null below API 19 or when any step of the
	 * reflective lookup throws.
	 */
	static String hardwareKeysProp;

	static {
		if (Build.VERSION.SDK_INT >= 19) {
			try {
				@SuppressWarnings("rawtypes")
				Class SystemPropertiesClass = Class
				.forName("android.os.SystemProperties");

				// SystemProperties is not in the public SDK, so its get(String) method is looked
				// up and made accessible through reflection.
				Method getProperty = SystemPropertiesClass.getDeclaredMethod(
						"get", new Class[] { String.class });

				getProperty.setAccessible(true);

				hardwareKeysProp = (String) getProperty.invoke(
						null,
						new Object[] { "qemu.hw.mainkeys" });
			} catch (Throwable localThrowable) {
				hardwareKeysProp = null;
			}
		}
	}

	private final SystemBarConfig tintConfig;
	/**
	 * True when the theme attribute or the window flag asks for it; the status view exists only in
	 * that case, so the setters check this flag before using the view.
	 */
	private boolean statusTranslucent;
	private boolean navTranslucent;
	private View statusView;
	private View navView;

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public StatusBarTintHelper(Activity activity) {
		Window localView2 = activity.getWindow();
		ViewGroup localCFrameLayout = (ViewGroup) localView2.getDecorView();

		if (Build.VERSION.SDK_INT >= 19) {
			// The getBoolean indices 0 and 1 below follow the order of the attributes in this
			// array.
			TypedArray localTypedArray = activity.obtainStyledAttributes(new int[] {
					android.R.attr.windowTranslucentStatus,
					android.R.attr.windowTranslucentNavigation });
			try {
				this.statusTranslucent = localTypedArray.getBoolean(0, false);
				this.navTranslucent = localTypedArray.getBoolean(1, false);
			} finally {
				// Recycled in finally so the TypedArray is released even if reading it throws.
				localTypedArray.recycle();
			}

			WindowManager.LayoutParams attributes = localView2.getAttributes();
			int i = attributes.flags;
			// The window flags can only turn translucency on, never off, whatever the theme says.
			if ((i & 0x4000000) != 0)
				this.statusTranslucent = true;
			if ((i & 0x8000000) != 0)
				this.navTranslucent = true;

		}

		this.tintConfig = new SystemBarConfig(activity,
				this.statusTranslucent, this.navTranslucent);
		// With no navigation bar, no navigation tint view is created, even when translucency was
		// requested.
		if (!this.tintConfig.hasNavigationBar()) {
			this.navTranslucent = false;
		}

		if (this.statusTranslucent) {
			this.statusView = new View(activity);

			FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(
					-1, this.tintConfig.getStatusBarHeight());
			localLayoutParams.gravity = 48;
			// When the navigation bar sits at the side, the right margin keeps the status view
			// from running under it.
			if ((this.navTranslucent) && (!this.tintConfig.isNavigationAtBottom()))
				localLayoutParams.rightMargin = this.tintConfig.getNavigationBarWidth();

			this.statusView.setLayoutParams(localLayoutParams);
			this.statusView.setBackgroundColor(-1728053248);
			// Both views start GONE. setStatusBarVisible can show the status view; this class has
			// no setter for the navigation view.
			this.statusView.setVisibility(View.GONE);
			localCFrameLayout.addView(this.statusView);
		}

		if (this.navTranslucent) {
			this.navView = new View(activity);

			FrameLayout.LayoutParams localLayoutParams = null;
			// A bottom bar gets a full-width strip of the bar's height. Otherwise the view is a
			// full-height column of the bar's width.
			if (this.tintConfig.isNavigationAtBottom()) {
				localLayoutParams = new FrameLayout.LayoutParams(-1,
						this.tintConfig.getNavigationBarHeight());
				localLayoutParams.gravity = 80;
			} else {
				localLayoutParams = new FrameLayout.LayoutParams(this.tintConfig
						.getNavigationBarWidth(), -1);
				localLayoutParams.gravity = 5;
			}

			this.navView.setLayoutParams(localLayoutParams);
			this.navView.setBackgroundColor(-1728053248);
			this.navView.setVisibility(View.GONE);
			localCFrameLayout.addView(this.navView);
		}
	}

	/**
	 * statusView is null unless the status bar is translucent, so the guard both skips the change
	 * and avoids a null dereference.
	 */
	public final void setStatusBarBackgroundRes(int res) {
		if (this.statusTranslucent)
			this.statusView.setBackgroundResource(res);
	}

	public final void setStatusBarVisible(boolean paramBoolean) {
		if (this.statusTranslucent)
			this.statusView.setVisibility(paramBoolean ? View.VISIBLE : View.GONE);
	}
}
