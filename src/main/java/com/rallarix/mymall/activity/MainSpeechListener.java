/*
 * Receives speech recognition callbacks for MainActivity. Volume levels become handler messages
 * 1001 to 1005 for the microphone icon. A result ends the recognizer session and, if the voice
 * popup is still showing, starts a search with the text. For the inspiration search type, the text
 * is added to the InspirationHistory preferences and InspirationSearchActivity opens. For any
 * other type, StreetSearchActivity opens with searchType as the platform. A result or an error
 * both dismiss the popup.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

final class MainSpeechListener implements RecognizerListener
{
	private MainActivity activity;
	
	MainSpeechListener(MainActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * 音量更变回调，在语音播报的同时动态改变话筒图标
	 */
	@Override
	public void onVolumeChanged(int volume)
	{
		// Bands: 0 to 3 sends 1001, 4 to 7 sends 1002, 8 to 15 sends 1003, 16 to 22 sends 1004,
		// and 23 and up sends 1005. For example, volume 10 sends 1003.
		if (volume < 4)
		{
			activity.handler.sendEmptyMessage(1001);
		}
		else if (volume < 8 && volume > 3)
		{
			activity.handler.sendEmptyMessage(1002);
		}
		else if (volume < 16 && volume > 7)
		{
			activity.handler.sendEmptyMessage(1003);
		}
		else if (volume < 23 && volume > 15)
		{
			activity.handler.sendEmptyMessage(1004);
		}
		else if (volume > 22)
		{
			activity.handler.sendEmptyMessage(1005);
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
		if (str != null)
		{
			activity.speechResult.append(str);
		}
		// The session ends on the first result received, whether or not isLast is set.
		activity.speechRecognizer.cancel();
		activity.speechRecognizer.destroy();
		
		// The popup check means a result that arrives after the popup was closed starts no search.
		if (str != null && str.length()!=0 && activity.voicePopup.isShowing())
		{
			if(activity.searchType.equals("inspiration"))
			{
				SharedPreferences insHistory = activity.context.getSharedPreferences("InspirationHistory", 0);
				String insRecordPrefix = "Inspiration_";
				// Records are stored as Inspiration_1 to Inspiration_N, with Inspiration_size
				// holding N, and a new record goes in at N+1.
				int insHistoryCount = insHistory.getInt("Inspiration_size", 0);
				String text = str.trim().toString();
				boolean hasDuplicateRecord = false;
				for(int i=1;i<=insHistoryCount;i++)
				{
					// Spaces are ignored in the comparison, so "red dress" and "reddress" count as
					// the same record.
					String savedText = insHistory.getString(insRecordPrefix + i, "").replaceAll(" ", "");
					if(savedText.equals(text.replaceAll(" ", "")))
					{
						// 相同记录已经存在，无需新增记录
						hasDuplicateRecord = true;
						break;
					}
				}
				if(!hasDuplicateRecord)
				{
					// 本次输入跟已有历史记录不重复
					if(!text.isEmpty())
					{
						SharedPreferences.Editor insEditor = insHistory.edit();
						insEditor.putInt("Inspiration_size", insHistoryCount + 1);
						insEditor.putString(insRecordPrefix + (insHistoryCount + 1), text);
						insEditor.commit();
					}
				}
				
				Intent intent = new Intent();
				intent.setClass(activity, InspirationSearchActivity.class);
				// The keyword extra carries str untrimmed, while the history stores the trimmed
				// text.
				intent.putExtra("keyword", str);
				activity.startActivity(intent);
			}
			else
			{
				com.baidu.android.pushservice.a.b.c.saveSearchHistory(activity, str);
			
				Intent intent = new Intent();
				intent.setClass(activity,StreetSearchActivity.class);
				intent.putExtra("searchW", str);
				intent.putExtra("platform", activity.searchType);
				activity.startActivity(intent);
			}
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
