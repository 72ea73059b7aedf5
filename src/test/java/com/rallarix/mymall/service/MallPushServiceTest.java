/*
 * Runs MallPushService against the ShopServer from ShopServerFixture. Pushes queued on the server
 * before the service connects should arrive as notifications. A connectivity broadcast with no
 * active network should make NetworkReceiver send the service its shut-down intent, after which
 * the service stops itself. The controller field lets the @After hook destroy whichever service a
 * test started.
 */
package com.rallarix.mymall.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.rallarix.mymall.activity.HomePage;
import com.rallarix.mymall.stub.server.ShopServer;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The push service HomePage starts, and the network receiver that starts or stops it. */
@RunWith(RobolectricTestRunner.class)
public class MallPushServiceTest {
	private ServiceController<MallPushService> controller;

	@After
	public void stopService() {
		if (controller != null) {
			controller.destroy();
		}
	}

	/**
	 * Polls for up to 1500 rounds of 20 ms, about 30 seconds, idling the main looper each round so
	 * that work posted to the main thread runs. The condition is checked once more after the loop,
	 * for the failure message.
	 */
	private static void until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("the push did not get there within 30 s", done.getAsBoolean());
	}

	private static Map<String, Object> message(String type, String title) {
		Map<String, Object> message = new LinkedHashMap<String, Object>();
		message.put("type", type);
		message.put("messageShort", title);
		message.put("messageBody", "正文");
		message.put("ID", "12");
		return message;
	}

	private MallPushService connect(Application app) {
		// Uses flags 0 and start id 1, as for a first start. The controller is kept so that the
		// shut-down intent can later reach this same instance.
		controller = Robolectric.buildService(MallPushService.class, MallPushService.connectIntent(app)).create().startCommand(0, 1);
		return controller.get();
	}

	@Test
	public void aPushedMessageBecomesANotificationThatOpensTheHome() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShopServer server = ShopServerFixture.server();
		// type 3 is no message for the user
		String skipped = server.publishPush("", message("3", "内部"));
		// Both pushes are published before the service connects, so they wait on the server until
		// the service takes them.
		String shown = server.publishPush("", message("2", "降价提醒"));
		connect(app);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		until(() -> !server.isPushPending(shown) && shadowOf(manager).size() == 1);
		// The type 3 push is never taken off the server, and since size() is 1 it posted no
		// notification.
		assertTrue(server.isPushPending(skipped));

		List<Notification> all = shadowOf(manager).getAllNotifications();
		assertEquals("降价提醒", shadowOf(all.get(0)).getContentTitle().toString());
		Intent home = shadowOf(all.get(0).contentIntent).getSavedIntent();
		assertEquals(HomePage.class.getName(), home.getComponent().getClassName());
		// The tap opens HomePage with push set to 1; pushType and pushId are carried over from the
		// message's type and ID.
		assertEquals("1", home.getStringExtra("push"));
		assertEquals("2", home.getStringExtra("pushType"));
		assertEquals("12", home.getStringExtra("pushId"));
	}

	@Test
	public void withoutANetworkTheServiceShutsDown() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShopServerFixture.server();
		MallPushService service = connect(app);
		until(() -> service.socket.isConnected());

		// reconnects asked for before now (a socket's error, or an earlier test's destroyed service) are not the receiver's
		shadowOf(app).clearStartedServices();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		new NetworkReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Because of clearStartedServices above, this is the first start asked for since then.
		// Only its action is compared.
		Intent shutDown = shadowOf(app).getNextStartedService();
		assertEquals(MallPushService.shutDownIntent(app).getAction(), shutDown.getAction());
		// The shut-down intent goes to the same instance as start id 2.
		controller.withIntent(shutDown).startCommand(0, 2);
		until(() -> shadowOf(service).isStoppedBySelf());
	}
}
