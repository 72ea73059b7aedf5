/*
 * Same forwarding as ListTouchListener, attached to the news channel list.
 */
package com.rallarix.mymall.fragmeng;

/**
 * 把资讯列表上的触摸交给所在的频道页处理
 */
final class OnTouchListenerImpl extends ListTouchListener {
	OnTouchListenerImpl(InformationSampleListFragment fragment) {
		super(fragment);
	}
}
