// Stand-in for lidroid xUtils 2's ResponseInfo: the response result handed to a RequestCallBack.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
	public final int statusCode;
	public T result;

	public ResponseInfo(int statusCode, T result) {
		this.statusCode = statusCode;
		this.result = result;
	}
}
