/*
 * Polls a MyScrollView's scroll position through messages. Each message compares getScrollY with
 * the stored scrollY; while they differ, it stores the new value and re-sends itself in 5 ms, and
 * it stops once the position holds still. Every message is also forwarded to the view's callback.
 */
package com.rallarix.mymall.common;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler {
	private MyScrollView scrollView;
	ScrollHandler(MyScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override  
	public final void handleMessage(Message msg) {  
		int scrollY = scrollView.getScrollY();  

		if(scrollView.scrollY != scrollY){  
			scrollView.scrollY = scrollY;  
			scrollView.scrollHandler.sendMessageDelayed(scrollView.scrollHandler.obtainMessage(), 5);  
		}  
		if(scrollView.getCallBack()!=null){  
			scrollView.getCallBack().handleMessage(msg);  
		}
	}  
}
