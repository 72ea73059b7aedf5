// Stand-in for the Baichuan SDK's server environment choice.
package com.alibaba.sdk.android;

public enum Environment {
	ONLINE, PRE, TEST, SANDBOX
}
