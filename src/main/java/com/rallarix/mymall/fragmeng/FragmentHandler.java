/*
 * Receives one channel's news list replies on the handler's thread and updates the fragment's
 * paging state.
 */
package com.rallarix.mymall.fragmeng;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.session.InformationLoader;

import java.util.List;
import java.util.Map;

/**
 * 频道资讯页的 handler：取回的一页放进列表(第一页替换)，记下已取到的页和“全部”频道续取用的最后时间；
 * 没有更多时页脚提示；出错时提示。两种情况都结束下拉刷新。
 */
final class FragmentHandler extends Handler {
	private final InformationSampleListFragment fragment;

	FragmentHandler(InformationSampleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Cleared on every reply, including errors, so the scroll listener may fetch again.
		fragment.isGeting = false;
		if (msg.what == InformationLoader.LIST) {
			List<Map<String, String>> list = InformationLoader.parseRelatedNews((String) msg.obj);
			fragment.setListData(list);
			fragment.startBegin = fragment.startRequst;
			if (!list.isEmpty()) {
				// An empty page keeps the previous key, so the next fetch resumes from the same
				// point.
				fragment.lastKey = list.get(list.size() - 1).get("collectTime");
			}
			// A full page of 20 means more rows may follow, so the footer keeps its spinner.
			boolean more = list.size() >= 20;
			fragment.footerProgress.setVisibility(more ? View.VISIBLE : View.GONE);
			fragment.footerText.setText(more ? "拼命加载中..." : "没有更多了");
		} else if (msg.what == 1000) {
			ToastUtil.showToast(fragment.getActivity(), String.valueOf(msg.obj), Toast.LENGTH_SHORT);
		}
		// This runs for every message, so even unknown codes end the refresh.
		fragment.refreshableView.startRefresh();
	}
}
