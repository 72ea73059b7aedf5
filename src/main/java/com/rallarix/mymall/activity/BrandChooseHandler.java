/*
 * Fills the two lists of the brand chooser. Each message replaces a list's contents and builds a
 * fresh adapter for it. The first-level reply chains a second-level load when a selection was
 * passed in, so a preselected category shows its children without a tap.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.model.BrandEntry;

import java.util.List;

/**
 * 品牌筛选的消息处理：200 一级分类（已选了某个一级分类时接着取它的二级分类），201 二级分类，1000 出错提示。
 */
final class BrandChooseHandler extends Handler {
	private BrandChooseActivity activity;

	BrandChooseHandler(BrandChooseActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case LoadBrandsTask.FIRST:
			activity.firstItems.clear();
			activity.firstItems.addAll((List<BrandEntry>) msg.obj);
			activity.firstAdapter = new BrandListAdapter(activity, activity.firstItems);
			activity.firstListView.setAdapter(activity.firstAdapter);
			// A null, empty or "0" selectId counts as no selection, and only the first level is
			// shown.
			if (activity.selectId != null && !activity.selectId.isEmpty() && !activity.selectId.equals("0")) {
				activity.loadBrands(activity.selectId);
			}
			break;
		case LoadBrandsTask.SECOND:
			activity.secondItems.clear();
			activity.secondItems.addAll((List<BrandEntry>) msg.obj);
			activity.secondAdapter = new BrandListAdapter(activity, activity.secondItems);
			activity.secondListView.setAdapter(activity.secondAdapter);
			break;
		case 1000:
			ToastUtil.showToast(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}
}
