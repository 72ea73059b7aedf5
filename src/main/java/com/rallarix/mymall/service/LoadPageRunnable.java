package com.rallarix.mymall.service;

/**
 * Submits the stored order states to /data/submission; the handler hears the given code (895).
 */
final class LoadPageRunnable extends FetchRunnable {
	LoadPageRunnable(UpdataService service, String data, int what) {
		super(service, "/data/submission", "data", data, what);
	}
}
