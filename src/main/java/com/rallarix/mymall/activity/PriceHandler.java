/*
 * Main-thread handler for the price trend page that applies worker results to the views. 500 draws
 * the chart from xValues and yValues and fills the min, max and average labels. 200 shows the
 * sellers and 202 the packages that include the product. 332 is a one-second counter that
 * reschedules itself until dataLoaded is set or the screen closes.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.Locale;

/**
 * 价格走势页的消息：500 走势图数据已算好，200 同款，202 收录该商品的锦囊，1000 失败，
 * 332 加载计时(图表数据到达前每秒一次)。
 */
final class PriceHandler extends Handler {
	private final ProductPriceActivity activity;

	PriceHandler(ProductPriceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 332:
			// The counter stops once chart data is loaded or the activity is finishing.
			if (!activity.dataLoaded && !activity.isFinishing()) {
				activity.lastUpdateTime++;
				sendEmptyMessageDelayed(332, 1000L);
			}
			break;
		case 500:
			activity.priceChart.setData(activity.xValues, activity.yValues);
			// invalidate forces the chart to redraw with the new data.
			activity.priceChart.invalidate();
			activity.minPriceLabel.setText(money(activity.minValue));
			activity.maxPriceLabel.setText(money(activity.maxValue));
			activity.avgPriceLabel.setText(money(activity.avgValue));
			break;
		case 200:
			ProductPriceActivity.showSellerList(activity);
			break;
		case 202:
			ProductPriceActivity.showHistoryList(activity, activity.priceList);
			// The package section is hidden when there are no items, so no empty header is shown.
			activity.historyContainer.setVisibility(activity.historyItems.size() > 0 ? View.VISIBLE : View.GONE);
			break;
		case 1000:
			Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	/**
	 * Locale.US keeps '.' as the decimal mark, so 12.5 always shows as ¥12.50.
	 */
	private static String money(Double value) {
		return String.format(Locale.US, "¥%.2f", value);
	}
}
