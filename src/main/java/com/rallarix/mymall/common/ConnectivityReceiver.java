/*
 * Receives the connectivity broadcasts that NetworkMonitor registers it for. On each one it checks
 * the mobile and Wi-Fi networks and shows the monitor's offline banner only when neither is
 * connected.
 */
package com.rallarix.mymall.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

final class ConnectivityReceiver extends BroadcastReceiver {

	private NetworkMonitor monitor;

	ConnectivityReceiver(NetworkMonitor monitor) {
		super();
		this.monitor = monitor;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {

		ConnectivityManager conman = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		boolean reachable = true;
		// Types 0 and 1 are the platform's ConnectivityManager.TYPE_MOBILE and TYPE_WIFI.
		NetworkInfo netmobile = conman.getNetworkInfo(0);
		NetworkInfo netwifi = conman.getNetworkInfo(1);
		if ((netmobile != null && netmobile.isConnected()) || netwifi.isConnected()) {
			reachable = true;
		} else {
			reachable = false;
		}

		// banner is the monitor's package-private field, set only by the two-argument
		// NetworkMonitor constructor that also creates this receiver.
		if (reachable) {
			monitor.banner.setVisibility(View.GONE);
		} else {
			monitor.banner.setVisibility(View.VISIBLE);
		}

	}
}
