package com.rallarix.mymall.custom;

/**
 * BrandDragGridView 的适配器要实现的操作：拖动时隐藏被拖的格、交换两格的数据、删除一格。
 */
public interface DragGridAdapter {

	/** 把 from 位置的数据移到 to 位置 */
	void reorderItems(int from, int to);

	/** 隐藏该位置的格，-1 表示都显示 */
	void setHiddenPosition(int position);

	/** 删除该位置的数据 */
	void removeItem(int position);
}
