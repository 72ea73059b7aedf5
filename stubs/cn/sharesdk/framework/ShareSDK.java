// Stand-in for Mob's ShareSDK (a cloud share and sign-in service): gives the platform objects by name.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	/** A new platform object for the NAME of SinaWeibo, QQ, QZone, Wechat, WechatMoments or WechatFavorite; null for other names. */
	public static Platform getPlatform(String name) {
		if (SinaWeibo.NAME.equals(name)) {
			return new SinaWeibo();
		} else if (QQ.NAME.equals(name)) {
			return new QQ();
		} else if (Wechat.NAME.equals(name)) {
			return new Wechat();
		} else if (QZone.NAME.equals(name)) {
			return new QZone();
		} else if (WechatMoments.NAME.equals(name)) {
			return new WechatMoments();
		} else if (WechatFavorite.NAME.equals(name)) {
			return new WechatFavorite();
		}
		return null;
	}
}
