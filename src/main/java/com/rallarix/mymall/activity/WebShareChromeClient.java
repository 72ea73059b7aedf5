/*
 * Grants geolocation to every page origin without asking the user. The false argument means the
 * grant is not remembered.
 */
package com.rallarix.mymall.activity;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

// 页面可取得位置(设置里已开启定位)
final class WebShareChromeClient extends WebChromeClient {
	private final WebShareActivity activity;

	WebShareChromeClient(WebShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		callback.invoke(origin, true, false);
	}
}
