/*
 * Fetches one page of inspiration products, from favorites when recordType is 0 and from history
 * otherwise. The rows are appended to the activity's inspirationProducts list, and a message is
 * posted to the handler to redraw. Page numbers start at 1 and are taken from inspirationPage,
 * which advances after every non-refresh request whether or not it succeeds. A nonzero status
 * posts 1000 with the server's message; JSON and other exceptions only record their text in
 * pageTitle.
 */
package com.rallarix.mymall.activity;

import android.os.Message;
import android.text.Html;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.model.OrderDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class InspirationLoader implements Runnable {

	private MyCollectActivity activity;

	private final boolean refresh;

	InspirationLoader(MyCollectActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public final void run() {
		try {
			ApiClient apiClient = new ApiClient();
			// A refresh always requests page 1 and leaves inspirationPage alone. For example, with
			// inspirationPage at 3, a normal load asks for start=3 and moves the counter to 4.
			int loadPage = refresh ? 1 : activity.inspirationPage;
			String result = apiClient.request(
					activity.recordType == 0 ? "/inspirationfavorite/findProductfavorite"
							: "/inspirationhistory/findProductHistory"
					, 0,
							"userToken", UserSession.getInstance().getToken(), "favorteType", "1",
							"", "20", "start", loadPage+"");

			if (!refresh) {
				activity.inspirationPage++;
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
						// returns here before the list is cleared or any rows are parsed, so no
						// message is posted.
						if (refresh)
							return;
						// A normal load of page 1 replaces the list; later pages append to it.
						activity.inspirationProducts.clear();
					}

					job = new JSONObject(str);
					activity.inspirationTotal = job.getInt("total");
					JSONArray jot = new JSONArray(job.getString("rows"));
					for (int i = 0; i < jot.length(); i++) {
						JSONObject boj = jot.getJSONObject(i);

						String packId = boj.getString("packageTitle");
						String packageId = boj.getString("packageId");
						String productId = boj.getString("productId");
						String price = boj.getString("productPrice");
						String title = Html.fromHtml(boj.getString("productName"))
								.toString();
						String platform = Html.fromHtml(boj.getString("platform"))
								.toString();
						String productType = Html.fromHtml(boj.getString("packageType"))
								.toString();

						// Only the first imageText entry supplies the image URL; an empty array
						// leaves url empty.
						JSONArray attrs = new JSONArray(boj.getString("imageText"));
						String url = "";
						if (attrs.length() > 0) {
							JSONObject prop = attrs.getJSONObject(0);
							url = prop.getString("attributeImageUrl");
						}

						OrderDetail product = new OrderDetail(
								packageId, platform, packId, productId, title, price,
								null, null, url, null, null, null, productType
						);
						activity.inspirationProducts.add(product);
					}

					// Page 2 posts 3, which redraws the grid without restoring a scroll position.
					// Page 1 and pages beyond 2 post 1, which first restores
					// lastVisibleIndexInspiration when the inspiration grid is current.
					if (loadPage == 2) {
						activity.handler.sendEmptyMessage(3);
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
