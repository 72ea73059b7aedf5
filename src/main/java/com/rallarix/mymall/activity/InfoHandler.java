/*
 * One Handler type serves two screens, and the constructor used decides which. An instance built
 * for the brand grid has brandActivity set and sends every message to handleBrandInfo. An instance
 * built for the package detail drives JinNangInfoActivity: the cached header, then the fresh
 * header with a footer and reloadProducts(1), product list refreshes, collect icons, and error
 * toasts.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.rallarix.mymall.common.ToastUtil;

import java.util.Map;

/**
 * 锦囊详情页的消息处理：200 锦囊信息，201 商品列表，300 缓存的锦囊信息，4/12 商品和锦囊的收藏结果，
 * 101 锦囊收藏状态，10 连接错误，1000 出错提示。
 * 我的品牌宫格（MyBrandInfoActivity）的消息见 handleBrandInfo。
 */
final class InfoHandler extends Handler {

	/**
	 * Exactly one of activity and brandActivity is set, by whichever constructor is used, and the
	 * other stays null.
	 */
	private JinNangInfoActivity activity;

	private MyBrandInfoActivity brandActivity;

	InfoHandler(JinNangInfoActivity act) {
		activity = act;
	}

	InfoHandler(MyBrandInfoActivity act) {
		brandActivity = act;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Brand instances return here and never reach the switch below, where activity would be
		// null.
		if (brandActivity != null) {
			handleBrandInfo(msg);
			return;
		}
		switch (msg.what) {
		case 4:
			// obj 是收藏后的商品收藏数
			activity.updateProductCollectState(msg.arg1, Integer.parseInt(msg.obj.toString()),
					activity.listView, "add".equals(msg.getData().getString("tag")));
			break;
		case 12:
			activity.isInsCollected = "add".equals(msg.getData().getString("tag"));
			// insCollectedFlag is kept equal to isInsCollected after every server answer, in both
			// case 12 and case 101.
			activity.insCollectedFlag = activity.isInsCollected;
			activity.updateInsCollectIcon();
			break;
		case 101:
			// arg1 为 0 表示已收藏
			activity.isInsCollected = msg.arg1 == 0;
			activity.insCollectedFlag = activity.isInsCollected;
			activity.updateInsCollectIcon();
			break;
		case 200:
			activity.showPackageHeader();
			activity.addLoadMoreFooter();
			activity.reloadProducts(1);
			break;
		case 201:
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}
			activity.refreshProductList();
			break;
		case 300:
			// 先显示缓存的锦囊信息
			for (int i = 0; i < activity.insBaseList.size(); i++) {
				Map<String, Object> row = activity.insBaseList.get(i);
				// The whole cache is scanned. If several rows match packageId, each one is parsed
				// and shown in turn, so the last one wins.
				if (row.get("id").equals(activity.packageId)) {
					activity.parsePackageInfo(row.get("result").toString());
					activity.showPackageHeader();
				}
			}
			break;
		case 10:
			activity.onActionResult(msg.obj.toString());
			break;
		case 1000:
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}
			// A 1000 with no text still dismisses the dialog but shows no toast.
			if (msg.obj != null) {
				ToastUtil.showToast(activity.getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT);
			}
			break;
		}
	}

	/** 我的品牌宫格：200 一页我关注的品牌（arg1 为页号），201 排序已保存、1000 出错，均提示服务器的话 */
	private void handleBrandInfo(Message msg) {
		switch (msg.what) {
		case FetchBrandsTask.BRANDS:
			// The page number travels in arg1 and the raw reply text in obj.
			brandActivity.parseBrands(String.valueOf(msg.obj), msg.arg1);
			break;
		case SubmitOrderTask.SORTED:
		case 1000:
			ToastUtil.showToast(brandActivity, String.valueOf(msg.obj), Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}
}
