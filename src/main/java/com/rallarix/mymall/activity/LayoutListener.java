/*
 * After a layout pass of the detail tab, sizes the product web view to the screen height minus
 * dipToPx(88) and the status bar height.
 */
package com.rallarix.mymall.activity;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.RelativeLayout;

import m.framework.utils.Utils;

final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private ProductInfoActivity activity;

	LayoutListener(ProductInfoActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void onGlobalLayout() {
		// Removes itself so the resize runs once; the older removal call is used below API 16,
		// where removeOnGlobalLayoutListener isn't available.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			activity.detailTab.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		else
			activity.detailTab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		Rect r = new Rect();
		Window window = activity.getWindow();
		View view = window.getDecorView();
		view.getWindowVisibleDisplayFrame(r);

		// The visible frame's top is taken as the status bar height; e.g. a 1920 px screen, 264 px
		// from dipToPx(88) and a top of 72 leave 1584 px for the web view.
		int statusBarHeight = r.top;

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.webView.getLayoutParams();
		params.height = Utils.getScreenHeight(activity.context) - Utils.dipToPx(activity.context, 88) - statusBarHeight;
		activity.webView.setLayoutParams(params);
	}
}
