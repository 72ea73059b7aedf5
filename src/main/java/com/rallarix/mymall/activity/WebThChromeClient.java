/*
 * Grants each geolocation prompt from the special-offer web view straight away, without asking the
 * user.
 */
package com.rallarix.mymall.activity;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

// 页面可以取得位置(页面设置里开启了定位)
final class WebThChromeClient extends WebChromeClient {
	private WebThActivity activity;

	WebThChromeClient(WebThActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		// The third argument is false, so the grant is not retained and the prompt comes again
		// next time.
		callback.invoke(origin, true, false);
	}
}
