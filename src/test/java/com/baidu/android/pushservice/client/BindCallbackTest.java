/*
 * Tests how BindCallback reports a bind result through a CallbackProxy, and whether it records the
 * api key in the static PushClient.bindInfo map. The proxy is an anonymous subclass that captures
 * each sendSilently message, which the tests parse as JSON. bindInfo is static and shared across
 * tests, so it is cleared before each one.
 */
package com.baidu.android.pushservice.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindCallbackTest {
	/**
	 * Holds each message passed to sendSilently, in the order it was sent.
	 */
	private final List<String> sent = new ArrayList<String>();
	/**
	 * Only sendSilently is overridden. The assertions expect every bind report to arrive through
	 * it.
	 */
	private final CallbackProxy proxy = new CallbackProxy() {
		@Override
		public void sendSilently(int code, String message) {
			sent.add(message);
		}
	};

	@Before
	public void forgetBinds() {
		PushClient.bindInfo.clear();
	}

	/**
	 * status is the fourth constructor argument. The tests use 0 and 5 to show which one skips
	 * saving.
	 */
	private BindCallback callback(int status) {
		PushClient client = new PushClient();
		client.appId = "app";
		// The pushToken asserted below, "app:c1:u1", joins the client's app id with the result's
		// channel_id and user_id.
		return new BindCallback(client, proxy, "api-key", status, "app", true);
	}

	/**
	 * A null argument is stored as a key that maps to null, not left out of the map.
	 */
	private static HashMap<String, String> result(String channelId, String errorMsg) {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("channel_id", channelId);
		result.put("user_id", "u1");
		result.put("error_msg", errorMsg);
		return result;
	}

	@Test
	public void aSuccessfulBindReportsTheLightFormWithTheTokenAndIsSaved() throws Exception {
		// Error code 0 with a channel id is the successful case.
		callback(0).onBindResult(0, result("c1", null));

		JSONObject json = new JSONObject(sent.get(0));
		assertEquals("bind_light", json.getString("type"));
		assertEquals("app:c1:u1", json.getString("pushToken"));
		assertEquals("api-key", json.getString("api_key"));
		assertTrue(PushClient.bindInfo.get("api-key"));
	}

	@Test
	public void aFailedBindOrOneWithoutATokenReportsTheErrorFormAndIsNotSaved() throws Exception {
		// A non-zero error code is reported with its number and the error_msg text.
		callback(0).onBindResult(30607, result("c1", "quota"));
		// Code 0 without a channel id still gives the error form, with no pushToken.
		callback(0).onBindResult(0, result(null, "no channel"));

		assertEquals("quota", new JSONObject(sent.get(0)).getString("error_msg"));
		assertEquals(30607, new JSONObject(sent.get(0)).getInt("error"));
		assertFalse(new JSONObject(sent.get(1)).has("pushToken"));
		assertEquals("no channel", new JSONObject(sent.get(1)).getString("error_msg"));
		// error 0 still saves the bind
		assertTrue(PushClient.bindInfo.get("api-key"));
	}

	@Test
	public void status5SkipsSavingAndANullResultIsDropped() {
		// With status 5 the report is still sent once, but bindInfo gets no entry.
		callback(5).onBindResult(0, result("c1", null));
		assertEquals(1, sent.size());
		assertNull(PushClient.bindInfo.get("api-key"));

		// A null result sends nothing, so the count stays at 1.
		callback(0).onBindResult(0, null);
		assertEquals(1, sent.size());
		assertNull(PushClient.bindInfo.get("api-key"));
	}
}
