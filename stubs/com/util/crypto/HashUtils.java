// Stand-in for a small hashing helper library: the password hash the app stores at login and
// registration (com.baidu.android.pushservice.a.b.c.passwordHash), so RestHandActivity can compare with it.
package com.util.crypto;

public class HashUtils {
	public static String hash(String text) {
		return com.baidu.android.pushservice.a.b.c.passwordHash(text);
	}
}
