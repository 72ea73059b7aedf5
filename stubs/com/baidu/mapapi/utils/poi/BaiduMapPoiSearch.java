// Stand-in for Baidu map SDK's POI search hand-off; this stand-in opens nothing, so finish has nothing to release.
package com.baidu.mapapi.utils.poi;

import android.content.Context;

public class BaiduMapPoiSearch {
	public static void finish(Context context) {
	}
}
