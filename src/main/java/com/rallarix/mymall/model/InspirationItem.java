package com.rallarix.mymall.model;

/**
 * 锦囊条目：列表里的一个锦囊（或专题）、收藏记录里的一个锦囊，以及它的收藏、点赞和选择状态。
 */
public final class InspirationItem {
	private String id;
	private String title;
	private String subtitle;
	private String imageUrl;
	private String sceneId;
	private boolean favor;
	private String type;
	private boolean chosen;
	private String likeNums;
	private String module;
	private String oneCodes;
	private String shelvesTime;
	private String source;
	private String thereCodes;
	private String threeLevel;
	private String twoCodes;
	private String ctype;
	private String hotNum;
	private String levelCode;
	private String price;
	private String productId;
	private String updateTime;
	private String userId;

	/**
	 * @param type 锦囊类型(packageType)，打开详情时据此选择页面
	 */
	public InspirationItem(String id, String title, String subtitle, String imageUrl, String sceneId, boolean favor,
			String type, boolean chosen, String likeNums, String module, String oneCodes, String shelvesTime,
			String source, String thereCodes, String threeLevel, String twoCodes, String ctype) {
		this.id = id;
		this.title = title;
		this.subtitle = subtitle;
		this.imageUrl = imageUrl;
		this.sceneId = sceneId;
		this.favor = favor;
		this.type = type;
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

	public InspirationItem(String id, String title, String subtitle, String imageUrl, String sceneId, boolean favor,
			String type) {
		this(id, title, subtitle, imageUrl, sceneId, favor, type, false, null, null, null, null, null, null, null,
				null, null);
	}

	/**
	 * 收藏记录里的锦囊
	 */
	public InspirationItem(String id, String name, String imageUrl, String levelCode, String price, String productId,
			String source, String type, String updateTime, String userId) {
		this(id, name, null, imageUrl, null, false, type);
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

	// 分类条目以id作为分类编号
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

	public void setFavor(boolean favor) {
		this.favor = favor;
	}

	// 收藏状态
	public void setSelected(boolean selected) {
		this.favor = selected;
	}

	public void setChosen(boolean chosen) {
		this.chosen = chosen;
	}

	public void setLikeNums(String likeNums) {
		this.likeNums = likeNums;
	}

	public void setLikeCount(String likeCount) {
		this.likeNums = likeCount;
	}

	public void setHotNum(String hotNum) {
		this.hotNum = hotNum;
	}
}
