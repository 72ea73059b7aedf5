// Stand-in for Baidu location SDK's LocationClient, with no GPS behind it: the device position is
// what the system property "mymall.location" ("latitude,longitude") or a test's setDeviceLocation()
// hands it. start() reports that position (if there is one) to the listeners on the main thread, and
// a started client reports each new position handed to setDeviceLocation().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	public static final String LOCATION_PROPERTY = "mymall.location";
	private static final List<LocationClient> started = new ArrayList<LocationClient>();
	private static BDLocation deviceLocation;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public LocationClient(Context context) {
	}

	/** Sets the device position (null: back to the system property) and reports it to started clients. */
	public static synchronized void setDeviceLocation(BDLocation location) {
		deviceLocation = location;
		for (LocationClient client : started) {
			client.report();
		}
	}

	private static synchronized BDLocation currentLocation() {
		if (deviceLocation != null) {
			return deviceLocation;
		}
		String value = System.getProperty(LOCATION_PROPERTY);
		if (value == null || !value.contains(",")) {
			return null;
		}
		String[] parts = value.split(",");
		BDLocation location = new BDLocation();
		location.setLatitude(Double.parseDouble(parts[0].trim()));
		location.setLongitude(Double.parseDouble(parts[1].trim()));
		return location;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		synchronized (LocationClient.class) {
			if (!started.contains(this)) {
				started.add(this);
			}
		}
		report();
	}

	public void stop() {
		synchronized (LocationClient.class) {
			started.remove(this);
		}
		handler.removeCallbacksAndMessages(null);
	}

	private void report() {
		final BDLocation location = currentLocation();
		if (location == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
