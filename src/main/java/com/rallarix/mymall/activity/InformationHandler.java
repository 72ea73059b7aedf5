/*
 * Receives InformationFragment's background replies. CHANNELS text becomes the default channel
 * data, and 1000 shows the server's message as a toast.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.rallarix.mymall.common.ToastUtil;

import org.json.JSONException;

/**
 * 社区页的 handler：取到的频道列表成为默认频道(CHANNELS)，出错提示(1000)
 */
final class InformationHandler extends Handler {
	static final int CHANNELS = 1;

	private final InformationFragment fragment;

	InformationHandler(InformationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// A reply that arrives after the fragment has left its activity is dropped, because both
		// branches need the activity.
		if (fragment.getActivity() == null) {
			return;
		}
		if (msg.what == CHANNELS) {
			try {
				fragment.setDefaultChannels((String) msg.obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (msg.what == 1000) {
			ToastUtil.showToast(fragment.getActivity(), String.valueOf(msg.obj), Toast.LENGTH_SHORT);
		}
	}
}
