// Stand-in for the Baichuan SDK's result codes: the ones the app and this stand-in use.
package com.alibaba.sdk.android;

public class ResultCode {
	/** The payment went through but the order could not be confirmed. */
	public static final ResultCode QUERY_ORDER_RESULT_EXCEPTION = new ResultCode(-1, "query order result exception");
	/** No payment was made. */
	public static final ResultCode NOT_PAID = new ResultCode(-2, "not paid");

	public final int code;
	public final String message;

	public ResultCode(int code, String message) {
		this.code = code;
		this.message = message;
	}
}
