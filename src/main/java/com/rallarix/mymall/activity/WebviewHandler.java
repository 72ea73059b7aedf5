/*
 * Handler for the web view screen whose switch has no cases, so every message it receives is
 * ignored.
 */
package com.rallarix.mymall.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

final class WebviewHandler extends Handler {

	WebviewHandler(OtherWebviewActivity otherWebviewActivity) {
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		}
	}

}
