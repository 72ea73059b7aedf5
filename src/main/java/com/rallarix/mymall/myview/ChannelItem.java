/*
 * Holds one news channel's name and value, fixed at construction, along with a mutable int state
 * and a public editing flag that callers set directly.
 */
package com.rallarix.mymall.myview;

/**
 * 资讯频道：名称、值(频道号)、选中状态(1为当前频道)和是否处于编辑状态
 */
public class ChannelItem {
	private final String name;
	private final String value;
	private int state;
	public boolean editing;

	public ChannelItem(String name, String value, int state) {
		this.name = name;
		this.value = value;
		this.state = state;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
