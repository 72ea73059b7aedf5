/*
 * Sends article-page replies to InformationInfoActivity. Detail and related news go straight to
 * its show methods. SOURCE and 101 read obj through json(), which gives an empty object for bad
 * text, so optString then returns "" instead of throwing.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.session.InformationLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章页的 handler：文章(200)与相关资讯(201)的显示，来源链接(SOURCE，文章的 sourceUrl 和 webSite)，用户行为的结果(101，按回复中的动作：
 * "1"/"6" 收藏/取消收藏，"2" 点赞)，分享完成(1966)后上报分享渠道，出错提示(1000)。
 */
final class InformationInfoHandler extends Handler {
	static final int SOURCE = 300;

	private final InformationInfoActivity activity;

	InformationInfoHandler(InformationInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case InformationLoader.DETAIL:
			activity.showDetail(msg);
			break;
		case InformationLoader.RELATED:
			activity.showRelatedNews(msg);
			break;
		case SOURCE:
			JSONObject detail = json(msg);
			// Missing fields come back as empty strings, so showSourceLink never receives null
			// here.
			activity.sourceUrl = detail.optString("sourceUrl");
			activity.sourceLinkLabel = detail.optString("webSite");
			activity.showSourceLink();
			break;
		case 101:
			String action = json(msg).optString("result");
			// Action "1" sets favored to true and "6" sets it to false before toggleFavor is
			// called. Any result other than "1", "6" or "2", including an empty one, changes
			// nothing.
			if (action.equals("1") || action.equals("6")) {
				activity.favored = action.equals("1");
				activity.toggleFavor();
			} else if (action.equals("2")) {
				activity.incrementLikeCount();
			}
			break;
		case 1966:
			activity.sendShareTrack(String.valueOf(msg.obj));
			break;
		case 1000:
			ToastUtil.showToast(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}

	// 回复文本为对象；读不出时当作空对象
	private static JSONObject json(Message msg) {
		try {
			return new JSONObject(String.valueOf(msg.obj));
		} catch (JSONException e) {
			return new JSONObject();
		}
	}
}
