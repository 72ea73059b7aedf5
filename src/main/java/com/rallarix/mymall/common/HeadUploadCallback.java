/*
 * Handles the reply to HeadUploader's upload. It stores the raw body, or the failure text, in the
 * uploader's lastResponse, then reports to the handler. A status-0 JSON reply saves the new head
 * URL to UserSession and sends message 2 carrying that URL. A non-zero status sends 1000 with the
 * server message, then 1. A transport failure or unparsable JSON sends 1.
 */
package com.rallarix.mymall.common;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class HeadUploadCallback extends RequestCallBack<String> {

	private HeadUploader owner;
	private final Handler handler;

	HeadUploadCallback(HeadUploader owner, Handler handler) {
		super();
		this.owner = owner;
		this.handler = handler;

	}

	@Override
	public final void onFailure(HttpException e, String s) {

		this.owner.lastResponse = s;
		handler.sendEmptyMessage(1);

	}

	@Override
	public final void onStart() {

	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {

		this.owner.lastResponse = responseInfo.result;

		try {
			new ApiClient();
			JSONObject json = new JSONObject(owner.lastResponse);
			String headUrl;
			// Status 0 marks success, as in the other API replies handled here.
			if (json.getInt("status") != 0) {
				// report the server's error message
				String errorText = json.getString("message");
				Message errorMsg = new Message();
				errorMsg.what = 1000;
				errorMsg.obj = errorText;
				handler.sendMessage(errorMsg);
				headUrl = null;
			} else {
				headUrl = json.getString("result");
			}
			UserSession.getInstance().updateHead(headUrl);
			if (headUrl != null) {
				Message msg = new Message();
				msg.obj = headUrl;
				msg.what = 2;
				handler.sendMessage(msg);
			} else {
				// This is also reached after the 1000 message, so a server error produces two
				// messages.
				handler.sendEmptyMessage(1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(1);
		}
	}
}
