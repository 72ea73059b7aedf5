package com.rallarix.mymall.activity;

import android.view.MotionEvent;
import android.view.VelocityTracker;

/**
 * Drags the user centre's collapsing header with the finger (HomePage hands it every touch while
 * the 我的 tab has it enabled). The header follows the drag since it last reached a limit; on
 * release the fragment flings or snaps it by the finger's speed (checkTopPos).
 */
final class TouchEventListener {
	private final ManCenterFragment fragment;
	private float downY;

	TouchEventListener(ManCenterFragment fragment) {
		this.fragment = fragment;
	}

	void onTouchEvent(MotionEvent ev) {
		if (!fragment.touchEnabled || fragment.topLayout == null) {
			return;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			fragment.autoScrolling = false;
			fragment.handler.removeCallbacksAndMessages(null);
			fragment.lastTopPos = fragment.topPos;
			fragment.velocityOffset = 0;
			fragment.topPosChanged = false;
			downY = ev.getRawY();
			if (fragment.velocityTracker == null) {
				fragment.velocityTracker = VelocityTracker.obtain();
			} else {
				fragment.velocityTracker.clear();
			}
			fragment.velocityTracker.addMovement(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (fragment.velocityTracker == null) {
				break;
			}
			fragment.velocityTracker.addMovement(ev);
			float drag = ev.getRawY() - downY;
			// setTopPos keeps the drag at which the header last met a limit in velocityOffset
			fragment.scrollOffset = drag - fragment.velocityOffset;
			fragment.setTopPos(fragment.scrollOffset, drag);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (fragment.velocityTracker == null) {
				break;
			}
			fragment.velocityTracker.addMovement(ev);
			fragment.velocityTracker.computeCurrentVelocity(1000);
			fragment.scrollVelocity = fragment.velocityTracker.getYVelocity();
			fragment.velocityTracker.recycle();
			fragment.velocityTracker = null;
			if (fragment.topPosChanged) {
				fragment.topPosChanged = false;
				fragment.checkTopPos();
			}
			break;
		default:
			break;
		}
	}
}
