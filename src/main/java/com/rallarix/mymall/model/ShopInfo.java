/*
 * Holds one store for a map and its list. Position, name, address, phone and distance never change
 * after construction; selected can be toggled. getPosition and getLatLng return the same LatLng,
 * getTitle and getShopName the name, and getInfo and getAddress the address.
 */
package com.rallarix.mymall.model;

import com.baidu.mapapi.model.LatLng;

/**
 * 门店：位置、名称、地址、电话、距离，以及它在地图列表中是否被选中。
 */
public final class ShopInfo {
	private final LatLng position;
	private final String shopName;
	private final String address;
	private final String phone;
	private final String distance;
	private boolean selected;

	public ShopInfo(LatLng position, String shopName, String address, String phone, String distance, boolean selected) {
		this.position = position;
		this.shopName = shopName;
		this.address = address;
		this.phone = phone;
		this.distance = distance;
		this.selected = selected;
	}

	public LatLng getPosition() {
		return position;
	}

	public LatLng getLatLng() {
		return position;
	}

	public String getTitle() {
		return shopName;
	}

	public CharSequence getShopName() {
		return shopName;
	}

	// 信息窗口显示的门店地址
	public String getInfo() {
		return address;
	}

	public CharSequence getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
