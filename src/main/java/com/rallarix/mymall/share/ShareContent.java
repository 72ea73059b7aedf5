package com.rallarix.mymall.share;

import cn.sharesdk.framework.Platform;

/**
 * 分享面板最近一次分享出去的内容(分享前由面板填入)
 */
public class ShareContent {
	public Platform.ShareParams params;
}
