/*
 * Checks that the invite page's share reaches each picked platform in that platform's form.
 * shareTo taps the share button, picks the platform by its tag on the popup panel, and returns the
 * parameters Platform recorded. The recorded share is cleared after each test.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.rallarix.mymall.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The invite page shares the app's invitation, written for the platform picked on the share panel. */
@RunWith(RobolectricTestRunner.class)
public class FriendActivityTest {

	@After
	public void reset() {
		// These fields are static, so if left set they would carry one test's share into the next.
		Platform.lastShare = null;
		Platform.lastSharePlatform = null;
	}

	private static Platform.ShareParams shareTo(FriendActivity activity, String platform) {
		activity.findViewById(R.id.toolbar_share).performClick();
		View panel = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
		panel.findViewById(R.id.share).findViewWithTag(platform).performClick();
		// Runs what the tap posted to the main thread before the recorded share is read.
		ShadowLooper.idleMainLooper();
		assertEquals(platform, Platform.lastSharePlatform.getName());
		return Platform.lastShare;
	}

	@Test
	public void eachPlatformGetsTheInvitationInItsOwnForm() {
		FriendActivity activity = Robolectric.buildActivity(FriendActivity.class).setup().get();
		Platform.ShareParams moments = shareTo(activity, WechatMoments.NAME);
		// Moments receives the link and the logo as separate url and imageUrl values.
		assertEquals("http://service.shop.example/sharingActivities/list", moments.values.get("url"));
		assertEquals("http://content.shop.example/app/logo.png", moments.values.get("imageUrl"));

		Platform.ShareParams weibo = shareTo(activity, SinaWeibo.NAME);
		// Weibo receives the link appended to its text after a newline, with no url value.
		assertTrue(weibo.values.get("text").endsWith("\nhttp://service.shop.example/sharingActivities/list"));
		assertNull(weibo.values.get("url"));
	}
}
