/*
 * Holds one brand-filter category: two ids and a title fixed at construction, plus a selection
 * flag that setSelect changes, so a filter screen can mark entries in place.
 */
package com.rallarix.mymall.model;

/**
 * 品牌筛选（BrandChooseActivity）的一个分类：分类 id、它所属品牌的 id（_id）、名称和选中状态。
 */
public final class BrandEntry {
	private String id;
	private String _id;
	private String title;
	private boolean select;

	public BrandEntry(String id, String _id, String title, boolean select) {
		this.id = id;
		this._id = _id;
		this.title = title;
		this.select = select;
	}

	public String getId() {
		return id;
	}

	public String get_id() {
		return _id;
	}

	public String getTitle() {
		return title;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
