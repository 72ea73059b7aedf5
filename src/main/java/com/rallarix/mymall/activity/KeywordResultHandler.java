/*
 * Delivers keyword result pages to the activity. A result is either raw text, which
 * InformationLoader.parseRelatedNews turns into rows, or a ready list, and either one becomes page
 * arg1 in showPage. An error clears loading so scrolling can try again, then toasts obj.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.session.InformationLoader;

import java.util.List;
import java.util.Map;

/**
 * 按词结果页的消息处理：RESULTS 一页结果（arg1 为页号，obj 为结果列表，资讯为 InformationLoader 的结果文本），
 * 1000 出错提示。
 */
final class KeywordResultHandler extends Handler {
	static final int RESULTS = InformationLoader.LIST;

	private KeywordResultActivity activity;

	KeywordResultHandler(KeywordResultActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case RESULTS:
			List<Map<String, String>> list = msg.obj instanceof String
					? InformationLoader.parseRelatedNews((String) msg.obj) : (List<Map<String, String>>) msg.obj;
			activity.showPage(list, msg.arg1);
			break;
		case 1000:
			activity.loading = false;
			// String.valueOf shows "null" when no text was sent.
			ToastUtil.showToast(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}
}
