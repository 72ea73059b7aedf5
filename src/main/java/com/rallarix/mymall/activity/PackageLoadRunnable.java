/*
 * Loads one package's base info from /inspirationpackage/select on a worker thread for
 * JinNangInfoActivity. run uses error code 1000, hands the info JSON to parsePackageInfo, then
 * sends 200. The static helpers are shared: fetchPackageInfo unwraps, caches and returns the first
 * row, and resultOf checks the status. Both report a failure to the handler themselves and return
 * null, so a caller only needs to stop on null.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

// 在线程中获取锦囊基本信息
final class PackageLoadRunnable implements Runnable {

	private JinNangInfoActivity activity;
	private final String packageId;

	PackageLoadRunnable(JinNangInfoActivity act, String id) {
		activity = act;
		packageId = id;
	}

	@Override
	public final void run() {
		// A null return means the error message has already been sent, so run just stops.
		String info = fetchPackageInfo(activity.context, activity.handler, packageId, 1000);
		if (info != null) {
			// Parsing comes before code 200, so the handler sees the filled data.
			activity.parsePackageInfo(info);
			activity.handler.sendEmptyMessage(200);
		}
	}

	/**
	 * 取一个锦囊的基本信息并写入 ins_base_info 缓存。出错时向 handler 发 errorWhat（带服务器的提示）并返回 null。
	 */
	static String fetchPackageInfo(Context context, Handler handler, String packageId, int errorWhat) {
		try {
			// The current session token is read at call time.
			String response = new ApiClient().request("/inspirationpackage/select", 0, "packageId", packageId,
					"userToken", UserSession.getInstance().getToken());
			String result = resultOf(handler, response, errorWhat);
			if (result == null) {
				return null;
			}
			// 结果的 rows 中只有这一个锦囊
			String rows = new JSONObject(result).getString("rows");
			String info = new JSONArray(rows).getJSONObject(0).toString();
			// The cache entry is stored under this packageId, so each package keeps its own copy.
			HistoryStore.saveResultForId(context, "ins_base_info", info, packageId);
			return info;
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(errorWhat);
			return null;
		}
	}

	/**
	 * status 为 0 时返回 result；否则把服务器的 message 以 errorWhat 发给 handler，返回 null。
	 */
	static String resultOf(Handler handler, String response, int errorWhat) throws Exception {
		JSONObject json = new JSONObject(response);
		if (json.getInt("status") != 0) {
			Message msg = new Message();
			msg.what = errorWhat;
			msg.obj = json.getString("message");
			handler.sendMessage(msg);
			return null;
		}
		return json.getString("result");
	}
}
