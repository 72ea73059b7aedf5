/*
 * Two page counters used by the brand screen's list loading; both start at 0.
 */
package com.rallarix.mymall.activity;

/**
 * 我的品牌页商品列表的加载状态：正在加载的页和已加载到的页。
 */
final class ListStateHelper {
	int loadingPage;
	int loadedPage;
}
