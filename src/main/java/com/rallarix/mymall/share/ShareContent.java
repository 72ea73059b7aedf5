package com.rallarix.mymall.share;

import cn.sharesdk.framework.Platform;

/**
 * 一次分享的内容：分享面板交给内容提供者填写后，再交给所选平台。
 */
public class ShareContent extends Platform.ShareParams {
}
