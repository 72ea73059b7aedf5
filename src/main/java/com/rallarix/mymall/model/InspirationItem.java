package com.rallarix.mymall.model;

/**
 * One entry of the inspiration lists: a scene or package of the feed (id, title, type, picture,
 * favourite state, like count and its label codes), a collected inspiration (price, product,
 * levelCode) or a category tab (its id as the category id).
 */
public final class InspirationItem {
	private String id;
	private String title;
	private String type;
	private String imageUrl;
	private String sceneId;
	private boolean favor;
	private String packageType;
	private boolean chosen;
	private String likeNums = "0";
	private String module = "";
	private String oneCodes = "";
	private String shelvesTime = "";
	private String source = "";
	private String thereCodes = "";
	private String threeLevel = "";
	private String twoCodes = "";
	private String ctype = "";
	private String hotNum = "";
	private String levelCode = "";
	private String price = "";
	private String productId = "";
	private String updateTime = "";
	private String userId = "";

	public InspirationItem(String id, String title, String type, String imageUrl, String sceneId, boolean favor,
			String packageType) {
		this.id = id;
		this.title = title;
		this.type = type;
		this.imageUrl = imageUrl;
		this.sceneId = sceneId;
		this.favor = favor;
		this.packageType = packageType;
	}

	public InspirationItem(String id, String title, String type, String imageUrl, String sceneId, boolean favor,
			String packageType, boolean chosen, String likeNums, String module, String oneCodes, String shelvesTime,
			String source, String thereCodes, String threeLevel, String twoCodes, String ctype) {
		this(id, title, type, imageUrl, sceneId, favor, packageType);
		this.chosen = chosen;
		this.likeNums = likeNums;
		this.module = module;
		this.oneCodes = oneCodes;
		this.shelvesTime = shelvesTime;
		this.source = source;
		this.thereCodes = thereCodes;
		this.threeLevel = threeLevel;
		this.twoCodes = twoCodes;
		this.ctype = ctype;
	}

	/** A collected inspiration of the user centre: bid and name stand as id and title. */
	public InspirationItem(String bid, String name, String imageUrl, String levelCode, String price,
			String productId, String source, String type, String updateTime, String userId) {
		this(bid, name, type, imageUrl, "", false, "");
		this.levelCode = levelCode;
		this.price = price;
		this.productId = productId;
		this.source = source;
		this.updateTime = updateTime;
		this.userId = userId;
	}

	public String getId() {
		return id;
	}

	/** A category tab's id, which is a number. */
	public int getCategoryId() {
		return Integer.parseInt(id);
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public boolean isFavor() {
		return favor;
	}

	public void setFavor(boolean favor) {
		this.favor = favor;
	}

	public String getLikeNums() {
		return likeNums;
	}

	public void setLikeNums(String likeNums) {
		this.likeNums = likeNums;
	}

	public void setLikeCount(String likeCount) {
		this.likeNums = likeCount;
	}

	public String getModule() {
		return module;
	}

	public String getSource() {
		return source;
	}

	public boolean isChosen() {
		return chosen;
	}

	public void setChosen(boolean chosen) {
		this.chosen = chosen;
	}

	// 收藏状态(价格走势页从锦囊详情返回时更新)
	public void setSelected(boolean selected) {
		this.favor = selected;
	}

	public String getHotNum() {
		return hotNum;
	}

	public void setHotNum(String hotNum) {
		this.hotNum = hotNum;
	}
}
