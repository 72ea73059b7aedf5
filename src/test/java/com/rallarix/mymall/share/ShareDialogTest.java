/*
 * Shows ShareDialog over a bare activity, with a listener that logs every callback and a content
 * provider that titles the share by platform. Each test finds the dialog's panel as the latest
 * PopupWindow and taps a platform or cancel. It then checks what Platform recorded as the last
 * share.
 */
package com.rallarix.mymall.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.rallarix.mymall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
	/**
	 * Callbacks in the order they arrive, compared as a list string such as [complete
	 * WechatMoments].
	 */
	private final List<String> events = new ArrayList<String>();
	private Activity activity;
	private ShareDialog dialog;

	@Before
	public void showPanel() {
		// lastShare is a static field of Platform, so without this reset a share from an earlier
		// test would still be there.
		Platform.lastShare = null;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		dialog = new ShareDialog(activity);
		dialog.setPlatformActionListener(new PlatformActionListener() {
			public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
				events.add("complete " + platform.getName());
			}

			public void onError(Platform platform, int action, Throwable error) {
				events.add("error");
			}

			public void onCancel(Platform platform, int action) {
				events.add("cancel");
			}
		});
		// The title names the platform, which shows which platform the provider was called for.
		dialog.setContentProvider(new ShareContentProvider() {
			public void prepareContent(Platform.ShareParams params, Platform platform) {
				params.setTitle("title for " + platform.getName());
			}
		});
		dialog.initView();
		dialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	private View panel() {
		PopupWindow popup = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
		return popup.getContentView();
	}

	@Test
	public void thePickedPlatformSharesWhatTheProviderWroteForItAndTheListenerHearsTheResult() {
		ShareContent content = new ShareContent();
		dialog.setShareContent(content);
		LinearLayout platforms = (LinearLayout) panel().findViewById(R.id.share);
		assertEquals(6, platforms.getChildCount());
		// Each platform view is tagged with its platform's NAME.
		platforms.findViewWithTag(WechatMoments.NAME).performClick();
		// Platform.share posts onComplete to the main looper, so the listener only runs here.
		ShadowLooper.idleMainLooper();

		// This is the same object: the dialog hands the ShareContent itself to share(), with the
		// provider's title written into it.
		assertSame(content, Platform.lastShare);
		assertEquals("title for WechatMoments", content.values.get("title"));
		assertEquals("[complete WechatMoments]", events.toString());
	}

	@Test
	public void cancelSharesNothing() {
		panel().findViewById(R.id.cancel).performClick();
		ShadowLooper.idleMainLooper();

		// Cancel neither shares nor calls the listener, not even onCancel.
		assertNull(Platform.lastShare);
		assertEquals("[]", events.toString());
	}
}
