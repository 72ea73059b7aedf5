// Stand-in for the Baichuan SDK's ItemService: opens a Taobao item page for trade.
package com.alibaba.sdk.android.trade;

import android.app.Activity;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;

import java.util.Map;

public interface ItemService {
	void showTaokeItemDetailByItemId(Activity activity, TradeProcessCallback callback, TaeWebViewUiSettings settings,
			long itemId, int type, Map<String, String> exParams, TaokeParams taokeParams);
}
