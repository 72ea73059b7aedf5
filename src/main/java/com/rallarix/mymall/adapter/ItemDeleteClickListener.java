/*
 * Ties one list item to a delete click. Each click posts a DELETE message carrying that item to
 * the given handler, which handles it on its own thread.
 */
package com.rallarix.mymall.adapter;

import android.os.Handler;
import android.view.View;

/**
 * 选择状态下点条目上的删除标记：把该条目交给列表所在页面的 handler(消息 DELETE)
 */
final class ItemDeleteClickListener implements View.OnClickListener {
	/** 删除一条收藏的消息，obj 为条目 */
	static final int DELETE = 5;

	private final Handler handler;
	private final Object item;

	ItemDeleteClickListener(Handler handler, Object item) {
		this.handler = handler;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// obtainMessage takes a pooled message, and sendToTarget queues it on the handler's
		// looper.
		handler.obtainMessage(DELETE, item).sendToTarget();
	}
}
