// Stand-in for the Baichuan SDK's TradeProcessCallback.
package com.alibaba.sdk.android.trade.callback;

import com.alibaba.sdk.android.callback.FailureCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;

public interface TradeProcessCallback extends FailureCallback {
	void onPaySuccess(TradeResult result);
}
