/*
 * Option text colours, each carrying a hex string in the form Color.parseColor accepts.
 */
package com.rallarix.mymall.myview;

/**
 * 底部选项表中选项文字的颜色
 */
public enum AlertSheetColor {
	Blue("#037BFF"), Red("#FD4A2E");

	private final String color;

	AlertSheetColor(String color) {
		this.color = color;
	}

	public String getColor() {
		return color;
	}
}
