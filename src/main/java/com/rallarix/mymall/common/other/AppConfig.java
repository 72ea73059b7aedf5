/*
 * A holder of one mutable static switch; it cannot be instantiated.
 */
package com.rallarix.mymall.common.other;

/**
 * 界面开关
 */
public final class AppConfig {
	/** 收藏列表把触摸交给所在页面处理 */
	public static boolean touchEnabled = true;

	private AppConfig() {
	}
}
