package com.rallarix.mymall.common;

/**
 * The request helper the older home screen uses: the same job as ApiClient.request, handed on to it.
 */
public final class HttpHelper {
	private final ApiClient client = new ApiClient();

	public final String request(String url, int requestType, String... keyValue) {
		return client.request(url, requestType, keyValue);
	}
}
