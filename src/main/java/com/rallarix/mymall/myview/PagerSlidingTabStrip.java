/*
 * Keeps a row of equal-width text tabs in step with a ViewPager. setViewPager installs
 * PageListener and builds one tab per page, so it must run before notifyDataSetChanged is called
 * again. Scroll events update the position and offset that onDraw uses to slide the indicator, and
 * page selection recolours the tabs. Every event is then passed to the listener set through
 * setOnPageChangeListener.
 */
package com.rallarix.mymall.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallarix.mymall.R;

/**
 * 与 ViewPager 联动的标签栏：每页一个等分的文字标签，当前页文字高亮并在下方画指示条，点标签切换页面。
 * 翻页事件转给外部设置的监听器。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	private final LinearLayout tabsContainer;
	private final Paint indicatorPaint = new Paint();
	private final PageListener pageListener = new PageListener();
	private ViewPager.OnPageChangeListener delegatePageListener;
	private ViewPager pager;
	private int selectedPosition = 0;
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stretches the tab row to the view's width so the weighted tabs share it.
		setFillViewport(true);
		// ViewGroups skip onDraw by default; without this line the indicator would not be drawn.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);
		indicatorPaint.setAntiAlias(true);
		indicatorPaint.setColor(getResources().getColor(R.color.bt_color));
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Takes the pager's single listener slot, so other code must register through
		// setOnPageChangeListener instead.
		pager.setOnPageChangeListener(pageListener);
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine(false);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 splits the row equally, for example four tabs in 400 px get
			// 100 px each.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
		}
		// The rebuilt tabs take their colours from this call, starting with the pager's current
		// page.
		currentPosition = pager.getCurrentItem();
		setSelectedPosition(currentPosition);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextColor(getResources().getColor(i == position ? R.color.bt_color : R.color.color_666666));
		}
	}

	/**
	 * Only recolours the tabs; it neither changes the pager's page nor moves the indicator.
	 */
	public void setCurrentTab(int position) {
		setSelectedPosition(position);
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	// 改写某个标签的文字(如带上条数)
	public void setTabText(int position, CharSequence text) {
		// Positions past the last tab are ignored.
		if (position < tabsContainer.getChildCount()) {
			((TextView) tabsContainer.getChildAt(position)).setText(text);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (tabsContainer.getChildCount() == 0) {
			return;
		}
		View current = tabsContainer.getChildAt(currentPosition);
		float left = current.getLeft();
		float right = current.getRight();
		// Interpolates toward the next tab: at offset 0.25, from a tab spanning 0–100 to one
		// spanning 100–200, the bar spans 25–125.
		if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
			View next = tabsContainer.getChildAt(currentPosition + 1);
			left += (next.getLeft() - left) * currentPositionOffset;
			right += (next.getRight() - right) * currentPositionOffset;
		}
		// The bar is 2 dp high and drawn along the bottom edge.
		float height = getResources().getDisplayMetrics().density * 2;
		canvas.drawRect(left, getHeight() - height, right, getHeight(), indicatorPaint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			if (tabsContainer.getChildCount() > position) {
				// Scrolls so the page's tab starts at the left edge; the count check covers pages
				// that have no tab yet.
				smoothScrollTo(tabsContainer.getChildAt(position).getLeft(), 0);
			}
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			setSelectedPosition(position);
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}
	}
}
