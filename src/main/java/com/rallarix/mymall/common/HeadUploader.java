/*
 * Sends a picture file by POST to the given URL as the multipart field picFile. The request is
 * signed for the /client/headupload path and carries the session's user token in its headers.
 * HeadUploadCallback handles the reply and posts results to the handler passed here.
 */
package com.rallarix.mymall.common;

import android.content.Context;
import android.os.Handler;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public final class HeadUploader {

	protected String lastResponse;

	/**
	 * The constructor keeps neither argument; only uploadHead's handler receives messages.
	 */
	public HeadUploader(Context context, Handler handler) {
	}

	public final void uploadHead(String url, String fileUrl, Handler handler) {
		RequestParams params = new RequestParams();

		params.addBodyParameter("picFile", new File(fileUrl),
				"application/octet-stream");

		ApiClient mApiClient = new ApiClient();
		params.addHeader("signature", mApiClient.sign("/client/headupload") );
		params.addHeader("userToken", UserSession.getInstance().getToken());

		HttpUtils httpUtils = new HttpUtils();

		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new HeadUploadCallback(this, handler));
	}
}
