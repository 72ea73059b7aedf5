package com.rallarix.mymall.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.rallarix.mymall.stub.server.ShopServer;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {
	private final Context context = RuntimeEnvironment.getApplication();

	// a fresh start of the app: a new session object reading coe_db_user.db
	private UserSession restart() {
		UserSession session = new UserSession();
		session.restoreSession(context);
		return session;
	}

	@Test
	public void restoreFindsTheLastPhoneLoginOnly() {
		UserSession first = restart();
		first.saveLogin("tok-a", "13800000001", "pw-a", "http://img/a.png");
		first.saveLogin("tok-b", "13800000002", "pw-b", "http://img/b.png");
		assertTrue(first.isLoggedIn());

		UserSession next = restart();
		assertTrue(next.isAutoLogin());
		assertFalse(next.isLoggedIn());
		assertEquals("tok-b", next.getToken());
		assertEquals("13800000002", next.getPhone());
		assertEquals("pw-b", next.getPassword());
		// the newer screens read the same stored login under their own names
		assertEquals("tok-b", next.getUserToken());

		// a new avatar keeps the login for the next start
		next.updateHead("http://img/c.png");
		assertTrue(restart().isAutoLogin());
	}

	@Test
	public void platformLoginRestoresWithoutAPhone() {
		UserSession first = restart();
		first.saveLogin("tok-a", "13800000001", "pw-a", "");
		first.saveOpenIdLogin("tok-q", "http://img/q.png", "QQ", "open-1");
		// a new avatar marks the platform sign-in's row, not the earlier phone's
		first.updateHead("http://img/r.png");

		UserSession next = restart();
		assertTrue(next.isAutoLogin());
		assertEquals("tok-q", next.getToken());
		assertEquals("", next.getPhone());
		assertEquals("QQ", next.getPlatform());
		assertEquals("open-1", next.getOpenId());
	}

	@Test
	public void logoutLeavesNothingToRestore() {
		UserSession first = restart();
		first.saveLogin("tok-a", "13800000001", "pw-a", "");
		first.logout(context);
		assertFalse(first.isLoggedIn());
		assertEquals("", first.getToken());

		UserSession next = restart();
		assertFalse(next.isAutoLogin());
		assertEquals("", next.getToken());
	}

	// the newer home screen's start: restore the stored login, then sign in again with it
	@Test
	public void homeStartSignsTheStoredAccountInAgain() throws Exception {
		ShopServer server = ShopServerFixture.server();
		ApiClient client = new ApiClient();
		String phone = "13700000007";
		client.request("/client/getvalidcode", 1, "phone", EncryptUtil.encrypt(phone), "type", "0");
		client.request("/client/register", 1, "phone", EncryptUtil.encrypt(phone), "password",
				EncryptUtil.encrypt("pw-7"), "validCode", server.lastValidCode(phone));

		restart().saveLogin("stale", phone, "pw-7", "");

		// a new process: the shared session object, not yet logged in
		UserSession session = UserSession.getInstance();
		session.isLogin = false;
		session.prepare();
		session.loadSettings();
		session.syncState();
		for (int i = 0; i < 3000 && !session.isLoggedIn(); i++) {
			Thread.sleep(10);
		}
		assertTrue(session.isLoggedIn());
		assertFalse("stale".equals(session.getToken()));
		assertEquals(session.getToken(), restart().getToken());
	}
}
