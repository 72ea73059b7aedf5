/*
 * Dispatches results for the tips-package page to JinNangInfoActivity13's fields and static
 * helpers by message code. Collection answers set isInspirationCollected and
 * wasInspirationCollected to the same value before redrawing the icon. Package-info messages build
 * the list header; cached info is shown first, and fresh info also adds the footer and loads page
 * 1.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.rallarix.mymall.common.ToastUtil;

import java.util.Map;

/**
 * 攻略锦囊页的消息处理：200 锦囊信息，201 步骤和商品，300 缓存的锦囊信息，4/12 商品和锦囊的收藏结果，
 * 101 锦囊收藏状态，10 连接错误，404 和 1000 出错提示。
 */
final class JinNangInfoHandler extends Handler {

	private JinNangInfoActivity13 activity;

	JinNangInfoHandler(JinNangInfoActivity13 act) {
		activity = act;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// obj must be an integer string, otherwise parseInt throws NumberFormatException inside
		// handleMessage.
		case 4:
			// obj 是收藏后的商品收藏数
			JinNangInfoActivity13.updateProductCollect(activity, msg.arg1, Integer.parseInt(msg.obj.toString()),
					activity.listView, "add".equals(msg.getData().getString("tag")));
			break;
		case 12:
			// The "tag" extra reports the action: "add" means the package is now collected, and
			// any other value, including a missing tag, means it was removed.
			activity.isInspirationCollected = "add".equals(msg.getData().getString("tag"));
			activity.wasInspirationCollected = activity.isInspirationCollected;
			JinNangInfoActivity13.updateInspirationCollectIcon(activity);
			break;
		case 101:
			// arg1 为 0 表示已收藏
			activity.isInspirationCollected = msg.arg1 == 0;
			activity.wasInspirationCollected = activity.isInspirationCollected;
			JinNangInfoActivity13.updateInspirationCollectIcon(activity);
			break;
		case 200:
			JinNangInfoActivity13.addListHeader(activity);
			JinNangInfoActivity13.addListFooter(activity);
			JinNangInfoActivity13.loadContent(activity, 1);
			break;
		case 201:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			JinNangInfoActivity13.showItems(activity);
			break;
		case 300:
			// 先显示缓存的锦囊信息
			for (int i = 0; i < activity.cachedBaseList.size(); i++) {
				Map<String, Object> row = activity.cachedBaseList.get(i);
				// Each cached row needs a non-null id; every row whose id matches packageId is
				// parsed and adds a header.
				if (row.get("id").equals(activity.packageId)) {
					JinNangInfoActivity13.parsePackageInfo(activity, row.get("result").toString());
					JinNangInfoActivity13.addListHeader(activity);
				}
			}
			break;
		case 10:
			JinNangInfoActivity13.handleResultText(activity, msg.obj.toString());
			break;
		case 404:
		case 1000:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			// A 404 or 1000 without obj still closes the dialog but shows no toast.
			if (msg.obj != null) {
				ToastUtil.showToast(activity.getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT);
			}
			break;
		}
	}
}
