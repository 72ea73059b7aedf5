/*
 * Toggles edit mode on a long press for signed-in users and remembers the pressed position; guests
 * only get a sign-in prompt.
 */
package com.rallarix.mymall.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;

// 数据项长按监听器
final class AttentionBrandItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private AttentionBrandActivity activity;

	AttentionBrandItemLongClickListener(AttentionBrandActivity act) {

		activity = act;
	}

	@Override
	public final boolean onItemLongClick(
			AdapterView<?> adapterView, View view, int position, long id) {

		if (!UserSession.getInstance().isLoggedIn()) {

			ToastUtil.showToast(activity, "你还没登录哦", Toast.LENGTH_SHORT);
		} else {

			activity.selectedPosition = position;

			if (activity.editMode) {

				activity.editMode = false;
			} else {

				activity.editMode = true;
			}

			// The adapter needs the new mode to redraw its items.
			activity.brandAdapter.setEditMode(activity.editMode);
		}

		// Returning true consumes the press even for guests, so no item click follows it.
		return true;
	}
};
