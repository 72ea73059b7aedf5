/*
 * Tests TokenCallback, which wraps a BindCallback, on whether a MessageInfo is stored in the
 * static PushClient.messageInfo map under the app id and passed to handleMessageInfo. The client
 * overrides handleMessageInfo to record each info it receives. The map is cleared before each test
 * because it is static.
 */
package com.baidu.android.pushservice.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenCallbackTest {
	private final List<MessageInfo> handled = new ArrayList<MessageInfo>();
	private final PushClient client = new PushClient() {
		@Override
		void handleMessageInfo(boolean firstBind, String appId, MessageInfo info) {
			handled.add(info);
		}
	};

	@Before
	public void forgetInfo() {
		PushClient.messageInfo.clear();
	}

	private TokenCallback callback(int status) {
		// "app" is the app id, which becomes the map key checked below.
		return new TokenCallback(new BindCallback(client, new CallbackProxy(), "api-key", status, "app", true), "token");
	}

	@Test
	public void theInfoIsStoredAndHandledOnlyOnSuccess() {
		MessageInfo info = new MessageInfo("key", "token");
		// With false as the first argument, nothing is stored and nothing is handled.
		callback(0).onTokenResult(false, info);
		assertNull(PushClient.messageInfo.get("app"));
		assertEquals(0, handled.size());

		callback(0).onTokenResult(true, info);
		assertSame(info, PushClient.messageInfo.get("app"));
		assertEquals(1, handled.size());
	}

	@Test
	public void status5DeliversInsteadOfStoringEvenOnSuccess() {
		// Status 5 with a successful result still leaves the map empty and the overridden handler
		// uncalled.
		callback(5).onTokenResult(true, new MessageInfo("key", "token"));
		assertNull(PushClient.messageInfo.get("app"));
		assertEquals(0, handled.size());
	}
}
