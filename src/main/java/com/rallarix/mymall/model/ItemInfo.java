/*
 * Holds a level, name, image URL and link URL with getters only, so all values come from the
 * constructors.
 */
package com.rallarix.mymall.model;

/**
 * 常规商品信息数据类，用于封装商品的基础信息，如商品名、图片URL、链接等。
 */
public final class ItemInfo {
    private int level;
    private String name;
    private String imageUrl;
    private String linkUrl;

    public ItemInfo() {
	
    }
    
    public ItemInfo(int level, int itemId, String name, String imageUrl, String linkUrl) {
	this.level = level;
	this.name = name;
	this.imageUrl = imageUrl;
	this.linkUrl = linkUrl;
    }

    /**
     * Sets no level, so getLevel returns 0 for items built here.
     */
    public ItemInfo(int itemId, String name, String imageUrl, String linkUrl) {
	this.name = name;
	this.imageUrl = imageUrl;
	this.linkUrl = linkUrl;
    }

    public final int getLevel() {
	return level;
    }

    public final String getName() {
	return name;
    }

    public final String getImageUrl() {
	return imageUrl;
    }

    public final String getLinkUrl() {
	return linkUrl;
    }
}
