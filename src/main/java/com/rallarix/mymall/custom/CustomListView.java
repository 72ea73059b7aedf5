/*
 * A ListView that reports scrolling and touch drags to a Handler as message codes, and tracks a
 * small pull state. onScroll records the visible range and latches reachedBottom once the last
 * item is visible. On each idle scroll state, onScrollStateChanged sends a message and latches
 * loadingMore once the bottom has been reached; after that it sends nothing more. onTouchEvent
 * sends messages on down and up, with the up message carrying the last drag step and the last
 * visible item. Move and up events step pullState through the values 0 to 3.
 */
package com.rallarix.mymall.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 自定义上下刷新列表
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

	//首个可见列表索引
	private int firstVisibleItem;
	//最后一个可见item的索引
	private int lastVisibleItem;
	
	//last visible item position
	private int lastVisiblePosition;
	
	private int totalItemCount;
	
	private float downY;
	private float deltaY;
	
	private boolean touchStarted = false;
	
	private Handler handler = null;
	
	/**
	 * Both flags are only ever set to true in this class, so once loadingMore latches, idle-scroll
	 * messages stop for good.
	 */
	private boolean reachedBottom = false;
	private boolean loadingMore = false;
	
	//向上旋转动画
	private Animation flipUpAnimation;
	//反转回来动画
	private Animation flipDownAnimation;
	
	//下拉刷新状态
	private int pullState;

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setCacheColorHint(0);
		this.setOnScrollListener(this);
		
		//顺时针
		flipUpAnimation = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F,
	            1, 0.5F);
		flipUpAnimation.setDuration(250L);
		flipUpAnimation.setFillAfter(true);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		
		//反转
		flipDownAnimation = new RotateAnimation(0.0F, -180.0F, 1, 0.5F,
	            1, 0.5F); 
		flipDownAnimation.setDuration(200L);
		flipDownAnimation.setFillAfter(true);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		
		
		pullState = 0;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		// Last visible index is first + count - 1: first 5 with 8 visible gives 12.
		lastVisibleItem = this.firstVisibleItem + visibleItemCount - 1;
		
		lastVisiblePosition = getLastVisiblePosition();
		
		this.totalItemCount = totalItemCount;
		
		// -1 is excluded because an empty list would otherwise match: with totalItemCount 0, 0 - 1
		// equals the -1 position and would latch reachedBottom.
		if (lastVisiblePosition == (this.totalItemCount - 1) && !reachedBottom && lastVisiblePosition != -1) {
			reachedBottom = true;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!loadingMore) {
			if (scrollState == SCROLL_STATE_IDLE) {
				
				//load more
				if (handler != null) {
					// Sent on every idle state while not loading, including the one in which
					// loadingMore latches below.
					handler.sendEmptyMessage(1097);
				}
			}
			
			if (reachedBottom && scrollState == SCROLL_STATE_IDLE) {				
				loadingMore = true;
			}
		}
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent ev) {
    	switch (ev.getAction()) {
    	case MotionEvent.ACTION_DOWN: {
    		//up down message
    		if (handler != null) {
    			handler.sendEmptyMessage(1098);
    		}
    		//begin pull to refresh
			if (this.firstVisibleItem == 0 && !touchStarted) {
				downY = ev.getY();
				touchStarted = true;
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			Message msg = new Message();
			// arg1 holds the last move step, truncated to int, and arg2 holds the last visible
			// item.
			msg.what = 1099;
			msg.arg2 = lastVisibleItem;
			msg.arg1 = (int)deltaY;
			if (handler != null) {
				handler.sendMessage(msg);
			}
			
    		// State 3 is final here. Up turns 1 back into 0 and 2 into 3, and nothing in this
    		// class leaves 3.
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
		case MotionEvent.ACTION_MOVE: {
			float tempY = ev.getY();
			// downY is reset at the end of every move, so deltaY is the step since the previous
			// move event, not the total drag.
			deltaY = tempY - downY;
			if (this.firstVisibleItem == 0 && !touchStarted) {
				
				downY = tempY;
				touchStarted = true;
			}
			if (pullState != 3) {
				// A positive step moves the state from 0 to 1, then from 1 to 2. From 1 or 2, a
				// step of zero or less returns it to 0.
				if (pullState == 0) {
	                if (tempY - downY > 0.0F) {
	                    pullState = 1;
	                }
				} else if (pullState == 1) {
					if (tempY - downY > 0.0F && (tempY - downY) / 3 >= 0.0F) {						
						pullState = 2;
					} else if (tempY - downY <= 0.0F) {
						pullState = 0;
					}
					
				} else if (pullState == 2) {
					if ((tempY - downY) / 3 < 0.0F && tempY - downY > 0.0F) {						
						pullState = 1;
					} else if (tempY - downY <= 0.0F) {
						pullState = 0;
					}
				}
			}
			
			downY = tempY;
			
			break;
		}
    	}
		return super.onTouchEvent(ev);
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}


}
