/*
 * Fetches one page of packages, from favorites when recordType is 0 and from history otherwise.
 * Each row becomes a ProductDetail appended to the activity's packages list, and a message is
 * posted to the handler to redraw. Page numbers start at 1 and are taken from packagePage, which
 * advances after every non-refresh request, even a failed one. A nonzero status posts 1000 with
 * the server's message; JSON and other exceptions only record their text in pageTitle.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.model.ProductDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PackageLoader implements Runnable {

	private MyCollectActivity activity;

	private final boolean refresh;

	PackageLoader(MyCollectActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public final void run() {
		try {
			ApiClient apiClient = new ApiClient();
			// A refresh always asks for page 1 and leaves packagePage alone. For example, with
			// packagePage at 2, a normal load requests start=2, moves the counter to 3 and posts 5
			// on success.
			int loadPage = refresh ? 1 : activity.packagePage;
			String result = apiClient.request(
					activity.recordType == 0 ? "/inspirationfavorite/findPackagefavorite"
							: "/inspirationhistory/findPackageHistory"
					, 0,
							"userToken", UserSession.getInstance().getToken(), "favorteType", "2",
							"", "20", "start", loadPage+"");

			if (!refresh) {
				activity.packagePage++;
			}
			
			try {
				JSONObject job = new JSONObject(result);
				int status = job.getInt("status");
				String errorCode = job.getString("message");

				if (status == 0) {
					String str = job.getString("result");

					if (loadPage == 1) {
						if (activity.recordType == 1) {// 历史记录保存本地
							HistoryStore.saveResult(activity.context,
									"", str);
						} else {// 收藏记录保存本地
							HistoryStore.saveResult(activity.context,
									"", str);
						}
						// On a refresh, page 1 is only stored through HistoryStore; the method
						// returns before the list is cleared or parsed, so no message is posted.
						if (refresh)
							return;
						// A normal load of page 1 replaces the list; later pages append to it.
						activity.packages.clear();
					}

					job = new JSONObject(str);
					activity.packageTotal = job.getInt("total");
					JSONArray jot = new JSONArray(job.getString("rows"));
					for (int i = 0; i < jot.length(); i++) {
						JSONObject boj = jot.getJSONObject(i);

						String title = boj.getString("packageTitle");
						String content = boj.getString("packageContent");
						String url = boj.getString("packageImage");
						String productType = boj.getString("packageType");
						String id = boj.getString("packageId");
						ProductDetail productInfo = new ProductDetail(id,
								title, content, url, null, false, productType);
						activity.packages.add(productInfo);
					}

					// Page 2 posts 5, which redraws the package list without restoring a scroll
					// position. Other pages post 1, which restores lastVisibleIndexPackage first
					// when the package list is current.
					if (loadPage == 2) {
						activity.handler.sendEmptyMessage(5);
					} else {
						activity.handler.sendEmptyMessage(1);
					}
				} else {
					Message message = new Message();
					message.what = 1000;
					message.obj = errorCode;
					activity.handler.sendMessage(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				activity.pageTitle = e.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.pageTitle = e.toString();
		}
	}
}
