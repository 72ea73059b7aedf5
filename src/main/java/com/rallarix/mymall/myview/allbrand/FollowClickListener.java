package com.rallarix.mymall.myview.allbrand;

import android.view.View;
import android.widget.Toast;

import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;

/**
 * 品牌的关注按钮：登录后关注或取消关注，未登录时提示先登录。
 */
final class FollowClickListener implements View.OnClickListener {
	private SampleListFragment fragment;
	private int position;

	FollowClickListener(SampleListFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (UserSession.getInstance().getToken().isEmpty()) {
			ToastUtil.showToast(fragment.getActivity(), "请先登录", Toast.LENGTH_SHORT);
			return;
		}
		new Thread(new FollowTask(fragment, position)).start();
	}
}
