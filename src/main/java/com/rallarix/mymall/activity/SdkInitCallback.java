/*
 * Reports a failed Alibaba SDK initialisation by toasting the SDK's message on the product screen;
 * success needs no action.
 */
package com.rallarix.mymall.activity;

import android.widget.Toast;

import com.alibaba.sdk.android.callback.InitResultCallback;

final class SdkInitCallback implements InitResultCallback {
	private ProductInfoActivity activity;

	SdkInitCallback(ProductInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int code, String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess() {
	}
}
