// Stand-in for PullToRefresh's obfuscated dimension helper: dp to px.
package com.handmark.pulltorefresh.library.a;

import android.content.Context;

public class f {
	public static int dpToPx(Context context, float dp) {
		return com.baidu.android.pushservice.a.b.c.dpToPx(context, dp);
	}
}
