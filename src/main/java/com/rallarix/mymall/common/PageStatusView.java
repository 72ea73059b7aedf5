/*
 * A plain TextView with the two standard constructors, so layouts can name it and inflate it.
 */
package com.rallarix.mymall.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 页面状态提示(白菜价搜索页上的 search_cheap_page_status)：一行文字
 */
public class PageStatusView extends TextView {

	public PageStatusView(Context context) {
		super(context);
	}

	public PageStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
