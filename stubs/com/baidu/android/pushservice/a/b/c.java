// Stand-in for the app's own utility class that its build hid in the Baidu push SDK's package
// (dp->px, dates, stream copy, word lists, network state, search history, head file, HTML text,
// speech JSON, password hash). Behaviour taken from the app's callers.
package com.baidu.android.pushservice.a.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class c {

	/** dp to px. */
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Whole calendar days from {@code from} to {@code to} (positive when to is later). */
	public static int daysBetween(Date from, Date to) {
		return (int) Math.round((midnight(to) - midnight(from)) / 86400000.0);
	}

	private static long midnight(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}

	/** Parses "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"; null when neither fits. */
	public static Date parseDate(String text) {
		String[] patterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };
		for (String pattern : patterns) {
			try {
				return new SimpleDateFormat(pattern, Locale.US).parse(text.trim());
			} catch (ParseException e) {
			}
		}
		return null;
	}

	/** Copies the stream to its end; closing is left to the caller. */
	public static void copyStream(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		out.flush();
	}

	/** True when the word may be added: it is not in the list yet. */
	public static boolean isNewWord(String word, List<String> list) {
		return !list.contains(word);
	}

	/** Joins the list with the separator. */
	public static String join(String separator, List<String> list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(list.get(i));
		}
		return sb.toString();
	}

	/** Splits the text at white space and appends the words to the list. */
	public static void splitWords(String text, List<String> list) {
		if (text == null) {
			return;
		}
		for (String word : text.trim().split("[\\s\\u3000]+")) {
			if (word.length() > 0) {
				list.add(word);
			}
		}
	}

	/** Network type: 0 none, 1 mobile or other, 2 Wi-Fi. */
	public static int networkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
	}

	/** True when a network is connected. */
	public static boolean isNetworkConnected(Context context) {
		return networkType(context) != 0;
	}

	/** Adds a keyword to the search history (SearchHistory: Status_size, Status_1..n), dropping an equal older entry. */
	public static void saveSearchHistory(Context context, String keyword) {
		SharedPreferences prefs = context.getSharedPreferences("SearchHistory", Context.MODE_PRIVATE);
		int count = prefs.getInt("Status_size", 0);
		String text = keyword.trim();
		SharedPreferences.Editor editor = prefs.edit();
		for (int i = 1; i <= count; i++) {
			if (prefs.getString("Status_" + i, "").replaceAll(" ", "").equals(text.replaceAll(" ", ""))) {
				editor.remove("Status_" + i);
			}
		}
		if (!text.isEmpty()) {
			editor.putInt("Status_size", count + 1);
			editor.putString("Status_" + (count + 1), text);
		}
		editor.commit();
	}

	/** The file the user's head picture is taken into and cropped from. */
	public static File headFile(Context context) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		return new File(dir, "head.jpg");
	}

	/** This install's push id: made once, then kept in the app's preferences. */
	public static String pushId(Context context) {
		String id = (String) com.a.a.d.get(context, "pushId", "");
		if (id.isEmpty()) {
			id = UUID.randomUUID().toString().replace("-", "");
			com.a.a.d.put(context, "pushId", id);
		}
		return id;
	}

	/** Server text carries HTML character references (&amp;amp; &amp;lt; &amp;#NNN; ...); this gives the plain text. */
	public static String unescapeHtml(String text) {
		if (text == null) {
			return null;
		}
		Matcher m = REFERENCE.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String ref = m.group(1);
			String ch;
			if (ref.startsWith("#x") || ref.startsWith("#X")) {
				ch = new String(Character.toChars(Integer.parseInt(ref.substring(2), 16)));
			} else if (ref.startsWith("#")) {
				ch = new String(Character.toChars(Integer.parseInt(ref.substring(1))));
			} else {
				ch = NAMED.get(ref);
			}
			m.appendReplacement(sb, Matcher.quoteReplacement(ch));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	private static final Pattern REFERENCE = Pattern.compile("&(#[0-9]{1,6}|#[xX][0-9a-fA-F]{1,5}|amp|lt|gt|quot|apos|nbsp);");
	private static final Map<String, String> NAMED = new HashMap<String, String>();
	static {
		NAMED.put("amp", "&");
		NAMED.put("lt", "<");
		NAMED.put("gt", ">");
		NAMED.put("quot", "\"");
		NAMED.put("apos", "'");
		NAMED.put("nbsp", "\u00a0");
	}

	/** The words of a speech result JSON ({"ws":[{"cw":[{"w":word}]}]}); "" when it holds none. */
	public static String speechText(String json) {
		StringBuilder sb = new StringBuilder();
		try {
			JSONArray ws = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < ws.length(); i++) {
				sb.append(ws.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
			}
		} catch (Exception e) {
		}
		return sb.toString();
	}

	/** Password hash: MD5 of the UTF-8 text, 32 lower-case hex digits. */
	public static String passwordHash(String password) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
