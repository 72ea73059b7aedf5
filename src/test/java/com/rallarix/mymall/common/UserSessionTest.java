package com.rallarix.mymall.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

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
}
