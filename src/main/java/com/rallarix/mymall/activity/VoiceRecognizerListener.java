/*
 * Speech recognition callbacks for the voice screen. Volume changes become level messages 0, 1 or
 * 2 for the voice handler. An error stops the recognizer and closes the screen. A result appends
 * its text, stops the recognizer and returns the collected text as the search extra, while the
 * speech start, end and event callbacks do nothing.
 */
package com.rallarix.mymall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.android.pushservice.a.b.c;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

final class VoiceRecognizerListener implements RecognizerListener {
	private VoiceActivity activity;
	
	VoiceRecognizerListener(VoiceActivity activity) {
		this.activity = activity;
	}
	/**
	 * 音量值更新回调接口
	 * 
	 * @fun 更新界面上显示的音量图像
	 **/
	@Override
	public void onVolumeChanged(int volume) {
		// Volume 0 to 7 sends 0, 8 to 22 sends 1, and 23 or more sends 2; for example, 15 sends 1.
		// Negative values also send 0, so every int is covered.
		if (volume < 8) {
			this.activity.voiceHandler.sendEmptyMessage(0);
		} else if (volume < 23 && volume > 7) {
			this.activity.voiceHandler.sendEmptyMessage(1);
		} else if (volume > 22) {
			this.activity.voiceHandler.sendEmptyMessage(2);
		}
	}

	/**
	 * 语音开始时的回调接口
	 **/
	@Override
	public void onBeginOfSpeech() {
	}

	/**
	 * 事件回调接口
	 * 
	 * @fun 保持接口的完整性
	 **/
	@Override
	public void onEvent(int eventType, int code, int value, Bundle extras) {
	}

	/**
	 * 语音结束时的回调接口
	 **/
	@Override
	public void onEndOfSpeech() {
	}

	/**
	 * 语音识别过程发生错误
	 * 
	 * @fun 终止语音识别并关闭界面
	 **/
	@Override
	public void onError(SpeechError error) {
        String str2 = "onError(SpeechError error()" + error;
		this.activity.recognizer.cancel();
		this.activity.recognizer.destroy();
		
		this.activity.finish();
	}

	/**
	 * 得到识别结果
	 * 
	 * @fun 将返回的内容追加到结果中,然后终止语音识别并关闭界面
	 * @param result
	 *            语音识别的结果
	 * @param isLast
	 *            是否最后一句
	 **/
	@Override
	public void onResult(RecognizerResult result, boolean isLast) {
		// Text from c.speechText is appended only when it is not null. The screen then closes on
		// this first result whether or not isLast is set.
		String text = c.speechText(result.getResultString());
        
        if (text != null) {
        	this.activity.resultText.append(text);
        }

		this.activity.recognizer.cancel();
		this.activity.recognizer.destroy();

		this.activity.setResult(Activity.RESULT_OK,
				new Intent(this.activity, MainActivity.class).putExtra("search", "" + String.valueOf(this.activity.resultText)));

		this.activity.finish();
	}
}
