package com.rallarix.mymall.service;

/**
 * Uploads the stored visits (/behavior/uniquevisitor); the handler hears 889 when they were taken.
 */
final class LoadRunnable extends FetchRunnable {
	LoadRunnable(UpdataService service, String content) {
		super(service, "/behavior/uniquevisitor", "content", content, 889);
	}
}
