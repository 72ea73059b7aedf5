package com.rallarix.mymall.activity;

import com.rallarix.mymall.common.UserSession;

import java.lang.reflect.Field;
import java.util.Random;

/** A new account on the stand-in server, signed in and saved as the sign-in screens save it; and the signed-out state. */
final class SignedIn {
	private SignedIn() {
	}

	/** The password typed; the app sends and keeps it hashed, as LoginActivity and RegisterTask do. */
	static final String PASSWORD = "pw";

	static String newAccount() throws Exception {
		String phone = "137" + (10000000 + new Random().nextInt(89999999));
		Member.signIn(phone, PASSWORD);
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
