/*
 * Shows an offline banner in a given layout while neither a mobile nor a Wi-Fi connection is up.
 * startMonitoring inflates offline_bar into the banner, hides it and registers a
 * ConnectivityReceiver, which then toggles the banner on each connectivity broadcast.
 * stopMonitoring unregisters the receiver and empties the banner. isOnline answers the same
 * question on demand.
 */
package com.rallarix.mymall.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.rallarix.mymall.R;

/**
 * Monitors the device for network connectivity.
 * 
 */
public final class NetworkMonitor {

	private Context context;
	private BroadcastReceiver receiver;

	LinearLayout banner;

	/**
	 * Leaves banner and receiver null, so with this constructor only isOnline can be used;
	 * startMonitoring needs the two-argument one.
	 */
	public NetworkMonitor(Context context) {
		this.context = context;
	}

	public NetworkMonitor(Context context, LinearLayout banner) {
		this.context = context;
		this.banner = banner;
		receiver = new ConnectivityReceiver(this);
	}


	public final boolean isOnline() {

		boolean connected = false;

		ConnectivityManager conman = (ConnectivityManager) this.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netmobile = conman.getNetworkInfo(0);
		NetworkInfo netwifi = conman.getNetworkInfo(1);
		if ((netmobile != null && netmobile.isConnected()) || netwifi.isConnected()) {
			connected = true;
		}

		return connected;
	}

	public final void startMonitoring() {
		IntentFilter filter = new IntentFilter();
		View connView = LayoutInflater.from(this.context).inflate(
				R.layout.offline_bar, null);
		banner.addView(connView);
		banner.setVisibility(View.GONE);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(receiver, filter);
	}

	/**
	 * Calls must pair with startMonitoring, because unregistering a receiver that was never
	 * registered throws IllegalArgumentException.
	 */
	public final void stopMonitoring() {
		if(receiver != null) {
			context.unregisterReceiver(receiver);
			banner.removeAllViews();
		}
	}

}
