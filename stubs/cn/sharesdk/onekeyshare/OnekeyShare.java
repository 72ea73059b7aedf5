// Stand-in for ShareSDK's OnekeyShare page (a cloud share service): it keeps what is to be shared
// (the ShareParams setters it inherits, and its own), and show() records this share as the last one
// shown; nothing is sent and no share completes.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.view.View;

import cn.sharesdk.framework.Platform;

public class OnekeyShare extends Platform.ShareParams {
	/** The share most recently shown. */
	public static OnekeyShare lastShown;

	public void setVenueDescription(String venueDescription) {
		values.put("venueDescription", venueDescription);
	}

	public void setPlatform(String platform) {
		values.put("platform", platform);
	}

	public void setSilent(boolean silent) {
	}

	public void setTheme(OnekeyShareTheme theme) {
	}

	public void setDialogMode() {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void setEditPageBackground(View background) {
	}

	public void show(Context context) {
		lastShown = this;
	}
}
