/*
 * Plain holder for one full-width row's view, data and selectability.
 */
package com.rallarix.mymall.custom;

import android.view.View;

/**
 * GridViewWithHeaderAndFooter 的一个头部或尾部：占一整行的 view、它的数据，以及能否点选
 */
final class FixedViewInfo {
	View view;
	Object data;
	boolean isSelectable;
}
