/*
 * Checks EncryptUtil against the stub sign-in server. Two encryptions of one phone differ, yet the
 * server reads each one back. Registering with one ciphertext and logging in with the other both
 * succeed, and a different password is refused.
 */
package com.rallarix.mymall.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.rallarix.mymall.stub.server.ShopServer;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptUtilTest {

	// the sign-in server must read back what each call encrypts under its own random key
	@Test
	public void signInServerDecodesEveryFreshEncryption() throws Exception {
		ShopServer server = ShopServerFixture.server();
		ApiClient client = new ApiClient();
		String phone = "13912345678";
		String first = EncryptUtil.encrypt(phone);
		String second = EncryptUtil.encrypt(phone);
		// A fresh random key per call makes the two results differ.
		assertNotEquals(first, second);

		// Asks for a code first so lastValidCode has one for registration.
		client.request("/client/getvalidcode", 1, "phone", EncryptUtil.encrypt(phone), "type", "0");
		JSONObject registered = new JSONObject(client.request("/client/register", 1, "phone", first,
				"password", EncryptUtil.encrypt("secret-1"), "validCode", server.lastValidCode(phone)));
		assertEquals(0, registered.getInt("status"));

		// The second ciphertext must still name the phone registered with the first.
		JSONObject login = new JSONObject(client.request("/client/login", 1, "phone", second,
				"password", EncryptUtil.encrypt("secret-1"), "isCombinedLogin", "0"));
		assertEquals(0, login.getInt("status"));
		JSONObject wrong = new JSONObject(client.request("/client/login", 1, "phone", second,
				"password", EncryptUtil.encrypt("secret-2"), "isCombinedLogin", "0"));
		assertNotEquals(0, wrong.getInt("status"));
	}
}
