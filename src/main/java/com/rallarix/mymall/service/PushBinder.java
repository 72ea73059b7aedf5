package com.rallarix.mymall.service;

import android.os.Binder;

/**
 * What MallPushService hands a bound client: the running service itself.
 */
final class PushBinder extends Binder {
	private final MallPushService service;

	PushBinder(MallPushService service) {
		this.service = service;
	}

	MallPushService getService() {
		return service;
	}
}
