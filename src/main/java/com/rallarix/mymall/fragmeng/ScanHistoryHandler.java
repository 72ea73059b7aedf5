/*
 * Routes browsing-history replies by message code to the fragment's display, delete and reload
 * methods.
 */
package com.rallarix.mymall.fragmeng;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.rallarix.mymall.common.ToastUtil;

import java.util.Map;

import org.json.JSONException;

/**
 * 浏览记录页的 handler：显示服务器上取回的记录，删除点了标记的一条，删除成功后重新取回，出错提示
 */
final class ScanHistoryHandler extends Handler {
	static final int LOADED = 1;
	/** 列表删除标记的消息(与收藏页相同) */
	static final int DELETE = 5;

	private final ScanHistoryListFragment fragment;

	ScanHistoryHandler(ScanHistoryListFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case LOADED:
			try {
				// A missing field or bad JSON lands in the catch below, which shows a toast
				// instead of the list.
				fragment.showServerRows((String) msg.obj);
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.showToast(fragment.getActivity(), "浏览记录加载失败", Toast.LENGTH_SHORT);
			}
			break;
		case DELETE:
			fragment.delete((Map<String, String>) msg.obj);
			break;
		case 101:
			// 101 is the reply code that delete gives its requests, so a successful delete reloads
			// the page.
			fragment.load();
			break;
		case 1000:
			ToastUtil.showToast(fragment.getActivity(), String.valueOf(msg.obj), Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}
}
