/*
 * Carries one product for product lists and for favourite records, with a chosen flag. The
 * six-argument constructor fills the list fields. The ten-argument one delegates to it, mapping
 * source to platform and passing no brand id, then adds the record fields. getId and getProductId
 * return the same value, as do getName and getProductName.
 */
package com.rallarix.mymall.model;

/**
 * 商品条目：推荐或同款列表里的商品、收藏记录里的商品，以及它在编辑时的选择状态。
 */
public final class ProductItem {
	private String platform;
	private String productId;
	private String name;
	private String price;
	private String imageUrl;
	private String brandId;
	private String levelCode;
	private String productType;
	private String updateTime;
	private String userId;
	private String skuId;
	private String url;
	private String orgPrice;
	private String bigImageUrl;
	private String discount;
	private boolean chosen;

	public ProductItem(String platform, String productId, String name, String price, String imageUrl, String brandId) {
		this.platform = platform;
		this.productId = productId;
		this.name = name;
		this.price = price;
		this.imageUrl = imageUrl;
		this.brandId = brandId;
	}

	/**
	 * 收藏记录里的商品，source 为商品所在平台
	 */
	public ProductItem(String name, String imageUrl, String levelCode, String price, String productId, String source,
			String productType, String updateTime, String userId, String skuId) {
		// The argument order differs from the parameter order: source becomes platform, and
		// brandId stays null for favourite records.
		this(source, productId, name, price, imageUrl, null);
		this.levelCode = levelCode;
		this.productType = productType;
		this.updateTime = updateTime;
		this.userId = userId;
		this.skuId = skuId;
	}

	public String getId() {
		return productId;
	}

	public String getProductId() {
		return productId;
	}

	public String getPlatform() {
		return platform;
	}

	public String getName() {
		return name;
	}

	public String getProductName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getBrandId() {
		return brandId;
	}

	public String getProductType() {
		return productType;
	}

	public String getSkuId() {
		return skuId;
	}

	public String getUrl() {
		return url;
	}

	public String getOrgPrice() {
		return orgPrice;
	}

	public String getBigImageUrl() {
		return bigImageUrl;
	}

	public String getDiscount() {
		return discount;
	}

	public boolean isChosen() {
		return chosen;
	}

	/**
	 * chosen is the only field that can change after construction.
	 */
	public void setChosen(boolean chosen) {
		this.chosen = chosen;
	}
}
