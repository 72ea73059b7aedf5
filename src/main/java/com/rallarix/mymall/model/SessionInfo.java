package com.rallarix.mymall.model;

/**
 * 会话信息数据类，用于封装用户登录状态的核心数据，如令牌、手机号、密码等，并支持退出登录标记。
 */
public final class SessionInfo {
    /**
     * token is set only by the three-argument constructor and password only by the two-argument
     * one. Neither has a setter.
     */
    private String token;
    private String phone;
    private String password;
    private boolean loggedOut = false;

    public SessionInfo() {
	
    }
    
    /**
     * @param phone 手机号
     */
    public SessionInfo(String phone) {
	this.phone = phone;
    }

    /**
     * @param phone    手机号
     * @param password 密码
     */
    public SessionInfo(String phone, String password) {
	this.phone = phone;
	this.password = password;
    }
    
    /**
     * 退出登录标记始终初始化为 false。
     *
     * @param token    会话令牌
     * @param phone    手机号
     * @param loggedOut 未使用
     */
    public SessionInfo(String token, String phone, boolean loggedOut) {
	this.token = token;
	this.phone = phone;
	this.loggedOut = false;
    }
    
    /**
     * 退出登录标记始终初始化为 false。
     *
     * @param phone    手机号
     * @param loggedOut 未使用
     */
    public SessionInfo(String phone, boolean loggedOut) {
	this.phone = phone;
	this.loggedOut = false;
    }

    /**
     * @return 会话令牌
     */
    public final String getToken() {
	return token;
    }

    /**
     * @param loggedOut 设置退出登录状态
     */
    public final void setLoggedOut(boolean loggedOut) {
	// This setter is the only way loggedOut can become true.
	this.loggedOut = loggedOut;
    }

    /**
     * @return 是否已退出登录
     */
    public final boolean isLoggedOut() {
	return loggedOut;
    }

    /**
     * @return 手机号
     */
    public final String getPhone() {
	return phone;
    }

    /**
     * @return 密码
     */
    public final String getPassword() {
	return password;
    }
}
