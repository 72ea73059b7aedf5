// Stand-in for a small preferences helper library: reads the one shared file of com.a.a.d.
package com.app.prefs;

import android.content.Context;

public class PrefsUtil {
	public static Object get(Context context, String key, Object defaultValue) {
		return com.a.a.d.get(context, key, defaultValue);
	}
}
