/*
 * Adds a pull-down refresh header and a pull-up load footer to a ListView; both are inflated from
 * layouts, measured once and hidden by a negative top padding equal to their height. Touch moves
 * drive one pullState shared by both: 3 hidden, 0 pulling, 1 ready to release, 2 refreshing.
 * Releasing in state 1 moves to 2 and notifies refreshListener and handler, with REFRESH at the
 * top or LOAD_MORE at the end; the owner then calls resetHeader, completeRefresh or
 * showNoMoreData. Pull handling runs only after setRefreshListener or setHandler, and scroll
 * callbacks update hint views before being passed on to scrollListener.
 */
package com.rallarix.mymall.custom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallarix.mymall.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * Static, so shared by every instance: it is set when a ready pull is backed off to 0, and
	 * cleared by the next state-0 update, where the footer arrow is also flipped back down.
	 */
	private static boolean pendingRefresh = false;
	private ImageView footerArrow;
	private Animation flipDownAnimation;
	private ProgressBar footerProgress;
	private TextView footerTextView;
	private TextView footerSubText;
	/**
	 * Natural heights measured in initViews; the hide padding and the pull thresholds are computed
	 * from them.
	 */
	private int footerHeight;
	private View footerView;
	private Animation flipUpAnimation;
	private boolean footerEnabled;
	private View scrollHintIcon;
	private int headerHeight;
	private TextView headerTextView;
	private View headerView;
	private ImageView headerLeftSpinner;
	private ImageView headerRightSpinner;
	/**
	 * Whether downY has been anchored for the current gesture; it is reset on each press.
	 */
	private boolean firstTouchRecorded;
	/**
	 * Gates all pull handling in onTouchEvent; false until a listener or handler is set.
	 */
	private boolean listenerAttached;
	private StickyStateListener refreshListener;
	/** The owner's handler hears REFRESH and LOAD_MORE when a pull is released (setHandler). */
	private Handler handler;
	/** Told of every scroll after the list's own hint handling (setScrollListener). */
	private AbsListView.OnScrollListener scrollListener;
	private int pullState;
	private View topHintView;
	private View bottomHintView;
	private Context context;
	/**
	 * downY is the gesture anchor; previousY and currentY are the last two move positions, so
	 * their difference is the per-event step.
	 */
	private float downY;
	private float previousY;
	private float currentY;
	/**
	 * True between a press or touch scroll and the next release or idle scroll state.
	 */
	public boolean touching;
	/**
	 * Set by the owner once it has added its banner as an extra list header.
	 */
	private boolean hasBanner;

	/** What the owner's handler hears when a pull past the top (refresh) or the end (load more) is released. */
	public static final int REFRESH = 2001;
	public static final int LOAD_MORE = 2002;

	/**
	 * headerHeight and footerHeight are measured before the negative paddings are set, because the
	 * paddings are computed from them.
	 */
	private void initViews(Context context) {
		this.downY = 0;
		this.previousY = 0;
		this.currentY = 0;
		topHintView = null;
		bottomHintView = null;
		footerEnabled = false;
		this.context = context;
		flipUpAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setDuration(150);
		flipUpAnimation.setFillAfter(true);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setDuration(150);
		flipDownAnimation.setFillAfter(true);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		headerView = layoutInflater.inflate(R.layout.pull_to_refresh_header, null);
		headerTextView = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
		this.headerLeftSpinner = (ImageView) headerView
				.findViewById(R.id.pull_to_refresh_left_spinner);
		this.headerRightSpinner = (ImageView) headerView
				.findViewById(R.id.pull_to_refresh_right_spinner);
		// One animation instance runs on both spinners, so they turn in step.
		Animation spinAnimation = AnimationUtils.loadAnimation(this.context, R.anim.refresh_animation);
		spinAnimation.setInterpolator(new LinearInterpolator());
		this.headerLeftSpinner.startAnimation(spinAnimation);
		headerRightSpinner.startAnimation(spinAnimation);
		footerView = layoutInflater.inflate(R.layout.pull_to_refresh_footer, null);
		footerArrow = (ImageView) footerView.findViewById(R.id.pull_to_load_footer_arrow);
		// The footer arrow starts turned down; setFillAfter keeps the rotation's end angle.
		footerArrow.startAnimation(this.flipDownAnimation);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.pull_to_load_footer_progressbar);
		footerTextView = (TextView) footerView.findViewById(R.id.pull_to_refresh_text);
		footerSubText = (TextView) footerView.findViewById(R.id.pull_to_load_footer_subtitle);
		this.footerTextView.setText("上拉刷新");
		this.footerSubText.setText("上拉刷新");
		this.footerArrow.setMinimumWidth(70);
		this.footerArrow.setMaxHeight(50);
		View header = this.headerView;
		ViewGroup.LayoutParams lp = header.getLayoutParams();
		// A header inflated with no parent may have no layout params; fill-parent width and
		// wrap-content height are then used for measuring.
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int lpHeight = lp.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.UNSPECIFIED);
		}
		// The footer is measured with the header's specs, so both are sized by the same rules.
		header.measure(childWidthSpec, childHeightSpec);
		headerHeight = this.headerView.getMeasuredHeight();
		this.footerView.measure(childWidthSpec, childHeightSpec);
		footerHeight = this.footerView.getMeasuredHeight();
		// Negative top padding equal to the measured height pulls each view fully out of sight,
		// e.g. a 90 px header gets -90.
		this.headerView.setPadding(0, headerHeight * -1, 0, 0);
		this.headerView.invalidate();
		this.footerView.setPadding(0, footerHeight * -1, 0, 0);
		this.footerView.invalidate();
		addHeaderView(this.headerView);
		addFooterView(this.footerView);
		setOnScrollListener(this);
		// Both start hidden, and touches pass straight to the ListView until a listener or handler
		// is set.
		pullState = 3;
		listenerAttached = false;
	}

	public MyListView(Context paramContext) {
		super(paramContext);
		initViews(paramContext);
	}

	public MyListView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		initViews(paramContext);
	}

	/**
	 * States 0 and 1 only change the text, because onTouchEvent sets the padding while dragging.
	 * State 2 leaves a third hidden, e.g. height 90 gives padding -30 and 60 px showing; state 3
	 * hides it fully.
	 */
	private void updateHeaderState() {
		switch (pullState) {
		case 0:
			headerTextView.setVisibility(View.VISIBLE);
			headerTextView.setText("下拉刷新");
			if (pendingRefresh) {
				pendingRefresh = false;
			}
			return;
		case 1:
			headerTextView.setVisibility(View.VISIBLE);
			headerTextView.setText(" 松开刷新");
			return;
		case 2:
			headerTextView.setVisibility(View.VISIBLE);
			headerTextView.setText("正在刷新");
			headerView.setPadding(0, -1 * headerHeight / 3, 0, 0);
			return;
		case 3:
			headerTextView.setVisibility(View.VISIBLE);
			headerTextView.setText("下拉刷新");
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			return;
		}
	}

	/**
	 * Footer counterpart of updateHeaderState: 1 flips the arrow up, 2 swaps the arrow for the
	 * progress bar and shows the footer fully with padding 0, and 3 hides it with padding
	 * -footerHeight.
	 */
	private void updateFooterState() {
		switch (pullState) {
		case 0:
			footerProgress.setVisibility(View.GONE);
			footerArrow.setVisibility(View.VISIBLE);
			footerTextView.setVisibility(View.VISIBLE);
			footerSubText.setVisibility(View.VISIBLE);
			footerTextView.setText("上拉刷新");
			footerArrow.clearAnimation();
			if (pendingRefresh) {
				footerArrow.startAnimation(flipDownAnimation);
				pendingRefresh = false;
			}
			return;
		case 1:
			footerProgress.setVisibility(View.GONE);
			footerArrow.setVisibility(View.VISIBLE);
			footerTextView.setVisibility(View.VISIBLE);
			footerSubText.setVisibility(View.VISIBLE);
			footerTextView.setText(" 松开刷新");
			footerArrow.clearAnimation();
			footerArrow.startAnimation(flipUpAnimation);
			return;
		case 2:
			footerProgress.setVisibility(View.VISIBLE);
			footerArrow.setVisibility(View.GONE);
			footerTextView.setVisibility(View.VISIBLE);
			footerSubText.setVisibility(View.VISIBLE);
			footerTextView.setText("正在刷新");
			footerArrow.clearAnimation();
			footerView.setPadding(0, 0, 0, 0);
			return;
		case 3:
			footerProgress.setVisibility(View.GONE);
			footerArrow.setVisibility(View.VISIBLE);
			footerTextView.setVisibility(View.VISIBLE);
			footerSubText.setVisibility(View.VISIBLE);
			footerTextView.setText("上拉刷新");
			footerArrow.clearAnimation();
			footerView.setPadding(0, -1 * footerHeight, 0, 0);
			return;
		}
	}

	/**
	 * Only the header is collapsed; the footer keeps its current look until its own update.
	 */
	public final void resetHeader() {
		pullState = 3;
		updateHeaderState();
	}

	public final void setHintViews(View topHintView, View bottomHintView,
			View aImageView) {
		this.topHintView = topHintView;
		this.bottomHintView = bottomHintView;
		scrollHintIcon = aImageView;
	}

	public final void setRefreshListener(StickyStateListener refreshListener) {
		this.refreshListener = refreshListener;
		listenerAttached = true;
	}

	/** Like setRefreshListener, for owners that take the pulls as handler messages. */
	public final void setHandler(Handler handler) {
		this.handler = handler;
		listenerAttached = true;
	}

	public final void setScrollListener(AbsListView.OnScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	/**
	 * Hides the footer and returns to state 3 without touching the header, which only resetHeader
	 * collapses. With true, the subtitle also shows the current time in yyyy/MM/dd HH:mm:ss.
	 */
	public final void completeRefresh(boolean paramBoolean) {
		pullState = 3;
		updateFooterState();
		if (paramBoolean) {
			SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(
					"yyyy/MM/dd HH:mm:ss");
			this.footerSubText.setText("最后刷新时间："
					+ localSimpleDateFormat.format(new Date()));
		}
	}

	/** The last page has come: the footer stays shown and says there is nothing more. */
	public final void showNoMoreData() {
		// State 3 is set without updateFooterState, so padding stays 0 and the footer remains
		// visible; a later state-3 footer update hides it and restores the pull text.
		pullState = 3;
		footerProgress.setVisibility(View.GONE);
		footerArrow.clearAnimation();
		footerArrow.setVisibility(View.GONE);
		footerTextView.setText("没有更多了");
		footerView.setPadding(0, 0, 0, 0);
	}

	public final void setHasBanner(boolean hasBanner) {
		this.hasBanner = hasBanner;
	}

	/**
	 * Reports the banner flag from setHasBanner, not whether the pull header exists.
	 */
	public final boolean hasHeader() {
		return hasBanner;
	}

	/**
	 * Moves the bottom hint threshold in showHints from row 3 to row 4.
	 */
	public final void setFooterEnabled(boolean paramBoolean) {
		this.footerEnabled = paramBoolean;
	}

	public final boolean isFooterEnabled() {
		return this.footerEnabled;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Hints are updated before the owner's listener sees the scroll.
		showHints(firstVisibleItem);
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * Drives the hints from the first visible position and from how far the first child has
	 * scrolled above the list top.
	 */
	private void showHints(int firstVisibleItem) {
		View childAt = getChildAt(0);
		if (childAt != null) {
			int top = childAt.getTop();
			// The icon shows once the first child's top is above the list top, i.e. the child is
			// partly scrolled off.
			if (scrollHintIcon == null) {
				// an owner without a scroll hint
			} else if (top < 0) {
				this.scrollHintIcon.setVisibility(View.VISIBLE);
			} else {
				this.scrollHintIcon.setVisibility(View.INVISIBLE);
			}

			// Below position 2 both hints are hidden here, so bottomHintView must also be supplied
			// whenever topHintView is given.
			if (topHintView != null) {
				if (firstVisibleItem < 2) {
					this.bottomHintView.setVisibility(View.GONE);
					this.topHintView.setVisibility(View.GONE);
					return;
				}
				topHintView.setVisibility(View.VISIBLE);
			}

			if (bottomHintView != null) {
				// The bottom hint uses two tests to avoid flicker. It appears at or past the
				// threshold row once the first child is more than dpToPx(context, 20) above the
				// top. It hides below that row, or at the row once the child is back within that
				// distance. The row is 4 with the footer enabled, otherwise 3.
				if (footerEnabled) {
					if ((firstVisibleItem <= 4)
							&& (bottomHintView.getVisibility() == View.VISIBLE)) {
						if (firstVisibleItem == 4) {
							if (top >= -com.baidu.android.pushservice.a.b.c.dpToPx(this.context, 20.0F)) {
								bottomHintView.setVisibility(View.GONE);
								return;
							}
						} else {
							bottomHintView.setVisibility(View.GONE);
							return;
						}
					}
					if ((firstVisibleItem >= 4)
							&& (bottomHintView.getVisibility() != View.VISIBLE)
							&& (top < -com.baidu.android.pushservice.a.b.c.dpToPx(this.context, 20.0F))) {
						bottomHintView.setVisibility(View.VISIBLE);
					}
				} else {
					// Example with row 3 and dpToPx returning 40: first visible 3 with top -50
					// shows the hint, scrolling back to top -30 hides it, and first visible 2
					// hides it whatever the offset.
					if ((firstVisibleItem <= 3)
							&& (bottomHintView.getVisibility() == View.VISIBLE)) {
						if (firstVisibleItem == 3) {
							if (top >= -com.baidu.android.pushservice.a.b.c.dpToPx(this.context, 20.0F)) {
								bottomHintView.setVisibility(View.GONE);
								return;
							}
						} else {
							bottomHintView.setVisibility(View.GONE);
							return;
						}

					}
					if ((firstVisibleItem >= 3)
							&& (bottomHintView.getVisibility() != View.VISIBLE)
							&& (top < -com.baidu.android.pushservice.a.b.c.dpToPx(this.context, 20.0F))) {

						bottomHintView.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only idle and touch-scroll change touching; a fling leaves it as it is.
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			touching = false;
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			touching = true;
			break;
		default:
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * Pull logic runs only when listenerAttached is set; every event still goes on to ListView for
	 * normal scrolling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		getLastVisiblePosition();
		if (this.listenerAttached) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touching = true;
				previousY = ev.getY();
				ev.getY();
				ev.getY();
				firstTouchRecorded = false;
				 // downY is anchored only when the list's first position is showing; otherwise the
				 // first move at the top anchors it.
				 if ((this.getFirstVisiblePosition() == 0) && (!this.firstTouchRecorded)) {
			            this.downY = ev.getY();
			            this.firstTouchRecorded = true;
			          }
					break;
			case MotionEvent.ACTION_UP:
				touching = false;
				ev.getY();

				System.out.println("state=" + this.pullState);
				// A release during state 2 does nothing, so touches cannot restart or collapse a
				// refresh that is running.
				if (this.pullState == 2)
					;
				else {
					// 0 becomes 3 before the state-1 check, so a short pull collapses and triggers
					// nothing.
					if (this.pullState == 0) {
						this.pullState = 3;
						if (this.getFirstVisiblePosition() == 0)
							this.updateHeaderState();
						// The end counts as reached when the last visible position is the last or
						// second-to-last of getCount, which includes the header and footer rows.
						if (this.getLastVisiblePosition() == this.getCount() - 1 || this.getLastVisiblePosition() == this.getCount() - 2)
							this.updateFooterState();

					}
					// When the whole list fits on screen, both the top branch and the end branch
					// can run on one release, sending REFRESH and then LOAD_MORE.
					if (this.pullState == 1) {
						this.pullState = 2;
						if (this.getFirstVisiblePosition() == 0) {
							this.updateHeaderState();
							
							if (this.refreshListener != null)
								this.refreshListener.onHeaderOpen();
							if (this.handler != null)
								this.handler.sendEmptyMessage(REFRESH);

						}
						if (this.getLastVisiblePosition() == this.getCount() - 1 || this.getLastVisiblePosition() == this.getCount() - 2) {
							this.updateFooterState();
							
							if (this.refreshListener != null) {
								this.refreshListener.onHeaderClose();

							}
							if (this.handler != null)
								this.handler.sendEmptyMessage(LOAD_MORE);
						}
					}
				}
				break;
			
			case MotionEvent.ACTION_MOVE:

				touching = true;
				ev.getY();

				// Header pull runs only while the first position is showing. With headerHeight 90,
				// the ready threshold is (90 << 1) / 3 = 60, so a pull of 70 with a last step over
				// 3 px moves 0 to 1.
				if (this.getFirstVisiblePosition() == 0) {
					this.previousY = this.currentY;
					this.currentY = ev.getY();
					if (!this.firstTouchRecorded) {
						this.downY = this.currentY;
						this.firstTouchRecorded = true;
					}
					// 3 goes to 0 as soon as the finger is below downY; 0 or 1 goes back to 3 once
					// the finger is 5 px above it; 1 goes back to 0 on an upward step over 5 px.
					if (this.pullState != 2) {
						if (this.pullState == 3 && this.currentY - this.downY > 0.0F) {
							this.pullState = 0;
							this.updateHeaderState();
						}
						if (this.pullState == 0) {
							if (this.currentY - this.downY > (this.headerHeight << 1) / 3 && this.currentY
									- this.previousY > 3.0F) {
								this.pullState = 1;
								this.updateHeaderState();
							} else if (this.currentY - this.downY <= -5.0F) {
								this.pullState = 3;
								this.updateHeaderState();
							}
						}
						if (this.pullState == 1) {
							if (this.previousY - this.currentY > 5.0F) {
								this.pullState = 0;
								pendingRefresh = true;
								this.updateHeaderState();
							} else if (this.currentY - this.downY <= -5.0F) {
								this.pullState = 3;
								this.updateHeaderState();
							}
						}
						// In state 1 the top padding is a third of the pull minus two thirds of
						// the height: a pull of 210 with height 90 gives 70 - 60 = 10 px.
						if (this.pullState == 1)
							this.headerView.setPadding(0,
									(int) ((this.currentY - this.downY) / 3.0F - (this.headerHeight << 1) / 3),
									0, 0);
					}
				}

				// When top and bottom both hold and the drag is not downward, this block runs after
				// the header block. It sees previousY equal to currentY, so the per-event step here is 0.
				if (!(this.getFirstVisiblePosition() == 0 && ev.getY() > this.downY)
						&& (this.getLastVisiblePosition() == this.getCount() - 2
						|| this.getLastVisiblePosition() == this.getCount() - 1)) {
					// Footer pull runs when the last or second-to-last item is visible, unless the
					// list is at its top with the finger below downY, which belongs to the header.
					this.previousY = this.currentY;
					this.currentY = ev.getY();
					if (!this.firstTouchRecorded) {
						this.downY = this.currentY;
						this.firstTouchRecorded = true;
					}
					// This mirrors the header upwards. 3 goes to 0 once the finger is above downY.
					// 0 goes to 1 when a third of the pull exceeds footerHeight and the upward
					// step is at least 9 px, so footerHeight 60 needs more than 180 px. 0 goes
					// back to 3 when the finger is not above downY. 1 goes to 0 on a downward step
					// over 5 px, or to 3 at or below downY.
					if (this.pullState != 2) {
						if (this.pullState == 3 && this.downY - this.currentY > 0.0F) {
							this.pullState = 0;
							this.updateFooterState();
						}
						if (this.pullState == 0) {
							if ((this.downY - this.currentY) / 3.0F > this.footerHeight
									&& this.previousY - this.currentY >= 9.0F) {
								this.pullState = 1;
								this.updateFooterState();
							} else if (this.downY - this.currentY <= 0.0F) {
								this.pullState = 3;
								this.updateFooterState();
							}
						}
						if (this.pullState == 1) {
							if (this.previousY - this.currentY < -5.0F) {
								this.pullState = 0;
								pendingRefresh = true;
								this.updateFooterState();
							} else if (this.currentY - this.downY >= 0.0F) {
								this.pullState = 3;
								this.updateFooterState();
							}
						}
						// While pulling, the top padding becomes 0 and the bottom padding is a
						// third of the pull minus footerHeight: a pull of 120 with height 60 gives
						// 40 - 60 = -20.
						if ((this.pullState == 0 || this.pullState == 1) && this.currentY < this.downY)
							this.footerView.setPadding(0, 0, 0,
									(int) ((this.downY - this.currentY) / 3.0F - this.footerHeight));
					}
					break;
				}
				break;
				
			}
		}
		return super.onTouchEvent(ev);
	}

}
