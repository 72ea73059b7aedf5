package com.rallarix.mymall.activity;

import android.content.Intent;
import android.os.Bundle;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

/**
 * The home tab's voice search: the microphone in the popup follows the volume (the handler's
 * 1001-1005), and the words heard are searched in the tab's search type on the street search
 * screen, once, while the popup still shows.
 */
final class RecognizerListenerImpl implements RecognizerListener {
	private final MainFragment fragment;

	RecognizerListenerImpl(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onVolumeChanged(int volume) {
		int band = volume < 4 ? 1001 : volume < 8 ? 1002 : volume < 16 ? 1003 : volume < 23 ? 1004 : 1005;
		fragment.mainHandler.sendEmptyMessage(band);
	}

	@Override
	public void onBeginOfSpeech() {
	}

	@Override
	public void onEndOfSpeech() {
	}

	@Override
	public void onResult(RecognizerResult result, boolean isLast) {
		String words = com.baidu.android.pushservice.a.b.c.speechText(result.getResultString());
		if (words != null) {
			fragment.searchBuffer.append(words);
		}
		fragment.speechRecognizer.cancel();
		fragment.speechRecognizer.destroy();
		if (words != null && words.length() != 0 && fragment.voicePopup.isShowing()) {
			com.baidu.android.pushservice.a.b.c.saveSearchHistory(fragment.context, words);
			Intent intent = new Intent(fragment.context, StreetSearchActivity.class);
			intent.putExtra("searchW", words);
			intent.putExtra("platform", fragment.newsType);
			fragment.startActivity(intent);
		}
		fragment.voicePopup.dismiss();
	}

	@Override
	public void onError(SpeechError error) {
		fragment.speechRecognizer.cancel();
		fragment.speechRecognizer.destroy();
		fragment.voicePopup.dismiss();
	}

	@Override
	public void onEvent(int event, int arg1, int arg2, Bundle bundle) {
	}
}
