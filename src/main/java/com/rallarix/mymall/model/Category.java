/*
 * Immutable pair of a filter id and a display name, both set only by the constructor.
 */
package com.rallarix.mymall.model;

/**
 * 优惠分类(白菜价搜索的分类标签)：id 是搜索时按分类筛选用的规则，name 是标签上的名称
 */
public final class Category {
	private String id;
	private String name;

	public Category(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
