/*
 * Extends GridView so that any adapter it is given is wrapped in a HeaderFooterAdapter built from
 * this view's own header and footer lists. Each measure pass pushes the current column count and a
 * row height into that wrapper; the row height is measured once from the first data item and then
 * cached. Item click and long-click listeners are stored, and one shared dispatcher is registered
 * with the grid in their place. Scrolls and touches update position fields and a pull state, and
 * are reported as messages 1097, 1098 and 1099 to handler whenever it is non-null.
 */
package com.rallarix.mymall.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class GridViewWithHeaderAndFooter extends GridView implements AbsListView.OnScrollListener {
	public static boolean debugEnabled = false;
	/**
	 * Measured item view, reused as the convertView on later measurements and dropped when the
	 * view leaves its window.
	 */
	private View cachedItemView = null;
	private ArrayList<FixedViewInfo> footerViews = new ArrayList<FixedViewInfo>();
	private ArrayList<FixedViewInfo> headerViews = new ArrayList<FixedViewInfo>();
	/**
	 * Column count last passed to setNumColumns; -1 means never set, and it is the fallback when
	 * the column field cannot be read by reflection.
	 */
	private int columnCount = -1;
	private HeaderFooterItemClickListener dispatcher = null;
	private int firstVisibleIndex;
	AdapterView.OnItemClickListener itemClickListener;
	AdapterView.OnItemLongClickListener itemLongClickListener;
	private float deltaY;
	private float downY;
	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;
	private boolean touchStarted = false;
	private boolean atBottom = false;
	private int lastVisiblePosition;
	private int totalItemCount;
	/**
	 * Height of one data item in pixels; -1 until measured, and once positive it is returned for
	 * the rest of the view's life.
	 */
	private int measuredItemHeight = -1;
	private boolean loadTriggered = false;
	private Handler handler = null;
	private int visibleEndIndex;
	/**
	 * Pull state moved by onTouchEvent: 0 idle, 1 and 2 after successive downward steps, 3 after a
	 * release from 2; once it is 3, neither touch branch changes it.
	 */
	private int pullState;

	public GridViewWithHeaderAndFooter(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		init();
	}

	public GridViewWithHeaderAndFooter(Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		init();
	}

	/**
	 * setCacheColorHint(0) makes the scroll cache transparent, and the view registers itself as
	 * its own scroll listener so onScroll keeps the position fields current; a later
	 * setOnScrollListener call by a caller would replace it.
	 */
	private void init() {
		setCacheColorHint(0);
		this.setOnScrollListener(this);
		// Both rotations pivot on the view's centre (type 1 is RELATIVE_TO_SELF at 0.5) and keep
		// their end angle after finishing.
		this.rotateUpAnimation = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1,
				0.5F);
		this.rotateUpAnimation.setDuration(250L);
		this.rotateUpAnimation.setFillAfter(true);
		this.rotateUpAnimation.setInterpolator(new LinearInterpolator());
		this.rotateDownAnimation = new RotateAnimation(0.0F, -180.0F, 1, 0.5F,
				1, 0.5F);
		this.rotateDownAnimation.setDuration(200L);
		this.rotateDownAnimation.setFillAfter(true);
		this.rotateDownAnimation.setInterpolator(new LinearInterpolator());
		this.pullState = 0;
	}

	/**
	 * Falls back in order: the public getter from API 11, then the reflected field, then the value
	 * from setNumColumns; with none available it throws, so on old platforms callers must set the
	 * count first.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	final int getColumnCount() {
		int i;
		if (Build.VERSION.SDK_INT >= 11) {
			i = super.getNumColumns();
		} else {
			// Older platforms have no public getter, read the private field
			try {
				Field localField = GridView.class
						.getDeclaredField("mNumColumns");
				localField.setAccessible(true);
				i = localField.getInt(this);
			} catch (Exception localException) {
				if (this.columnCount == -1)
					throw new RuntimeException(
							"Can not determine the mNumColumns for this API platform, please call setNumColumns to set it.");
				i = this.columnCount;
			}
		}
		return i;
	}

	/**
	 * Column width from the API 16 getter, or from the private mColumnWidth field before that; a
	 * failed lookup is rethrown unchecked rather than defaulted.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private int getColumnWidthCompat() {
		int i;
		if (Build.VERSION.SDK_INT >= 16) {
			i = super.getColumnWidth();
		} else {
			try {
				Field localField = GridView.class
						.getDeclaredField("mColumnWidth");
				localField.setAccessible(true);
				i = localField.getInt(this);
			} catch (NoSuchFieldException localNoSuchFieldException) {
				throw new RuntimeException(localNoSuchFieldException);
			} catch (IllegalAccessException localIllegalAccessException) {
				throw new RuntimeException(localIllegalAccessException);
			}
		}
		return i;
	}

	/**
	 * Needs more adapter items than columns × (headers + footers), otherwise returns -1 without
	 * caching. The item measured is at position columns × headers, e.g. 3 columns and 2 headers
	 * gives position 6. Width is fixed to the column width and height comes from an unspecified
	 * spec, so the item takes its natural height.
	 */
	private int getFirstItemHeight() {
		int i = -1;
		if (this.measuredItemHeight > 0) {
			i = this.measuredItemHeight;
		} else {
			ListAdapter localListAdapter = getAdapter();
			int j = getColumnCount();
			if ((localListAdapter != null)
					&& (localListAdapter.getCount() > j
							* (this.headerViews.size() + this.footerViews
									.size()))) {
				int k = getColumnWidthCompat();
				View localView = getAdapter().getView(
						j * this.headerViews.size(), this.cachedItemView, this);
				AbsListView.LayoutParams localLayoutParams = (AbsListView.LayoutParams) localView
						.getLayoutParams();
				// A view with no layout params gets match-parent width, wrap-content height and
				// view type 0, so getChildMeasureSpec has values to work from.
				if (localLayoutParams == null) {
					localLayoutParams = new AbsListView.LayoutParams(-1, -2, 0);
					localView.setLayoutParams(localLayoutParams);
				}
				int m = getChildMeasureSpec(
						MeasureSpec.makeMeasureSpec(0, 0), 0,
						localLayoutParams.height);
				localView.measure(
						getChildMeasureSpec(
								MeasureSpec.makeMeasureSpec(k,
										MeasureSpec.EXACTLY), 0,
								localLayoutParams.width), m);
				this.cachedItemView = localView;
				this.measuredItemHeight = localView.getMeasuredHeight();
				i = this.measuredItemHeight;
			}
		}
		return i;
	}

	/**
	 * Created on first use; click and long-click registration share this one instance.
	 */
	private HeaderFooterItemClickListener getClickDispatcher() {
		if (this.dispatcher == null)
			this.dispatcher = new HeaderFooterItemClickListener(this, (byte) 0);
		return this.dispatcher;
	}

	public final int getHeaderCount() {
		return this.headerViews.size();
	}

	/**
	 * Below API 16 the private field is read by reflection; any failure there yields 0 instead of
	 * an exception.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public int getHorizontalSpacing() {
		int i = 0;
		try {
			if (Build.VERSION.SDK_INT < 16) {
				Field localField = GridView.class
						.getDeclaredField("mHorizontalSpacing");
				localField.setAccessible(true);
				i = localField.getInt(this);
			} else
				i = super.getHorizontalSpacing();
		} catch (Exception localException) {
		}
		return i;
	}

	/**
	 * Same scheme as getHorizontalSpacing, reading mVerticalSpacing, with 0 on failure.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public int getVerticalSpacing() {
		int i = 0;
		try {
			if (Build.VERSION.SDK_INT < 16) {
				Field localField = GridView.class
						.getDeclaredField("mVerticalSpacing");
				localField.setAccessible(true);
				i = localField.getInt(this);
			} else
				i = super.getVerticalSpacing();
		} catch (Exception localException) {
		}
		return i;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Only the view is released; the cached height stays, so measuring after reattach does not
		// inflate a new item.
		this.cachedItemView = null;
	}

	@Override
	protected void onMeasure(int paramInt1, int paramInt2) {
		// The wrapper is updated after super.onMeasure so it gets the column count the grid
		// settled on in this pass.
		super.onMeasure(paramInt1, paramInt2);
		ListAdapter localListAdapter = getAdapter();
		if ((localListAdapter != null)
				&& ((localListAdapter instanceof HeaderFooterAdapter))) {
			((HeaderFooterAdapter) localListAdapter)
					.setNumColumns(getColumnCount());
			((HeaderFooterAdapter) localListAdapter)
					.setRowHeight(getFirstItemHeight());
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// visibleEndIndex is the position of the last visible cell, e.g. first 10 with 6 visible
		// gives 15; it is sent as arg2 on release.
		this.firstVisibleIndex = firstVisibleItem;
		this.visibleEndIndex = firstVisibleItem + visibleItemCount - 1;
		this.lastVisiblePosition = getLastVisiblePosition();
		this.totalItemCount = totalItemCount;
		// Latches once the last item is on screen; the -1 test keeps an empty list, where
		// totalItemCount - 1 is also -1, from counting as the bottom.
		if ((lastVisiblePosition == totalItemCount - 1) && (!atBottom)
				&& (lastVisiblePosition != -1)) {
			atBottom = true;
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// State 0 is SCROLL_STATE_IDLE. Each stop sends 1097; the first stop with atBottom set
		// still sends it, then loadTriggered latches and no further 1097 is sent.
		if (!this.loadTriggered) {
			if ((scrollState == 0) && (handler != null))
				handler.sendEmptyMessage(1097);
			if ((atBottom) && (scrollState == 0))
				this.loadTriggered = true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Actions 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE; the event always reaches
		// the GridView afterwards, so scrolling and item clicks keep working.
		switch (ev.getAction()) {
		case 0: {
			if (this.handler != null)
				this.handler.sendEmptyMessage(1098);
			// downY is only anchored while the first row is showing; otherwise the first move with
			// firstVisibleIndex 0 anchors it.
			if ((firstVisibleIndex == 0) && (!this.touchStarted)) {
				downY = ev.getY();
				touchStarted = true;
			}
			break;
		}
		case 1: {
			// arg1 carries deltaY truncated to int, which is the vertical distance of the last
			// move event.
			Message localMessage = new Message();
			localMessage.what = 1099;
			localMessage.arg2 = visibleEndIndex;
			localMessage.arg1 = (int) deltaY;
			if (handler != null)
				handler.sendMessage(localMessage);
			// On release, 1 goes back to 0, 2 becomes 3, and 0 and 3 stay.
			if (pullState != 3) {
				if (pullState == 1) {
					pullState = 0;
				} else if (pullState == 2) {
					pullState = 3;
				}
			}
			touchStarted = false;
			break;
		}
		case 2: {
			float f = ev.getY();
			// downY is overwritten with the current y at the end of each move, so deltaY and f -
			// downY are per-event steps, not distances from the press.
			deltaY = f - downY;
			if ((firstVisibleIndex == 0) && (!touchStarted)) {
				downY = f;
				touchStarted = true;
			}
			// Trace from state 0: y 300→310 (step 10) gives 1, then 310→318 gives 2; a step of 0
			// or less from 1 or 2 drops back to 0, while 2 stays 2 on further downward steps.
			if (this.pullState != 3) {
				if (this.pullState == 1) {
					if ((f - downY) / 3.0F >= 0.0F && f - downY > 0.0F) {
						this.pullState = 2;
					} else if (f - downY <= 0.0F) {
						this.pullState = 0;
					}
				} else if (this.pullState == 2) {
					if ((f - downY) / 3.0F < 0.0F && f - downY > 0.0F) {
						this.pullState = 1;
					} else if (f - downY <= 0.0F) {
						this.pullState = 0;
					}
				} else if ((this.pullState == 0) && (f - downY > 0.0F)) {
					this.pullState = 1;
				}
			}
			downY = f;
			break;
		}
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter paramListAdapter) {
		// getFirstItemHeight runs before super.setAdapter, so it measures against the previously
		// set adapter, or returns -1 (or the cached height) when there is none; onMeasure later
		// supplies the value for the new wrapper.
		HeaderFooterAdapter localHeaderFooterAdapter = new HeaderFooterAdapter(
				this.headerViews, this.footerViews, paramListAdapter);
		int i = getColumnCount();
		// A count of 1 or less is not passed here and is left for onMeasure to set.
		if (i > 1)
			localHeaderFooterAdapter.setNumColumns(i);
		localHeaderFooterAdapter.setRowHeight(getFirstItemHeight());
		 super.setAdapter(localHeaderFooterAdapter);
	}

	/**
	 * Ignores every call, so the grid's clipping setting cannot be changed through this method.
	 */
	@Override
	public void setClipChildren(boolean paramBoolean) {
	}

	/**
	 * Besides the grid itself, the count is kept as the reflection fallback for getColumnCount and
	 * is pushed into the wrapping adapter if one is set.
	 */
	@Override
	public void setNumColumns(int paramInt) {
		super.setNumColumns(paramInt);
		this.columnCount = paramInt;
		ListAdapter localListAdapter = getAdapter();
		if ((localListAdapter != null)
				&& ((localListAdapter instanceof HeaderFooterAdapter)))
			((HeaderFooterAdapter) localListAdapter).setNumColumns(paramInt);
	}

	/**
	 * The caller's listener is only stored; the grid itself calls the shared dispatcher, with
	 * positions in the wrapping adapter.
	 */
	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener paramOnItemClickListener) {
		this.itemClickListener = paramOnItemClickListener;
		 super.setOnItemClickListener(getClickDispatcher());
	}

	/**
	 * Same scheme as setOnItemClickListener, using the same dispatcher instance.
	 */
	@Override
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener paramOnItemLongClickListener) {
		this.itemLongClickListener = paramOnItemLongClickListener;
		 super.setOnItemLongClickListener(getClickDispatcher());
	}

}
