/*
 * Runs one product load for a package's detail screen. It asks /inspirationproduct/select, lets
 * the activity parse the rows into its list and posts 201, or posts 1000 on any exception.
 */
package com.rallarix.mymall.activity;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

// 在线程中获取锦囊里的商品
final class ProductLoadRunnable implements Runnable {

	private JinNangInfoActivity activity;
	private final int start;

	ProductLoadRunnable(JinNangInfoActivity act, int start) {
		activity = act;
		this.start = start;
	}

	@Override
	public final void run() {
		try {
			// 每次从 start 页重新加载，条数比已显示的多 20 条，"加载更多"由此多出一页
			String response = new ApiClient().request("/inspirationproduct/select", 0, "packageId",
					activity.packageId, "mr", Integer.toString(activity.productList.size() + 20),
					"start", Integer.toString(start), "userToken", UserSession.getInstance().getToken());
			// Goes on only with a non-null result. With 40 products shown, the request above asked
			// for 60.
			String result = PackageLoadRunnable.resultOf(activity.handler, response, 1000);
			if (result != null) {
				activity.parseProductList(result);
				activity.handler.sendEmptyMessage(201);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(1000);
		}
	}
}
