// Stand-in for Baidu map SDK's navigation hand-off; this stand-in opens nothing, so finish has nothing to release.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {
	public static void finish(Context context) {
	}
}
