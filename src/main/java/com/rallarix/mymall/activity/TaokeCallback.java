/*
 * Adds nothing to TaokeDetailCallback; its constructor only narrows the activity type.
 */
package com.rallarix.mymall.activity;

/**
 * 特惠页打开的淘宝商品页的结果，提示同 TaokeDetailCallback
 */
final class TaokeCallback extends TaokeDetailCallback {

	TaokeCallback(WebThActivity activity) {
		super(activity);
	}
}
