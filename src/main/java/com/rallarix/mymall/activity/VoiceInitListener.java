/*
 * Init callback for the speech recognizer; it holds the voice activity so onInit can read its
 * logTag alongside the result code.
 */
package com.rallarix.mymall.activity;

import com.iflytek.cloud.InitListener;

/**
 * 语音识别引擎初始化的回调
 * 
 */
final class VoiceInitListener implements InitListener {
	private VoiceActivity activity;
	
	VoiceInitListener(VoiceActivity activity) {
		this.activity = activity;
	}
	/** 用于获取语音识别初始化错误码* */
	@Override
	public void onInit(int code) {
		String str = this.activity.logTag;
        String str2 = "SpeechRecognizer init() code = " + code;
	}
}
