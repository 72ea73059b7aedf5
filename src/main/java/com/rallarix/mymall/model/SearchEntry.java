/*
 * Immutable keyword with its result count, the count kept as a String rather than parsed.
 */
package com.rallarix.mymall.model;

/**
 * 智慧搜索的一条联想或历史：关键词和它的结果数。
 */
public final class SearchEntry {
	private String keyword;
	private String count;

	public SearchEntry(String keyword, String count) {
		this.keyword = keyword;
		this.count = count;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getCount() {
		return count;
	}
}
