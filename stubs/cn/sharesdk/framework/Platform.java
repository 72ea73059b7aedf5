// Stand-in for ShareSDK's Platform, with no sign-in service behind it: showUser() reports, on the
// main thread, the platform user that the system property mymall.platform.user names (onComplete,
// the user's id in getDb()), or onError when the setting names none. share() sends nothing: it
// records what was handed to it as the last share and reports onComplete on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;
	/** The platform and params of the last share. */
	public static Platform lastSharePlatform;
	public static ShareParams lastShare;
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
		if (listener == null) {
			return;
		}
		final PlatformActionListener target = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (db.getUserId() == null) {
					target.onError(Platform.this, ACTION_USER_INFOR, new IllegalStateException(getName() + " sign-in: no mymall.platform.user"));
				} else {
					HashMap<String, Object> user = new HashMap<String, Object>();
					user.put("id", db.getUserId());
					target.onComplete(Platform.this, ACTION_USER_INFOR, user);
				}
			}
		});
	}

	public void removeAccount(boolean removeCookie) {
	}

	public void share(ShareParams params) {
		synchronized (Platform.class) {
			lastSharePlatform = this;
			lastShare = params;
		}
		final PlatformActionListener target = listener;
		if (target == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				target.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
			}
		});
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
