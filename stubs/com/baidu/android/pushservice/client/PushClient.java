// Stand-in for the Baidu push SDK's client (used by the tree's BindCallback and TokenCallback), for a
// cloud service that is not there: bind state and message info are kept in memory, and a token
// request is answered at once with no token (onTokenResult(false, null)).
package com.baidu.android.pushservice.client;

import com.baidu.android.pushservice.listener.TokenListener;

import java.util.HashMap;
import java.util.Map;

public class PushClient {
	static final Map<String, Boolean> bindInfo = new HashMap<String, Boolean>();
	static final Map<String, MessageInfo> messageInfo = new HashMap<String, MessageInfo>();
	String appId;

	static void saveMessageInfo(String appId, MessageInfo info) {
		messageInfo.put(appId, info);
	}

	void handleMessageInfo(boolean firstBind, String appId, MessageInfo info) {
	}

	static void deliverMessageInfo(MessageInfo info, String appId, Object extra, String token) {
	}

	static void saveBindInfo(String apiKey, Object extra, boolean bound) {
		bindInfo.put(apiKey, bound);
	}

	/** Requests the message info and token for the api key. */
	static void requestToken(PushClient client, String apiKey, Object a, Object b, TokenListener listener) {
		listener.onTokenResult(false, null);
	}
}
