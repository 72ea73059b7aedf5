package com.rallarix.mymall.share;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 分享面板的设置：依次显示的平台
 */
public class ShareConfig {
	public String[] platforms = { Wechat.NAME, QQ.NAME, SinaWeibo.NAME };
}
