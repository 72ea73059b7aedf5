/*
 * Three parallel arrays read together by ShareDialog.initView: entry i of platforms, names and
 * icons describes one panel item, so all three must keep the same order and at least the length of
 * platforms.
 */
package com.rallarix.mymall.share;

import com.rallarix.mymall.R;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 分享面板的设置：面板上列出的平台，依次为平台名、显示的名称和图标。
 */
public class ShareConfig {
	final String[] platforms = { Wechat.NAME, WechatMoments.NAME, WechatFavorite.NAME, QQ.NAME, QZone.NAME,
			SinaWeibo.NAME };
	final String[] names = { "微信好友", "朋友圈", "微信收藏", "QQ", "QQ空间", "新浪微博" };
	final int[] icons = { R.drawable.logo_wechat, R.drawable.logo_wechatmoments, R.drawable.logo_wechatfavorite,
			R.drawable.logo_qq, R.drawable.logo_qzone, R.drawable.logo_sinaweibo };
}
