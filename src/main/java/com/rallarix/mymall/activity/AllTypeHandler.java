/*
 * Binds the activity's categories list of maps, by its name key, to one-line system rows once
 * AllTypeLoader reports them. Item clicks go to CategoryItemClickListener, and errors show a
 * toast.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.rallarix.mymall.common.ToastUtil;

/**
 * 全部分类的消息处理：200 分类已解析（列出分类名，点一个打开它的锦囊搜索结果），1000 出错提示。
 */
final class AllTypeHandler extends Handler {
	private AllTypeActivity22 activity;

	AllTypeHandler(AllTypeActivity22 activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case AllTypeLoader.CATEGORIES:
			// A fresh adapter is built for each CATEGORIES message from the categories list as it
			// is at that moment.
			activity.categoryList.setAdapter(new SimpleAdapter(activity, activity.categories,
					android.R.layout.simple_list_item_1, new String[] { "name" }, new int[] { android.R.id.text1 }));
			activity.categoryList.setOnItemClickListener(new CategoryItemClickListener(activity));
			break;
		case 1000:
			ToastUtil.showToast(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}
}
