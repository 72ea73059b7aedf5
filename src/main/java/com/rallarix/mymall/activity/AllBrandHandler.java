/*
 * Applies loader results to the all-brands activity's shared lists on the main thread. Each list
 * is replaced wholesale (clear, then addAll) before the view built on it is rebuilt. Tabs rebuild
 * the pager, while letter and recent brands both rebuild the sticky list. A chosen filter is
 * stored on the activity and pushed to the current tab's fragment.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.model.InspirationItem;
import com.rallarix.mymall.myview.OptionDialogBuilder;
import com.rallarix.mymall.myview.allbrand.SampleListFragment;

import java.util.List;
import java.util.Map;

/**
 * 全部品牌页的消息处理：100 筛选用的分类树，101 分类标签页，102 字母表里的全部品牌，103 最近搜索的品牌，
 * OptionDialogBuilder.CHOSEN 选定的筛选分类（当前页按它重新加载），1000 出错提示。
 */
final class AllBrandHandler extends Handler {
	static final int FILTER = 100;
	static final int TABS = 101;
	static final int LETTER_BRANDS = 102;
	static final int RECENT_BRANDS = 103;

	private AllBrandActivity20 activity;

	AllBrandHandler(AllBrandActivity20 activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case FILTER:
			// The filter tree replaces the field outright, and nothing is redrawn here.
			activity.brandMaps = (List<Map<String, Object>>) msg.obj;
			break;
		case TABS:
			// Clearing first keeps a repeated load from duplicating tabs.
			activity.allBrands.clear();
			activity.allBrands.addAll((List<InspirationItem>) msg.obj);
			AllBrandActivity20.initPager(activity);
			break;
		case LETTER_BRANDS:
			activity.hotBrands.clear();
			activity.hotBrands.addAll((List<Map<String, String>>) msg.obj);
			activity.rebuildStickyList();
			// Only the full letter list ends the pull-to-refresh spinner; recent brands leave it
			// alone.
			activity.swipeRefresh.setRefreshing(false);
			break;
		case RECENT_BRANDS:
			activity.recentBrands.clear();
			activity.recentBrands.addAll((List<Map<String, String>>) msg.obj);
			activity.rebuildStickyList();
			break;
		case OptionDialogBuilder.CHOSEN:
			// arg1 and arg2 carry the chosen category and subcategory ids.
			activity.categoryId = msg.arg1;
			activity.subCategoryId = msg.arg2;
			// If the current tab's fragment does not exist yet, only the ids are stored and
			// nothing reloads.
			if (activity.fragmentsByPosition != null && activity.fragmentsByPosition.get(activity.currentIndex) != null) {
				((SampleListFragment) activity.fragmentsByPosition.get(activity.currentIndex))
						.notifyData(activity.categoryId, activity.subCategoryId);
			}
			break;
		case 1000:
			// Errors also stop the spinner, so a failed refresh does not leave it running.
			activity.swipeRefresh.setRefreshing(false);
			ToastUtil.showToast(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}
}
