// Stand-in for the Baichuan SDK's TaokeParams: the affiliate ids sent with an item request.
package com.alibaba.sdk.android.trade.model;

public class TaokeParams {
	public String pid;
	public String unionId;
}
