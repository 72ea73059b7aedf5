package com.handmark.pulltorefresh.library;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {
	private final StringBuilder calls = new StringBuilder();

	private PullToRefreshListView newList(PullToRefreshBase.Mode mode) {
		PullToRefreshListView view = new PullToRefreshListView(RuntimeEnvironment.getApplication());
		view.setMode(mode);
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		return view;
	}

	private static void drag(View view, float fromY, float toY) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, fromY + (toY - fromY) / 4, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	@Test
	public void aLongPullRefreshesOnceUntilCompleteAndAShortPullDoesNot() {
		PullToRefreshListView view = newList(PullToRefreshBase.Mode.PULL_FROM_START);
		view.a(new e<ListView>() {
			@Override
			public void a(PullToRefreshBase<ListView> refreshView) {
				calls.append("refresh;");
			}
		});
		drag(view, 100, 400);
		drag(view, 100, 400);
		assertEquals("refresh;", calls.toString());
		view.o();
		drag(view, 100, 180);
		drag(view, 400, 100);
		assertEquals("refresh;", calls.toString());
		drag(view, 100, 400);
		assertEquals("refresh;refresh;", calls.toString());
	}

	@Test
	public void bothModesTellAPullDownFromAPullUp() {
		PullToRefreshListView view = newList(PullToRefreshBase.Mode.BOTH);
		view.a(new f<ListView>() {
			@Override
			public void a() {
				calls.append("down;");
			}

			@Override
			public void b() {
				calls.append("up;");
			}
		});
		drag(view, 500, 100);
		view.o();
		drag(view, 100, 500);
		view.o();
		view.setMode(PullToRefreshBase.Mode.DISABLED);
		drag(view, 100, 500);
		assertEquals("up;down;", calls.toString());
	}
}
