// Stand-in trade service of the Baichuan SDK: no item page opens and nothing is paid; each request
// is recorded (the last item and type) and answers onFailure(NOT_PAID) on the main thread.
package com.alibaba.sdk.android.trade;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.ResultCode;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;

import java.util.Map;

public class UnpaidItemService implements ItemService {
	/** The item and type (1 Taobao, 2 Tmall) of the last request. */
	public static long lastItemId;
	public static int lastType;

	@Override
	public void showTaokeItemDetailByItemId(Activity activity, final TradeProcessCallback callback,
			TaeWebViewUiSettings settings, long itemId, int type, Map<String, String> exParams, TaokeParams taokeParams) {
		lastItemId = itemId;
		lastType = type;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onFailure(ResultCode.NOT_PAID.code, ResultCode.NOT_PAID.message);
			}
		});
	}
}
