package com.rallarix.mymall.myview.allbrand;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.rallarix.mymall.common.ToastUtil;

import java.util.List;
import java.util.Map;

/**
 * 品牌标签页的消息处理：200 一页品牌（arg1 为页号，arg2 为发出时的筛选次数），300 关注状态变了（arg1 为位置，obj 为关注记录 id，
 * 取消关注时为空），1000 出错提示。
 */
final class SampleListHandler extends Handler {
	static final int PAGE = 200;
	static final int FOLLOWED = 300;

	private SampleListFragment fragment;

	SampleListHandler(SampleListFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		// 标签页的视图可能还没建好（第一页在建视图前就开始加载），这时只记下数据
		boolean shown = fragment.adapter != null;
		switch (msg.what) {
		case PAGE:
			if (msg.arg2 != fragment.filterChanges) {
				break;
			}
			List<Map<String, String>> page = (List<Map<String, String>>) msg.obj;
			if (msg.arg1 == 1) {
				fragment.brands.clear();
			}
			fragment.brands.addAll(page);
			fragment.startBegin = msg.arg1;
			fragment.lastPage = page.size() < SampleListFragment.PAGE_SIZE;
			fragment.loading = false;
			if (shown) {
				fragment.adapter.notifyDataSetChanged();
				fragment.emptyView.setVisibility(fragment.brands.isEmpty() ? View.VISIBLE : View.GONE);
			}
			break;
		case FOLLOWED:
			if (msg.arg1 < fragment.brands.size()) {
				fragment.brands.get(msg.arg1).put("attentionId", String.valueOf(msg.obj));
				if (shown) {
					fragment.adapter.notifyDataSetChanged();
				}
			}
			break;
		case 1000:
			fragment.loading = false;
			if (fragment.getActivity() != null) {
				ToastUtil.showToast(fragment.getActivity(), String.valueOf(msg.obj), Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}
}
