/*
 * Applies results posted by background tasks to InspirationSearchActivity on the handler's thread.
 * Code 200 shows the inspiration list or the empty layout, 201 redraws products, 202 redraws
 * labels, 4 raises a product's favourite count, and 12 applies a favourite add or remove to an
 * inspiration row. Codes 1000 and 500 only end loading, and 500 also tells the user there is no
 * more data. Every case reads and writes the activity's fields directly.
 */
package com.rallarix.mymall.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.rallarix.mymall.R;
import com.rallarix.mymall.model.ProductDetail;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class InspirationSearchHandler extends Handler {

	private InspirationSearchActivity activity;

	InspirationSearchHandler(InspirationSearchActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {

		case 200:
			int j = activity.tempInspirationList.size();

			if (j > 0) {

				activity.pullRefreshList.setVisibility(View.VISIBLE);
				activity.emptyLayout.setVisibility(View.GONE);

				InspirationSearchActivity.showInspirations(activity, activity.inspirationListView);

				// More than five results allow pulling from the end as well as the start;
				// otherwise only pulling from the start works.
				if (activity.tempInspirationList.size() > 5) {
					activity.pullRefreshList
							.setOnRefreshListener(activity);
					activity.pullRefreshList
							.setMode(PullToRefreshBase.Mode.BOTH);
				} else {
					activity.pullRefreshList
							.setOnRefreshListener(activity);
					activity.pullRefreshList
							.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}

			} else {
				activity.pullRefreshList.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
			}

			// Codes 200, 1000 and 500 all dismiss the dialog and end the refresh state, so neither
			// stays on screen after any of these outcomes.
			activity.loadingDialog.dismiss();
			activity.pullRefreshList.onRefreshComplete();// 恢复正常状态
			break;
		case 1000:
			activity.loadingDialog.dismiss();
			activity.pullRefreshList.onRefreshComplete();
			break;
		case 500:
			activity.loadingDialog.dismiss();
			activity.pullRefreshList.onRefreshComplete();
			Toast.makeText(activity, "没有更多数据", Toast.LENGTH_SHORT).show();
			break;
		
		case 201:
			if(activity.tempProductList.size()>0)
			{
				InspirationSearchActivity.showProducts(activity, activity.productListView);
			}
			

			break;
		case 202:
			InspirationSearchActivity.showLabels(activity, activity.labelListView);
			break;

		case 4:
			// 收藏单品
			if (msg.obj == activity.productList) {
				int favoritesCount;
				favoritesCount = Integer.parseInt(activity.productList.get(msg.arg1).get("favNum").toString()) + 1;
				activity.productList.get(msg.arg1)
						.put("favNum",
								favoritesCount + "");
				
				//设置爱心和文字红色
				InspirationSearchActivity.showProducts(activity, activity.productListView);
			}
			break;
		case 12: // 收藏或取消收藏
			Bundle bundle = msg.getData();
			boolean flag = bundle.getString("tag").equals("add");
			// The price field holds the favourite count here. arg2 0 marks success; on any other
			// arg2 the row is left as it was and collection stays 0, and updateCollectionView
			// below still runs with that 0.
			int collection = 0;
			if (flag) {
				if (msg.arg2 == 0) {
					// 收藏成功
					collection = Integer.parseInt(activity.inspirationList.get(msg.arg1).getPrice()) + 1;
					activity.inspirationList.get(msg.arg1).setPrice(collection + "");

					activity.inspirationList.get(msg.arg1).setFavorite(true);
					ProductDetail tempkey = activity.inspirationList.get(msg.arg1);
					String tempid = bundle.getString("collId");
					
				}
			} else {
				if (msg.arg2 == 0) {
					// 取消收藏成功
					collection = Integer.parseInt(activity.inspirationList.get(msg.arg1).getPrice()) - 1;
					activity.inspirationList.get(msg.arg1).setPrice(collection + "");

					activity.inspirationList.get(msg.arg1).setFavorite(false);
					ProductDetail tempkey = activity.inspirationList.get(msg.arg1);
				}
			}
			InspirationSearchActivity.updateCollectionView(activity, msg.arg1, collection,
					activity.inspirationListView, bundle.getBoolean("iscoll"),
					R.id.collect_image, R.id.collect_num);
			break;
		default:
			break;
		}

	}

}
