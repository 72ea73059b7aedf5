/*
 * Routes each message code to the user centre fragment on the handler's thread. Four codes drive
 * steps of the header's automatic collapse or expand, and the rest report an avatar upload, show
 * the saved avatar again, or show server text. Avatar state is kept in UserSession and in the tag
 * of fragment.pic, which records the URL last set for that view.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;

import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;

import org.xutils.x;
import org.xutils.image.ImageOptions;

/**
 * 个人中心的 handler：头部惯性滚动的各步(8012/8013 开始收起/展开，8022/8023 逐步移动)，
 * 头像上传结果(1 失败，2 成功并带新头像地址，1000 服务器的提示)，以及重新读取的头像(3)。
 */
final class ScrollHandler extends Handler {
	/**
	 * Code for showing the saved avatar again; it is handled by the AVATAR_LOADED case below.
	 */
	static final int AVATAR_LOADED = 3;

	private final ManCenterFragment fragment;

	ScrollHandler(ManCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 8012:
			fragment.onAutoScroll1();
			break;
		case 8013:
			fragment.onAutoScroll2();
			break;
		case 8022:
			// arg1 and arg2 pass to the fragment's step method unchanged.
			fragment.onAutoScrollMin1(msg.arg1, msg.arg2);
			break;
		case 8023:
			fragment.onAutoScrollMin2(msg.arg1, msg.arg2);
			break;
		case 1:
			ToastUtil.showToast(fragment.getActivity(), "上传失败，请稍后再试", 0);
			break;
		case 2:
			// 只换头像地址，其余登录信息原样保存
			UserSession session = UserSession.getInstance();
			// msg.obj is the new avatar URL. String.valueOf turns a null obj into the text "null",
			// which the AVATAR_LOADED case refuses to bind.
			session.saveLogin(session.getToken(), session.getPhone(), session.getPassword(), String.valueOf(msg.obj));
			// Tagging the view with the new URL means a later AVATAR_LOADED message carrying that
			// same URL binds nothing.
			fragment.pic.setTag(session.getAvatarUrl());
			ToastUtil.showToast(fragment.getActivity(), "上传成功", 0);
			break;
		case AVATAR_LOADED:
			String url = UserSession.getInstance().getAvatarUrl();
			// Binds only a usable URL that differs from the current tag. For example, if the tag
			// already holds the same URL, the case does nothing.
			if (url != null && !url.isEmpty() && !url.equals("null") && !url.equals(fragment.pic.getTag())) {
				x.image().bind(fragment.pic, url, new ImageOptions.Builder().setCircular(true).setCrop(true).build());
				fragment.pic.setTag(url);
			}
			break;
		case 1000:
			ToastUtil.showToast(fragment.getActivity(), String.valueOf(msg.obj), 0);
			break;
		default:
			break;
		}
	}
}
