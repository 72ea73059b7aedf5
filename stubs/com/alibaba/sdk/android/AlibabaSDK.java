// Stand-in for Alibaba's Baichuan trade SDK entry point (a cloud trade service): init reports
// success on the main thread, and getService(ItemService.class) gives a trade service that never
// completes a payment.
package com.alibaba.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.UnpaidItemService;

public class AlibabaSDK {
	private static final ItemService ITEM_SERVICE = new UnpaidItemService();

	public static void asyncInit(Context context, final InitResultCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess();
			}
		});
	}

	public static <T> T getService(Class<T> type) {
		return type == ItemService.class ? type.cast(ITEM_SERVICE) : null;
	}

	public static void setEnvironment(Environment environment) {
	}

	public static void setProperty(String group, String key, String value) {
	}
}
