package com.rallarix.mymall.model;

/**
 * 商品详情数据类，用于封装商品的详细信息，如标题、子标题、价格、品牌、类目、选中状态、收藏状态和描述。
 */
public final class ProductDetail {
    /**
     * Fields not set by the chosen constructor stay null, or false for checked and favorite. Only
     * price, checked and favorite can change after construction.
     */
    private String title;
    private String subtitle;
    private String price;
    private String originalPrice;
    private String brand;
    private String category;
    /**
     * No constructor sets checked, so it starts false until setChecked is called.
     */
    private boolean checked;
    private boolean favorite;
    private String description;

    /**
     * @param title         商品标题
     * @param subtitle      商品子标题
     * @param price         商品价格
     */
    public ProductDetail(String title, String subtitle, String price) {
	this.title = title;
	this.subtitle = subtitle;
	this.price = price;
    }

    /**
     * @param title         商品标题
     * @param subtitle      商品子标题
     * @param price         商品价格
     * @param originalPrice 原始价格
     */
    public ProductDetail(String title, String subtitle, String price, String originalPrice) {
	this.title = title;
	this.subtitle = subtitle;
	this.price = price;
	this.originalPrice = originalPrice;
    }

    /**
     * @param title         商品标题
     * @param subtitle      商品子标题
     * @param price         商品价格
     * @param originalPrice 原始价格
     * @param brand         品牌
     * @param category      类目
     */
    public ProductDetail(String title, String subtitle, String price, String originalPrice, String brand, String category) {
	this.title = title;
	this.subtitle = subtitle;
	this.price = price;
	this.originalPrice = originalPrice;
	this.brand = brand;
	this.category = category;
    }

    /**
     * @param title         商品标题
     * @param subtitle      商品子标题
     * @param price         商品价格
     * @param originalPrice 原始价格
     * @param extra         未使用
     * @param favorite      是否收藏
     * @param description   描述
     */
    public ProductDetail(String title, String subtitle, String price, String originalPrice, String extra, boolean favorite, String description) {
	// brand and category are not assigned here and stay null. extra is not stored anywhere.
	this.title = title;
	this.subtitle = subtitle;
	this.price = price;
	this.originalPrice = originalPrice;
	this.description = description;
	this.favorite = favorite;
    }

    /**
     * @return 商品标题
     */
    public final String getTitle() {
	return title;
    }

    /**
     * Package rows keep their packageId in the title slot.
     *
     * @return 锦囊ID
     */
    public final String getId() {
	return title;
    }

    /**
     * Package rows keep their packageType in the description slot.
     *
     * @return 锦囊类型
     */
    public final String getPackageType() {
	return description;
    }

    /**
     * @param price 商品价格
     */
    public final void setPrice(String price) {
	this.price = price;
    }

    /**
     * @param checked 是否选中
     */
    public final void setChecked(boolean checked) {
	this.checked = checked;
    }

    /**
     * @return 商品子标题
     */
    public final String getSubtitle() {
	return subtitle;
    }

    /**
     * @param favorite 是否收藏
     */
    public final void setFavorite(boolean favorite) {
	this.favorite = favorite;
    }

    /**
     * @return 商品价格
     */
    public final String getPrice() {
	return price;
    }

    /**
     * @return 原始价格
     */
    public final String getOriginalPrice() {
	return originalPrice;
    }

    /**
     * @return 品牌
     */
    public final String getBrand() {
	return brand;
    }

    /**
     * @return 类目
     */
    public final String getCategory() {
	return category;
    }

    /**
     * @return 是否选中
     */
    public final boolean isChecked() {
	return checked;
    }

    /**
     * @return 是否收藏
     */
    public final boolean isFavorite() {
	return favorite;
    }

    /**
     * @return 商品描述
     */
    public final String getDescription() {
	return description;
    }
    
}
