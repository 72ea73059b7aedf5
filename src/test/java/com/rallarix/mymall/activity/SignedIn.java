package com.rallarix.mymall.activity;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.EncryptUtil;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.stub.server.ShopServer;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** A new account on the stand-in server, signed in and saved as the sign-in screens save it; and the signed-out state. */
final class SignedIn {
	private SignedIn() {
	}

	/** The password typed; the app sends and keeps it hashed, as LoginActivity and RegisterTask do. */
	static final String PASSWORD = "pw";

	static String newAccount() throws IOException, JSONException {
		ShopServer server = ShopServerFixture.server();
		String password = com.baidu.android.pushservice.a.b.c.f(PASSWORD);
		String phone = "137" + (10000000 + new Random().nextInt(89999999));
		ApiClient client = new ApiClient();
		client.request("/client/getvalidcode", 1, "phone", EncryptUtil.encrypt(phone), "type", "0");
		client.request("/client/register", 1, "phone", EncryptUtil.encrypt(phone), "password", EncryptUtil.encrypt(password),
				"validCode", server.lastValidCode(phone));
		JSONObject login = new JSONObject(client.request("/client/login", 1, "phone", EncryptUtil.encrypt(phone),
				"password", EncryptUtil.encrypt(password))).getJSONObject("result");
		UserSession session = UserSession.getInstance();
		session.restoreSession(RuntimeEnvironment.getApplication());
		session.saveLogin(login.getString("token"), phone, password, "");
		return phone;
	}

	/** A fresh process: no session object, and none bound to an earlier test's application and its database. */
	static void signOut() throws ReflectiveOperationException {
		for (String name : new String[] { "instance", "appContext" }) {
			Field field = UserSession.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
	}
}
