/*
 * A ScrollView that, when a touch is lifted, posts a short-delayed message to its own
 * ScrollHandler before normal touch handling. The stop callback is exposed through getCallBack.
 */
package com.rallarix.mymall.common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	int scrollY;
	Handler scrollHandler = new ScrollHandler(this);
	// 滚动停下后的回调
	private Handler.Callback callBack;

	public MyScrollView(Context context) {
		this(context, null);
	}
	

	public MyScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public Handler.Callback getCallBack() {
		return callBack;
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_UP:
			// Sent 5 ms later rather than at once; the event is then still passed to ScrollView,
			// so scrolling and flinging behave as usual.
			scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5L);
			
		}
		
		return super.onTouchEvent(event);
	}	
}
