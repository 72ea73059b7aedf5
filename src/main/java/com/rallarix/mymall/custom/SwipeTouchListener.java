package com.rallarix.mymall.custom;

import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

public final class SwipeTouchListener implements View.OnTouchListener {

	/** Handler utilized to notify uplayer */
	private Handler	handler		= null;
	/** Record the count of moving occured */
	private int		moveCount	= 0;
	/** Horizontal position of touch origin point */
	private float	startX;

	/**
	 * Construct with an parameter Handler
	 * 
	 * @param _handler
	 *            Handler that receives the swipe messages
	 */
	public SwipeTouchListener(Handler _handler) {
		handler = _handler;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (MotionEventCompat.getActionMasked(event)) {
		case MotionEvent.ACTION_MOVE:
			// The start point is taken from the first move event, not from touch-down, so distance
			// is measured from there.
			if (moveCount == 0)
				startX = event.getX();

			moveCount++;
			break;
		case MotionEvent.ACTION_UP: {
			float moveRange = event.getX() - startX;
			if (!(moveRange > 20 || moveRange < -20)) {
				moveCount = 0;
				break;
			}

			// 221: swipe right, 222: swipe left
			if (moveRange > 0)
				handler.sendEmptyMessage(221);
			else
				handler.sendEmptyMessage(222);

			// Resetting moveCount lets the next gesture capture a fresh start point.
			moveCount = 0;
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			float moveRange = event.getX() - startX;
			if (moveRange > 20 || moveRange < -20) {
				if (moveRange > 0)
					handler.sendEmptyMessage(221);
				else
					handler.sendEmptyMessage(222);
			}

			moveCount = 0;
			break;
		}
		}
		// Every touch event is consumed, so the view never passes events on to other handlers.
		return true;
	}

}
