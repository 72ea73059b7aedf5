/*
 * ShareDialog.share calls prepareContent after looking up the platform and right before
 * platform.share.
 */
package com.rallarix.mymall.share;

import cn.sharesdk.framework.Platform;

/**
 * 分享内容的提供者：分享面板在选定平台后，由它按平台填写要分享的标题、文字、链接和图片。
 */
public interface ShareContentProvider {
	void prepareContent(Platform.ShareParams params, Platform platform);
}
