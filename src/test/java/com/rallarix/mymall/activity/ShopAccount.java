package com.rallarix.mymall.activity;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import org.json.JSONObject;

/** An account of a test's own on the stand-in server: signed up with the code the server sent, then signed in. */
final class ShopAccount {
	private ShopAccount() {
	}

	/** The sign-in token of a new account for the phone. */
	static String token(String phone) throws Exception {
		ApiClient client = new ApiClient();
		client.post("/client/getvalidcode", 1, "phone", phone, "type", "0");
		client.post("/client/register", 1, "phone", phone, "password", "pw", "validCode", ShopServerFixture.server().lastValidCode(phone));
		return new JSONObject(client.post("/client/login", 1, "phone", phone, "password", "pw", "isCombinedLogin", "0"))
				.getJSONObject("result").getString("token");
	}
}
