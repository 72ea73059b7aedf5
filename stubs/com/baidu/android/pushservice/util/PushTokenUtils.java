// Stand-in for the Baidu push SDK's token helper: the push token is the app id, channel id and user
// id joined with ':'; null when one of them is missing.
package com.baidu.android.pushservice.util;

import android.text.TextUtils;

public class PushTokenUtils {
	public static String buildPushToken(String appId, String channelId, String userId) {
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(channelId) || TextUtils.isEmpty(userId)) {
			return null;
		}
		return appId + ":" + channelId + ":" + userId;
	}
}
