package com.rallarix.mymall.model;

/**
 * 交易订单数据类，封装单个订单的详细信息，支持多种构造方式。
 */
public final class OrderDetail {
    /**
     * Fields not set by the chosen constructor stay null, quantity stays 0 and selected stays
     * false. None of them can change later except selected.
     */
    private String shopName;
    private String imageUrl;
    private String productName;
    private String price;
    private String color;
    private String size;
    private int quantity;
    private String payType;
    private String status;
    private String orderId;
    private String createTime;
    private String payTime;
    private String receiverName;
    private String orderNo;
    private boolean selected = false;
    private String remark;

    /**
     * 构造只包含订单编号、订单号和数量的订单对象。
     * 
     * @param orderId      订单编号
     * @param orderNo      订单号
     * @param quantity     商品数量
     */
    public OrderDetail(String orderId, String orderNo, int quantity) {
	// This is the only constructor that sets quantity and orderNo. Every other field stays null.
	this.orderId = orderId;
	this.orderNo = orderNo;
	this.quantity = quantity;
    }

    /**
     * 构造订单对象，提供订单和商品的关键销售信息。
     * 
     * @param orderId      订单编号
     * @param imageUrl     商品图片URL
     * @param productName  商品名称
     * @param price        商品单价
     * @param status       订单状态
     * @param payType      支付方式
     * @param color        商品颜色
     * @param size         商品尺寸
     */
    public OrderDetail(String orderId, String imageUrl, String productName, String price, String status, String payType, String color, String size) {
	// quantity stays 0, and orderNo, shopName, the two times, receiverName and remark stay null.
	this.orderId = orderId;
	this.imageUrl = imageUrl;
	this.productName = productName;
	this.price = price;
	this.status = status;
	this.payType = payType;
	this.color = color;
	this.size = size;
    }

    /**
     * 构造订单对象，附带支付和时间信息。
     * 
     * @param shopName     店铺名
     * @param orderId      订单编号
     * @param imageUrl     商品图片URL
     * @param productName  商品名称
     * @param price        商品单价
     * @param status       订单状态
     * @param payType      支付方式
     * @param color        商品颜色
     * @param size         商品尺寸
     * @param payTime      支付时间
     * @param createTime   创建时间
     * @param receiverName 收货人
     */
    public OrderDetail(String shopName, String orderId, String imageUrl, String productName, String price, String status, String payType, String color, String size,
	    String payTime, String createTime, String receiverName) {
	// remark stays null, quantity stays 0 and orderNo stays null.
	this.shopName = shopName;
	this.orderId = orderId;
	this.imageUrl = imageUrl;
	this.productName = productName;
	this.price = price;
	this.status = status;
	this.color = color;
	this.payType = payType;
	this.size = size;
	this.payTime = payTime;
	this.createTime = createTime;
	this.receiverName = receiverName;
    }

    /**
     * 构造订单对象，包含备注和状态信息。
     * 支付方式、颜色、支付时间、创建时间和收货人参数不保存，对应字段置空。
     * 
     * @param shopName     店铺名
     * @param orderId      订单编号
     * @param imageUrl     商品图片URL
     * @param productName  商品名称
     * @param price        商品单价
     * @param status       订单状态
     * @param size         商品尺寸
     * @param remark       订单备注
     */
    public OrderDetail(String shopName, String orderId, String imageUrl, String productName, String price, String status, String payType, String color, String size,
	    String payTime, String createTime, String receiverName, String remark) {
	this.shopName = shopName;
	this.orderId = orderId;
	this.imageUrl = imageUrl;
	this.productName = productName;
	this.price = price;
	this.status = status;
	// These explicit null writes match the field defaults, so the payType, color, time and
	// receiver arguments have no effect.
	this.color = null;
	this.payType = null;
	this.size = size;
	this.payTime = null;
	this.createTime = null;
	this.receiverName = null;
	this.remark = remark;
    }

    /**
     * 设置订单是否被选中。
     * 
     * @param selected true表示选中，false表示未选中
     */
    public final void setSelected(boolean selected) {
	this.selected = selected;
    }

    /**
     * 获取订单的选中状态。
     * 
     * @return true表示选中，false表示未选中
     */
    public final boolean isSelected() {
	return selected;
    }

    /**
     * 获取店铺名称。
     * 
     * @return 店铺名称
     */
    public final String getShopName() {
	return shopName;
    }

    /**
     * 获取商品数量。
     * 
     * @return 商品数量
     */
    public final int getQuantity() {
	return quantity;
    }

    /**
     * 获取订单编号。
     * 
     * @return 订单编号
     */
    public final String getOrderId() {
	return orderId;
    }

    /**
     * 获取订单号。
     * 
     * @return 订单号
     */
    public final String getOrderNo() {
	return orderNo;
    }

    /**
     * 获取商品名称。
     * 
     * @return 商品名称
     */
    public final String getProductName() {
	return productName;
    }

    /**
     * 获取商品价格。
     * 
     * @return 商品价格
     */
    public final String getPrice() {
	return price;
    }

    /**
     * 获取商品颜色。
     * 
     * @return 商品颜色
     */
    public final String getColor() {
	return color;
    }

    /**
     * 获取商品尺寸。
     * 
     * @return 商品尺寸
     */
    public final String getSize() {
	return size;
    }

    /**
     * 获取商品图片URL。
     * 
     * @return 商品图片URL
     */
    public final String getImageUrl() {
	return imageUrl;
    }

    /**
     * 获取订单状态。
     * 
     * @return 订单状态
     */
    public final String getStatus() {
	return status;
    }

    /**
     * 获取支付方式。
     * 
     * @return 支付方式
     */
    public final String getPayType() {
	return payType;
    }

    /**
     * 获取订单创建时间。
     * 
     * @return 创建时间
     */
    public final String getCreateTime() {
	return createTime;
    }

    /**
     * 获取订单支付时间。
     * 
     * @return 支付时间
     */
    public final String getPayTime() {
	return payTime;
    }

    /**
     * 获取收货人姓名。
     * 
     * @return 收货人姓名
     */
    public final String getReceiverName() {
	return receiverName;
    }

    /**
     * 获取订单备注信息。
     * 
     * @return 备注信息
     */
    public final String getRemark() {
	return remark;
    }

}
