package com.rallarix.mymall.activity;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.EncryptUtil;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.readsms.SMSBroadcastReceiver;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An account of the test's own on the stand-in server, made and signed in as the app's screens do it. */
final class Member {
	private Member() {
	}

	/** The app's start: the session restored from its login table (WelcomeActivity does it). */
	static void newStart() {
		UserSession.getInstance().restoreSession(RuntimeEnvironment.getApplication());
	}

	/** Registers the phone with the password the app would hash and send. */
	static void register(String phone, String password) throws Exception {
		ApiClient client = new ApiClient();
		client.request("/client/getvalidcode", 1, "phone", EncryptUtil.encrypt(phone), "type", "0");
		client.request("/client/register", 1, "phone", EncryptUtil.encrypt(phone), "password",
				EncryptUtil.encrypt(com.baidu.android.pushservice.a.b.c.passwordHash(password)), "validCode",
				ShopServerFixture.server().lastValidCode(phone));
	}

	/** A new account, signed in: the session holds its token as a phone login saves it. */
	static void signIn(String phone, String password) throws Exception {
		register(phone, password);
		String hashed = com.baidu.android.pushservice.a.b.c.passwordHash(password);
		JSONObject answer = new JSONObject(new ApiClient().request("/client/login", 1, "phone", EncryptUtil.encrypt(phone),
				"password", EncryptUtil.encrypt(hashed), "isCombinedLogin", "0"));
		newStart();
		UserSession.getInstance().saveLogin(new JSONObject(answer.getString("result")).getString("token"), phone, hashed, "");
	}

	/**
	 * Around each test: the server, no toasts and the app's start before; after, the shared session signed
	 * out and the screens' static references dropped, so that the tests share one JVM.
	 */
	static TestRule session() {
		return new ExternalResource() {
			@Override
			protected void before() throws Throwable {
				ShopServerFixture.server();
				ShadowToast.reset();
				newStart();
			}

			@Override
			protected void after() {
				signOut();
				LoginActivity.currentActivity = null;
				ManCenterActivity.currentActivity = null;
				AccountActivity.currentActivity = null;
				SMSBroadcastReceiver.setSmsCodeCallback(null);
			}
		};
	}

	/** Leaves the shared session signed out for the next test. */
	static void signOut() {
		UserSession session = UserSession.getInstance();
		session.isLogin = false;
		session.token = "";
		session.myPhone = "";
		session.password = "";
		session.myHead = "";
	}
}
