// Stand-in for Baidu's push SDK entry point (a cloud service): startWork contacts nothing, so no
// message ever arrives through it.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
	public static void startWork(Context context, int loginType, String apiKey) {
	}
}
