/*
 * Sends form-encoded POST requests to one of three hosts, chosen by requestType, and returns the
 * response body as a string. request() builds the URL with a random x parameter and adds a
 * signature header made by EncryptUtil.encrypt from the path. It creates a new HttpClient for each
 * call and shuts that client's connection manager down when done. A 200 body is returned as is; a
 * 700 body is unzipped when needed, cut to its JSON object and checked for status -1, which logs
 * the user out. The action helpers start one thread per call, running UserActionTask with this
 * client and the given Handler.
 */
package com.rallarix.mymall.common;

import android.content.Context;
import android.os.Handler;

import com.rallarix.mymall.analytics.ActionHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class ApiClient {
	// 城市、主题、版本变化的计数，页面据此判断是否需要刷新
	public static int currentCityId;
	public static int themeVersion;
	public static int version;

	/**
	 * Stays null when the no-arg constructor is used, and is handed as is to UserSession and
	 * ActionHelper.
	 */
	private Context context;

	public ApiClient() {}

	public ApiClient(Context context) {
		this.context = context;
	}

	/**
	 * Returns EncryptUtil.encrypt of the input, which mixes in random digits, so two calls with
	 * the same path give different strings.
	 */
	public static String encrypt(String in) {
		com.baidu.android.pushservice.a.b.c.passwordHash(in);
		return EncryptUtil.encrypt(in);
	}

	/**
	 * keyValue holds alternating names and values: ("userToken", "t", "imei", "i") becomes the two
	 * form fields userToken=t and imei=i. An odd count throws ArrayIndexOutOfBoundsException,
	 * which reaches the caller unwrapped through rethrow.
	 */
	public final String request(String url, int requestType, String... keyValue) {
		HttpClient client = null;
		try {
			HttpResponse response;
			String resp;
			// A value in 0..999999999, sent as the x query parameter, so the URL usually differs
			// between calls.
			int random = (int) (Math.random() * 1000000000);
			String query = url + "?x=" + random;
			String fullUrl;

			// Type 0 goes to the business host over http, type 1 to the sso host over https on
			// 8443, and any other value, such as 2 or -1, goes to the search host.
			if (0 == requestType) {
				fullUrl = "http://business.shop.example:90" + query;
			} else if (1 == requestType) {
				fullUrl = "https://sso.shop.example:8443" + query;

			} else {
				fullUrl = "http://search.shop.example:90" + query;
			}
			HttpPost httppost = new HttpPost(fullUrl);
			// 以请求路径生成签名
			String signature = encrypt(url);
			httppost.addHeader("signature", signature);
			// Calling with no extra arguments passes an empty array, not null, so an empty form
			// entity is still set.
			if (keyValue != null) {
				List<NameValuePair> list = new ArrayList<NameValuePair>();

				for (int j = 0; j < keyValue.length; j += 2) {
					NameValuePair nvp = new BasicNameValuePair(keyValue[j],
							keyValue[j + 1]);
					list.add(nvp);
				}
				UrlEncodedFormEntity uefe = null;
				uefe = new UrlEncodedFormEntity(list, "UTF-8");

				httppost.setEntity(uefe);
			}

			// Only the https request type gets its own scheme registry with the SSL socket factory
			// and a thread-safe connection manager.
			if (1 == requestType) {
				SchemeRegistry registry = new SchemeRegistry();
				registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(),
						443));
				registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(),
						8443));

				BasicHttpParams params = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(params, 3000);
				HttpConnectionParams.setSoTimeout(params, 3000);
				ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(
						params, registry);
				client = new DefaultHttpClient(manager, params);
			} else {
				client = new DefaultHttpClient();
			}
			// These are set after the client is built, so they hold for every request type. For
			// type 1 they replace the 3000 ms values, because that client uses the same params
			// object.
			client.getParams().setParameter("http.connection.timeout", 10000);
			client.getParams().setParameter("http.socket.timeout", 10000);

			response = client.execute(httppost);
			int httpStatusCode = response.getStatusLine().getStatusCode();
			// A 200 response is decoded as UTF-8 and returned without any JSON check.
			if (httpStatusCode == 200) {
				resp = EntityUtils.toString(response.getEntity(), "UTF-8");
			} else if (httpStatusCode == 700) {
				// The whole 700 body is read into memory first, so it can be tried as text and
				// then unzipped if needed.
				byte[] byteResponse = EncryptUtil.toByteArray(response.getEntity().getContent());
				resp = new String(byteResponse, "UTF-8");
				// 响应中没有status时按gzip解压
				if (resp.indexOf("status") < 0) {
					InputStream in = EncryptUtil.toInputStream(byteResponse);
					GZIPInputStream gzin = new GZIPInputStream(in);
					byte[] buf = new byte[100];
					int nLen = 0;
					ByteArrayBuffer buffer = new ByteArrayBuffer(100);
					try {
						while (0 < (nLen = gzin.read(buf))) {
							buffer.append(buf, 0, nLen);
						}
					} finally {
						gzin.close();
					}
					resp = EncodingUtils.getString(buffer.toByteArray(), "UTF-8");
				}

				// Keeps the text from the first '{' to the last '}': "xx{\"status\":0}yy" becomes
				// "{\"status\":0}". A body with no braces makes substring throw.
				resp = resp.substring(resp.indexOf("{"), resp.lastIndexOf("}") + 1);

				// The login call is left out of the -1 check. For every other path, a missing
				// status makes getInt throw a JSONException, which reaches the caller.
				if (!url.equals("/client/login")) {
					JSONObject jsonObject;
					jsonObject = new JSONObject(resp);
					int status = jsonObject.getInt("status");
					if (-1 == status) {
						UserSession.init(context);
						UserSession.getInstance().logout(context);
					}
				}
			} else {
				// Any status other than 200 or 700 returns this fixed JSON with status "1" instead
				// of throwing.
				resp = "{\"status\":\"1\",\"message\":\"连接超时，可能是网络不给力哦\"}";
			}
			return resp;
		} catch (Throwable t) {
			// Checked exceptions such as IOException and JSONException leave unwrapped. The
			// finally block still runs first.
			throw ApiClient.<RuntimeException>rethrow(t);
		} finally {
			// Each call makes its own client, so its connections are released here on both success
			// and failure.
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * Same as request(), and so is requestWithParam.
	 */
	public final String post(String url, int requestType, String... keyValue) {
		return request(url, requestType, keyValue);
	}

	public final String requestWithParam(String url, int requestType, String... keyValue) {
		return request(url, requestType, keyValue);
	}

	// 以请求路径生成签名，与request()放进signature头的值相同
	public final String sign(String url) {
		return encrypt(url);
	}

	// 查询商品是否已收藏，结果经handler返回(101/1000)
	public final void loadProductState(Handler handler, com.mob.tools.b.a_2 sender, String userToken, String productId) {
		new ActionHelper(context).queryStatus(handler, this, userToken, productId);
	}

	// 查询锦囊是否已收藏，结果经handler返回(101/1000)
	public final void queryUserState(Handler handler, com.mob.tools.b.a_2 sender, String userToken, String packageId) {
		new ActionHelper(context).queryModuleStatus(handler, this, userToken, packageId);
	}

	// 提交用户行为(收藏、点赞、分享、频道增删)，结果经handler返回
	public final void postUserAction(Handler handler, String userToken, String action, String contentType,
			String version, String fromType, String sessionId, String imei, String data) {
		// Each call starts a new thread running UserActionTask with this client, the handler, the
		// path and the alternating name/value strings. The method returns at once.
		new Thread(new UserActionTask(this, handler, "/user/action", "userToken", userToken, "action", action,
				"contentType", contentType, "version", version, "fromType", fromType, "sessionId", sessionId,
				"imei", imei, "data", data)).start();
	}

	/**
	 * Passes straight to postUserAction, as sendAction and saveProduct also do.
	 */
	public final void submitAction(Handler handler, String userToken, String action, String contentType,
			String version, String fromType, String sessionId, String imei, String data) {
		postUserAction(handler, userToken, action, contentType, version, fromType, sessionId, imei, data);
	}

	public final void sendAction(Handler handler, String userToken, String action, String contentType,
			String version, String fromType, String sessionId, String imei, String data) {
		postUserAction(handler, userToken, action, contentType, version, fromType, sessionId, imei, data);
	}

	public final void saveProduct(Handler handler, String userToken, String action, String contentType,
			String version, String fromType, String sessionId, String imei, String data) {
		postUserAction(handler, userToken, action, contentType, version, fromType, sessionId, imei, data);
	}

	// 同步用户订阅的资讯频道(逗号分隔的频道值)
	public final void syncChannels(Handler handler, String userToken, String imei, String channels) {
		// Uses the same task as postUserAction but posts to /user/channels with only userToken,
		// imei and channels.
		new Thread(new UserActionTask(this, handler, "/user/channels", "userToken", userToken, "imei", imei,
				"channels", channels)).start();
	}

	// 不包装地抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Because of erasure the cast does nothing at run time, so the original Throwable is
		// thrown. At the call site T is RuntimeException, so callers need no throws clause. The
		// return type lets the caller write "throw rethrow(t)".
		throw (T) thrown;
	}
}
