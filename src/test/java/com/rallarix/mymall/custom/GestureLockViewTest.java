package com.rallarix.mymall.custom;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gesture lock hands the drawn pattern to CoreLockActivity as one number: node numbers 1-9 in drawing order. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockViewTest {
	private final int[] values = new int[1];

	private GestureLockView drawnView() {
		GestureLockView view = new GestureLockView(RuntimeEnvironment.getApplication());
		int spec = View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY);
		view.measure(spec, spec);
		view.layout(0, 0, 600, 600);
		view.setGestureListener(new GestureLockView.GestureListener() {
			@Override
			public void onGestureEvent(int matchedValue) {
				values[0] = matchedValue;
			}
		});
		return view;
	}

	private static void touch(View view, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void drawnNodesBecomeOneNumberInDrawingOrder() {
		GestureLockView view = drawnView();
		// centres of a 600 px view are at 100, 300 and 500: top left, centre, bottom right
		touch(view, MotionEvent.ACTION_DOWN, 100, 100);
		touch(view, MotionEvent.ACTION_MOVE, 300, 300);
		touch(view, MotionEvent.ACTION_MOVE, 500, 500);
		touch(view, MotionEvent.ACTION_UP, 500, 500);
		assertEquals(159, values[0]);

		// input waits for reset(); then a gesture through node 0 alone is too short and gives 0
		view.reset();
		touch(view, MotionEvent.ACTION_DOWN, 100, 100);
		touch(view, MotionEvent.ACTION_UP, 100, 100);
		assertEquals(0, values[0]);
	}
}
