// Stand-in for the obfuscated SharedPreferences helper of the app's image-loader library. It holds the
// one preferences file behind every prefs helper the app calls (com.common.prefs, com.app.prefs,
// com.common.utils.PreferenceUtils), so they all see the same gesture-lock keys.
package com.a.a;

import android.content.Context;
import android.content.SharedPreferences;

public class d {
	/** The preferences file all the helpers share. */
	public static final String FILE = "share_data";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	/** Stores the value under its own type (Integer, Boolean, Long, Float; anything else as a String). */
	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = prefs(context).edit();
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			editor.putString(key, String.valueOf(value));
		}
		editor.commit();
	}

	/** Reads the key with the default's type; the default when the key is not set. */
	public static Object get(Context context, String key, Object defaultValue) {
		SharedPreferences sp = prefs(context);
		if (defaultValue instanceof Integer) {
			return sp.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Long) {
			return sp.getLong(key, (Long) defaultValue);
		} else if (defaultValue instanceof Float) {
			return sp.getFloat(key, (Float) defaultValue);
		}
		return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
	}
}
