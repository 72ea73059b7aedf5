// Stand-in for the Baichuan SDK's InitResultCallback.
package com.alibaba.sdk.android.callback;

public interface InitResultCallback extends FailureCallback {
	void onSuccess();
}
