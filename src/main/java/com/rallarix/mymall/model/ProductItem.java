package com.rallarix.mymall.model;

/**
 * 列表中的一件商品：收藏记录(名称、图片、分类码、价格、商品号、来源平台、类型、更新时间、用户、sku)或热门商品
 * (平台、商品号、名称、价格、图片、品牌)，以及列表里的选中状态。没有给出的字段为空串。
 */
public final class ProductItem {
	private String name = "";
	private String imageUrl = "";
	private String levelCode = "";
	private String price = "";
	private String productId = "";
	private String platform = "";
	private String productType = "";
	private String updateTime = "";
	private String userId = "";
	private String skuId = "";
	private String brandId = "";
	private String url = "";
	private String orgPrice = "";
	private String bigImageUrl = "";
	private String discount = "";
	private boolean chosen;

	public ProductItem(String name, String imageUrl, String levelCode, String price, String productId, String source,
			String type, String updateTime, String userId, String skuId) {
		this.name = name;
		this.imageUrl = imageUrl;
		this.levelCode = levelCode;
		this.price = price;
		this.productId = productId;
		this.platform = source;
		this.productType = type;
		this.updateTime = updateTime;
		this.userId = userId;
		this.skuId = skuId;
	}

	public ProductItem(String platform, String productId, String productName, String price, String imageUrl,
			String brandId) {
		this.platform = platform;
		this.productId = productId;
		this.name = productName;
		this.price = price;
		this.imageUrl = imageUrl;
		this.brandId = brandId;
	}

	public String getId() {
		return productId;
	}

	public String getName() {
		return name;
	}

	public String getProductName() {
		return name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getBigImageUrl() {
		return bigImageUrl;
	}

	public String getLevelCode() {
		return levelCode;
	}

	public String getPrice() {
		return price;
	}

	public String getOrgPrice() {
		return orgPrice;
	}

	public String getDiscount() {
		return discount;
	}

	public String getProductId() {
		return productId;
	}

	public String getPlatform() {
		return platform;
	}

	public String getProductType() {
		return productType;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getUserId() {
		return userId;
	}

	public String getSkuId() {
		return skuId;
	}

	public String getBrandId() {
		return brandId;
	}

	public String getUrl() {
		return url;
	}

	public boolean isChosen() {
		return chosen;
	}

	public void setChosen(boolean chosen) {
		this.chosen = chosen;
	}
}
