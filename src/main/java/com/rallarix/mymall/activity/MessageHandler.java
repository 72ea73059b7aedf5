/*
 * Applies results from the product screen's background tasks on the UI thread, switching on the
 * message code and writing into the activity's package-visible fields and views. Any showing
 * loading dialog is dismissed first, whatever the code. The loaders post 200 after product data is
 * parsed, 202 after package products arrive, and 1000 with error text; codes with no case only
 * dismiss the dialog.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;

import java.text.DecimalFormat;

final class MessageHandler extends Handler {
	ProductInfoActivity activity;

	MessageHandler(ProductInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 100:
			// The like count is read back from the buy button's text, so that text must hold a
			// plain integer or parseInt throws.
			int prise = Integer.parseInt(activity.buyButton.getText().toString()) + 1;
			activity.buyButton.setText(prise + "");
			activity.shareCountView.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(activity, R.anim.activity_product_praise);
			activity.shareCountView.startAnimation(animation);
			// The listener hides the share count view again once this animation ends.
			animation.setAnimationListener(new PraiseAnimationListener(MessageHandler.this));
			ToastUtil.showToast(activity, "商品点赞成功", Toast.LENGTH_SHORT);
			break;
		case 200:
			if (activity.currentOrderDetail != null) {
				ProductInfoActivity.showOrderDetail(activity, activity.currentOrderDetail);
				// Price history is reloaded from start 1 only when a product id exists and the
				// search type is wisdom or the product type is fullsite.
				if (activity.productId != null
						&& (activity.searchType.equals("wisdom") || activity.productType.equals("fullsite"))) {
					ProductInfoActivity.reloadPriceHistory(activity, 1);
					ProductInfoActivity.onChartTypeSelected(activity, 1);
				}
			}
			ProductInfoActivity.showRecommends(activity);
			break;
		case 201:
			Animation a = AnimationUtils.loadAnimation(activity, R.anim.activity_product_collected);
			activity.favoriteButton.startAnimation(a);
			ToastUtil.showToast(activity, "商品收藏成功", Toast.LENGTH_SHORT);
			break;
		case 101:
			// Defaults to not favourited; arg1 of 0 marks the product favourited and carries its
			// key in obj.
			activity.favorited = false;
			if (msg.arg1 == 0) {
				activity.favorited = true;
				activity.productKey = (String) msg.obj;
			}
			ProductInfoActivity.updateFavoriteIcon(activity);
			break;
		case 202:
			if (activity.packageProducts.size() > 0) {
				activity.titleBarText.setVisibility(View.VISIBLE);
				ProductInfoActivity.showInspirationProducts(activity, activity.inspirationListView);
			} else {
				activity.titleBarText.setVisibility(View.GONE);
			}
			break;
		case 1000:
			ToastUtil.showToast(activity, msg.obj.toString(), Toast.LENGTH_SHORT);
			break;
		case 1:
			activity.buyButton.setText(msg.arg1 + "");
			break;
		case 500:
			if (activity.dataLoaded) {
				activity.priceChart.setData(activity.valueList, activity.dataList, activity.discount);
				DecimalFormat decimalFormat = new DecimalFormat("0.00");
				// arg1 and arg2 are ints, so the two-decimal format shows e.g. 128 as 128.00.
				activity.titleView.setText(decimalFormat.format(msg.arg1) + "  | ");
				activity.subtitleView.setText(decimalFormat.format(msg.arg2));
			}
			break;
		case 303:
			activity.priceChart.setData(activity.valueList, activity.dataList, activity.discount);
			break;
		case 1001:
			UserSession.getInstance().logout(activity.getApplicationContext());
			msg.obj = "您的账号在其它地方登录，您已被迫下线";
			ToastUtil.showToast(activity.getApplicationContext(), msg.obj + "", Toast.LENGTH_SHORT);
			break;
		}
	}
}
