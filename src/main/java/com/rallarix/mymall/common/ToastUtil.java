/*
 * Shows toasts through one shared Toast: the first call creates it with the given context and
 * duration, and later calls only replace its text and show it again.
 */
package com.rallarix.mymall.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtil {

	private static Handler handler = new Handler(Looper.getMainLooper());
	private static Toast toast = null;
	private static Object synObj = new Object();
	
	
	public static void showToast(final Context act, final String msg, final int time) {
		if (toast == null) {
			toast = Toast.makeText(act, msg, time);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}
	
}
