/*
 * Applies loaded data to the plan screen's ad, section, hot package and hot product blocks, plus a
 * product's fav count and an error toast. Codes 300 to 303 rebuild a block from the cached JSON in
 * its *Data array. Codes 200 to 203 save a new value through HistoryStore and rebuild only when
 * the cached value is empty or differs. Rebuilds go through the activity's load methods, and the
 * ad block calls initPageDots before loadAdPager.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.ToastUtil;

import java.util.Map;

import org.json.JSONException;

final class WonderfulPlanHandler extends Handler {
	private WonderfulPlanActivity activity;

	WonderfulPlanHandler(WonderfulPlanActivity wonderfulPlanActivity) {
		activity = wonderfulPlanActivity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			// The identity check drops a message made for an older displayProducts list, so arg1
			// is applied only to the list it was made for.
			if (msg.obj == activity.displayProducts) {
				int i = Integer.parseInt(((Map) activity.displayProducts.get(
						msg.arg1)).get("favNum").toString());
				// favNum is stored as a string, so "12" becomes "13"; the product list is then
				// rebuilt to show it.
				i++;

				((Map) activity.displayProducts.get(msg.arg1)).put("favNum", i
						+ "");
				activity.loadProductList(activity.productListForScrollView);
			}
			break;
		case 200:
			// A null or empty appVersion skips both the save and the reload.
			if (activity.appVersion == null || activity.appVersion.isEmpty()) {

			} else {
				// 记录版本
				HistoryStore.saveResult(activity.context, "ins_section",
						activity.appVersion);
				// 判断新版本是否存在
				if (activity.sectionData == null
						|| TextUtils.isEmpty(activity.sectionData[0])) {
					activity.loadSectionList(activity.sectionListForScrollView);
				} else {
					// An equal value leaves the sections already shown in place.
					if (!activity.appVersion.equals(activity.sectionData[0])) {
						activity.loadSectionList(activity.sectionListForScrollView);
					}
				}
			}
			break;
		case 201:
			// As with 200: no accountId means no save and no reload of hot packages.
			if (activity.accountId == null || activity.accountId.isEmpty()) {

			} else {
				// 记录版本
				HistoryStore.saveResult(activity.context,
						"ins_hotpackage", activity.accountId);
				// 判断新版本是否存在
				if (activity.hotPackageData == null
						|| TextUtils.isEmpty(activity.hotPackageData[0])) {
					activity.loadPackageList(activity.packageListForScrollView);
				} else {
					if (!activity.accountId.equals(activity.hotPackageData[0])) {
						activity.loadPackageList(activity.packageListForScrollView);
					}
				}
			}
			break;
		case 202:
			// As with 200: no channelId means no save and no reload of hot products.
			if (activity.channelId == null || activity.channelId.isEmpty()) {

			} else {
				// 记录版本
				HistoryStore.saveResult(activity.context,
						"ins_hotproduct", activity.channelId);
				// 判断新版本是否存在
				if (activity.hotProductData == null
						|| TextUtils.isEmpty(activity.hotProductData[0])) {
					activity.loadProductList(activity.productListForScrollView);
				} else {
					if (!activity.channelId.equals(activity.hotProductData[0])) {
						activity.loadProductList(activity.productListForScrollView);
					}
				}
			}
			break;
		case 203:
			// Clearing first keeps repeated 203 messages from adding entries twice. The copy runs
			// even when deviceInfo is empty.
			activity.imgData.clear();
			for (int size = 0; size < activity.bannerImageUrls
					.size(); size++) {

				activity.imgData.add((String) activity.bannerImageUrls.get(size));
			}
			activity.tempMaps.clear();
			for (int size = 0; size < activity.bannerMaps
					.size(); size++) {

				activity.tempMaps.add((Map) activity.bannerMaps
						.get(size));
			}
			if (activity.deviceInfo == null || activity.deviceInfo.isEmpty()) {

			} else {
				// 记录版本
				HistoryStore.saveResult(activity.context, "ins_ad",
						activity.deviceInfo);
				// 判断新版本是否存在
				if (activity.adData == null || TextUtils.isEmpty(activity.adData[0])) {
					// pageCount is the number of banner maps; with zero, neither the dots nor the
					// pager are built.
					activity.pageCount = activity.tempMaps.size();
					if (activity.pageCount > 0) {
						activity.initPageDots();
						activity.loadAdPager();
					}
				} else {
					if (!activity.deviceInfo.equals(activity.adData[0])) {
						activity.pageCount = activity.tempMaps.size();
						if (activity.pageCount > 0) {
							activity.initPageDots();
							activity.loadAdPager();
						}
					}
				}
			}
			break;
		case 1000:
			ToastUtil.showToast(activity.getApplicationContext(), msg.obj.toString(),
					Toast.LENGTH_SHORT);
			break;
		case 300:
			if (activity.adData == null || TextUtils.isEmpty(activity.adData[0])) {

			} else {
				try {
					// A parse failure is only printed; pageCount then comes from whatever tempMaps
					// already holds.
					activity.parseAdInfo(activity.adData[0]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				activity.pageCount = activity.tempMaps.size();
				if (activity.pageCount > 0) {
					activity.initPageDots();
					activity.loadAdPager();
				}
			}
			break;
		case 301:
			if (activity.hotPackageData == null
					|| TextUtils.isEmpty(activity.hotPackageData[0])) {

			} else {
				try {
					// After a parse error is printed, loadPackageList still runs with the current
					// state.
					activity.parsePackageInfo(activity.hotPackageData[0]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				activity.loadPackageList(activity.packageListForScrollView);
			}
			break;
		case 302:
			if (activity.hotProductData == null
					|| TextUtils.isEmpty(activity.hotProductData[0])) {

			} else {
				try {
					// After a parse error is printed, the product list is still rebuilt.
					activity.parseProductInfo(activity.hotProductData[0]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				activity.loadProductList(activity.productListForScrollView);
			}
			break;
		case 303:
			if (activity.sectionData == null
					|| TextUtils.isEmpty(activity.sectionData[0])) {

			} else {
				try {
					// After a parse error is printed, the section list is still rebuilt.
					activity.parseSectionInfo(activity.sectionData[0]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				activity.loadSectionList(activity.sectionListForScrollView);
			}
			break;
		}
	}
}
