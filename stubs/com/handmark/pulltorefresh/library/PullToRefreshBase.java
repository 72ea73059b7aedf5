// Stand-in for PullToRefresh's PullToRefreshBase: a vertical
// layout holding the refreshable view between a header and a footer label. Pulling down at the start
// (or up at the end, as the Mode allows) past 60 dp and letting go starts a refresh and calls the
// listener; onRefreshComplete() ends it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Plain text labels with fixed Chinese words take the place of the library's animated loading
 * layouts, whose text comes from string resources.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

		boolean fromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean fromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	/** Called when a pull is released. */
	public static interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Pulls from the start and from the end called apart. */
	public static interface OnRefreshListener2<V extends View> {
		/**
		 * These take no arguments here, while the library's onPullDownToRefresh and
		 * onPullUpToRefresh each receive the PullToRefreshBase.
		 */
		void onPullDownToRefresh();

		void onPullUpToRefresh();
	}

	private final T refreshableView;
	private final TextView header;
	private final TextView footer;
	private final int touchSlop;
	private final int threshold;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> listener;
	private OnRefreshListener2<T> listener2;
	private float downY;
	private TextView pulling;
	private float distance;
	private boolean refreshing;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = com.handmark.pulltorefresh.library.a.f.dpToPx(context, 60);
		header = label(context);
		footer = label(context);
		refreshableView = createRefreshableView(context, attrs);
		refreshableView.setId(android.R.id.list);
		addView(header);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	private static TextView label(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		label.setVisibility(View.GONE);
		return label;
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
		this.listener2 = null;
	}

	/** Start and end pulls apart. */
	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener2 = listener;
		this.listener = null;
	}

	/**
	 * Resets even when no refresh is running; the library's onRefreshComplete acts only while
	 * refreshing.
	 */
	public final void onRefreshComplete() {
		refreshing = false;
		pulling = null;
		header.setVisibility(View.GONE);
		footer.setVisibility(View.GONE);
	}

	// Picks the label to pull when the finger has moved past the slop where the view can't scroll.
	private boolean startPull(float dy) {
		if (pulling == null && !refreshing) {
			if (dy > touchSlop && mode.fromStart() && !refreshableView.canScrollVertically(-1)) {
				pulling = header;
			} else if (dy < -touchSlop && mode.fromEnd() && !refreshableView.canScrollVertically(1)) {
				pulling = footer;
			}
		}
		return pulling != null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			if (!refreshing) {
				pulling = null;
			}
			return false;
		}
		return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startPull(ev.getY() - downY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			return mode.fromStart() || mode.fromEnd();
		case MotionEvent.ACTION_MOVE:
			if (startPull(ev.getY() - downY) && !refreshing) {
				distance = Math.abs(ev.getY() - downY) / 2;
				boolean far = distance >= threshold;
				pulling.setText(pulling == header ? (far ? "松开刷新" : "下拉刷新") : (far ? "松开加载" : "上拉加载更多"));
				showLabel((int) distance);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling != null && !refreshing) {
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && distance >= threshold) {
					refresh();
				} else {
					onRefreshComplete();
				}
			}
			return true;
		}
		return false;
	}

	private void showLabel(int height) {
		pulling.getLayoutParams().height = height;
		pulling.setVisibility(View.VISIBLE);
		pulling.requestLayout();
	}

	private void refresh() {
		refreshing = true;
		pulling.setText("正在加载...");
		showLabel(threshold);
		if (listener != null) {
			listener.onRefresh(this);
		} else if (listener2 != null) {
			if (pulling == header) {
				listener2.onPullDownToRefresh();
			} else {
				listener2.onPullUpToRefresh();
			}
		}
	}
}
