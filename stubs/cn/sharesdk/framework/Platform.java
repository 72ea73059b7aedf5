// Stand-in for ShareSDK's Platform, with no sign-in or share service behind it: showUser() and
// share() report onError on the main thread (no user is ever signed in, nothing is sent; the last
// shared params are kept), and the account database stays empty.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;
	/** The params most recently shared. */
	public static ShareParams lastShared;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	public abstract String getName();

	public PlatformDb getDb() {
		return db;
	}

	public void SSOSetting(boolean disable) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void showUser(String account) {
		reportError(ACTION_USER_INFOR, getName() + " sign-in is not available");
	}

	/** No share service either: the params are kept as the last shared and onError is reported. */
	public void share(ShareParams params) {
		lastShared = params;
		reportError(ACTION_SHARE, getName() + " sharing is not available");
	}

	private void reportError(final int action, String message) {
		if (listener == null) {
			return;
		}
		final PlatformActionListener target = listener;
		final IllegalStateException error = new IllegalStateException(message);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				target.onError(Platform.this, action, error);
			}
		});
	}

	public void removeAccount(boolean removeCookie) {
	}

	/** What is to be shared; the stand-in keeps the values. */
	public static class ShareParams {
		public final Map<String, String> values = new HashMap<String, String>();

		public void setTitle(String title) {
			values.put("title", title);
		}

		public void setTitleUrl(String titleUrl) {
			values.put("titleUrl", titleUrl);
		}

		public void setText(String text) {
			values.put("text", text);
		}

		public void setImageUrl(String imageUrl) {
			values.put("imageUrl", imageUrl);
		}

		public void setUrl(String url) {
			values.put("url", url);
		}

		public void setComment(String comment) {
			values.put("comment", comment);
		}

		public void setVenueName(String venueName) {
			values.put("venueName", venueName);
		}
	}
}
