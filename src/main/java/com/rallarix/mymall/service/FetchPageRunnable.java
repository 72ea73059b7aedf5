package com.rallarix.mymall.service;

/**
 * Submits one store of records to /data/submission; the handler hears the store's own code
 * (890-893) when the server took them.
 */
final class FetchPageRunnable extends FetchRunnable {
	FetchPageRunnable(UpdataService service, String data, int what) {
		super(service, "/data/submission", "data", data, what);
	}
}
