// Stand-in for lidroid xUtils 2's HttpUtils: send() makes the request (headers and multipart file
// parts from the RequestParams) on a worker thread and reports onStart, then onSuccess with the
// response text or onFailure, to the callback on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public HttpUtils() {
	}

	/**
	 * Returns nothing; xUtils 2's send returns an HttpHandler that can cancel the request.
	 */
	@SuppressWarnings("unchecked")
	public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				Runnable report;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(30000);
					conn.setRequestMethod(method.name());
					if (params != null) {
						params.writeTo(conn);
					}
					final int status = conn.getResponseCode();
					InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
					final String text = in == null ? "" : read(in);
					conn.disconnect();
					report = new Runnable() {
						@Override
						public void run() {
							if (status < 300) {
								callBack.onSuccess(new ResponseInfo<T>(status, (T) text));
							} else {
								// Passes the response body as msg, whereas xUtils 2 passes the
								// status line's reason phrase.
								callBack.onFailure(new HttpException(status, "HTTP " + status), text);
							}
						}
					};
				} catch (final IOException e) {
					report = new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new HttpException(e), e.getMessage());
						}
					};
				}
				MAIN.post(report);
			}
		}).start();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		com.baidu.android.pushservice.a.b.c.copyStream(in, out);
		in.close();
		return out.toString("UTF-8");
	}
}
