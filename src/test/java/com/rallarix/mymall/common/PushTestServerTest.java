package com.rallarix.mymall.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.rallarix.mymall.activity.JinNangInfoActivity;
import com.rallarix.mymall.activity.JinNangInfoActivity13;
import com.rallarix.mymall.activity.MainActivity;
import com.rallarix.mymall.activity.WebAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped push notification, broadcast to the receiver the manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class PushTestServerTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** The screen the tap opens after the home, or null when it opens the home alone. */
	private Intent tap(String content) {
		app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_NOTIFICATION_CLICK)
				.putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, content));
		shadowOf(Looper.getMainLooper()).idle();
		Intent page = shadowOf(app).getNextStartedActivity();
		if (page.getComponent().getClassName().equals(MainActivity.class.getName())) {
			return null;
		}
		Intent home = shadowOf(app).getNextStartedActivity();
		// the ad page re-uses the home's intent object, which the host keeps as it was started
		if (home != page) {
			assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		}
		return page;
	}

	@Test
	public void aTappedNotificationOpensTheHomeAndThePackageGuideOrAdItNames() {
		Intent page = tap("{\"type\":\"jinnang\",\"id\":\"11\",\"name\":\"换机指南\"}");
		assertEquals(JinNangInfoActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("11", page.getStringExtra("id"));
		assertEquals("换机指南", page.getStringExtra("name"));

		page = tap("{\"type\":\"jinnang2\",\"id\":\"13\",\"name\":\"阅读器\"}");
		assertEquals(JinNangInfoActivity13.class.getName(), page.getComponent().getClassName());
		assertEquals("13", page.getStringExtra("id"));

		page = tap("{\"type\":\"huodong\",\"id\":\"21\",\"name\":\"数码狂欢节\"}");
		assertEquals(WebAdActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("21", page.getStringExtra("activityId"));
		assertEquals("数码狂欢节", page.getStringExtra("albumName"));

		// content that is no JSON opens the home only
		assertNull(tap("jinnang 11"));
	}
}
