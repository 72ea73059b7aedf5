/*
 * Ignores the speech SDK's init result code and keeps no reference to the activity.
 */
package com.rallarix.mymall.activity;

import com.iflytek.cloud.InitListener;

/**
 * 初始化监听器。
 */
final class SpeechInitListener3 implements InitListener {
	
	SpeechInitListener3(BrandAttentionActivity activity){}

    @Override
    public final void onInit(int code) {
    }

}
