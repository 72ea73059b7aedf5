/*
 * One dot of the gesture lock: a circle with an index and a selected flag, hit-tested against
 * touch points.
 */
package com.rallarix.mymall.custom;

/**
 * 手势解锁的一个点：中心坐标、半径、序号和是否已选中
 */
public class GestureNode {
	private float x;
	private float y;
	private float radius;
	private int index;
	private boolean selected;

	public float getX() {
		return x;
	}

	/**
	 * Coordinates are set as whole pixels but kept as floats.
	 */
	public void setX(int x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(Integer index) {
		this.index = index.intValue();
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	// 触摸点是否落在圆内
	public boolean contains(int touchX, int touchY) {
		float dx = touchX - x;
		float dy = touchY - y;
		// Squared distances avoid a square root, and the edge counts as inside: with radius 10 at
		// (50,50), a touch at (56,58) gives 36+64=100, which is inside.
		return dx * dx + dy * dy <= radius * radius;
	}
}
