/*
 * Receives speech recognition callbacks for SearchLenovoActivity. Volume is reduced to handler
 * levels 0, 1 or 2 for the microphone image, and a result is appended to the text already in the
 * search box. If the combined text is nonempty and the voice popup is showing, the text is saved
 * to the matching history and InspirationSearchActivity or StreetSearchActivity opens, then this
 * activity finishes. A result or an error both end the recognizer session and dismiss the popup.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.os.Bundle;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

final class SearchSpeechListener implements RecognizerListener
{
	private SearchLenovoActivity activity;
	private String recognizedText;
	
	SearchSpeechListener(SearchLenovoActivity activity)
	{
		this.activity = activity;
		this.recognizedText = "";
	}

	/**
	 * 音量更变回调，在语音播报的同时动态改变话筒图标
	 */
	@Override
	public void onVolumeChanged(int volume)
	{
		// Bands: below 8 sends 0, 8 to 22 sends 1, and 23 and up sends 2. For example, volume 15
		// sends 1.
		if (volume < 8)
		{
			activity.handler.sendEmptyMessage(0);
		}
		else if (volume < 23 && volume > 7)
		{
			activity.handler.sendEmptyMessage(1);
		}
		else if (volume > 22)
		{
			activity.handler.sendEmptyMessage(2);
		}
	}

	/**
	 * 录音开始回调
	 */
	@Override
	public void onBeginOfSpeech()
	{
	}

	/**
	 * 录音结束回调
	 */
	@Override
	public void onEndOfSpeech()
	{
	}

	/**
	 * 录音结果回调，此处是实时结果，返回后立即进行跳转，isLast参数意义在一次语音识别的会话中会返回多个结果
	 */
	@Override
	public void onResult(RecognizerResult result, boolean isLast)
	{
		String str = com.baidu.android.pushservice.a.b.c.speechText(result.getResultString());
		// 将语音识别结果追加到输入框已有文字之后
		this.recognizedText = activity.searchInput.getText().toString();
		if (str != null)
		{
			this.recognizedText = this.recognizedText + str;
		}
		activity.speechRecognizer.cancel();
		activity.speechRecognizer.destroy();
		
		// Text already typed counts too, so a null recognition with a nonempty box still starts a
		// search.
		if (this.recognizedText.length()!=0 && activity.voicePopup.isShowing())
		{
			Intent intent = new Intent();
			if(activity.searchType.equals("inspiration"))
			{
				activity.saveInspirationHistory(this.recognizedText.toString());
				intent.setClass(activity, InspirationSearchActivity.class);
				intent.putExtra("keyword", this.recognizedText.toString());
				activity.startActivity(intent);
			}
			else
			{
				// 保存搜索关键词，供下次点击搜索时作为搜索推荐使用
				intent.setClass(activity,StreetSearchActivity.class);
				activity.saveSearchHistory(this.recognizedText.toString());
				intent.putExtra("searchW", this.recognizedText.toString());
				intent.putExtra("platform", activity.searchType);
				activity.startActivity(intent);
			}
			// finish runs only when a search starts; otherwise only the popup closes and the
			// activity stays.
			activity.finish();
		}
		activity.voicePopup.dismiss();
	}

	/**
	 * 语音识别发生错误回调
	 */
	@Override
	public void onError(SpeechError error)
	{
		String str = "onError(SpeechError error()"+error;
		activity.speechRecognizer.cancel();
		activity.speechRecognizer.destroy();
		activity.voicePopup.dismiss();		
	}

	/**
	 * 事件监听回调，此处并未使用
	 */
	@Override
	public void onEvent(int event, int arg1, int arg2, Bundle arg3)
	{
	}
}
