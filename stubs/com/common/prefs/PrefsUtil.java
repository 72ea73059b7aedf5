// Stand-in for a small preferences helper library: writes into the one shared file of com.a.a.d.
package com.common.prefs;

import android.content.Context;

public class PrefsUtil {
	public static void put(Context context, String key, Object value) {
		com.a.a.d.put(context, key, value);
	}
}
