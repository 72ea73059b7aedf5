/*
 * Receives speech recognition callbacks for BrandAttentionActivity. Volume changes become handler
 * messages 0–2 for the voice icon. A result or an error ends the session by cancelling and
 * destroying the recognizer and dismissing the popup. A non-empty result is put in the search box
 * and searched, but only while the popup is still showing.
 */
package com.rallarix.mymall.activity;

import android.os.Bundle;
import android.view.View;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

//回调
final class SpeechRecognizerListener  implements RecognizerListener {
	private BrandAttentionActivity activity;
   SpeechRecognizerListener (BrandAttentionActivity activity){
	   this.activity=activity;
   }

	@Override
	public final void onBeginOfSpeech() {
		}

	@Override
	public final void onVolumeChanged(int volume) {
		// Volume below 8 sends 0, 8 to 22 sends 1, and above 22 sends 2. For example, 15 sends 1,
		// which shows voice_s_2.
		if (volume < 8)
	        activity.handler.sendEmptyMessage(0);
		else if (volume < 23 && volume > 7)
	        activity.handler.sendEmptyMessage(1);
		else if (volume > 22)
	        activity.handler.sendEmptyMessage(2);
	}

	@Override
	public final void onResult(RecognizerResult results, boolean isLast) {
		String text = com.baidu.android.pushservice.a.b.c.speechText(results.getResultString());
	    if (text != null)
	        activity.speechResult.append(text);
	    // The recognizer is torn down on the first result callback, whatever isLast is.
	    activity.speechRecognizer.cancel();
	    activity.speechRecognizer.destroy();
		
		String searchTxt = text;
		if (searchTxt != null && searchTxt.length() != 0 && activity.speechPopup.isShowing()) {
			activity.clearSearchIcon.setVisibility(View.VISIBLE);
			activity.searchInput.getText().clear();
			activity.searchInput.setText(searchTxt);
			activity.searchInput.setSelection(searchTxt.length());
			activity.gridAdapters.clear();
			activity.searchBrands(searchTxt);
		}
		activity.speechPopup.dismiss();
	}

	@Override
	public final void onEndOfSpeech() {
	}

	@Override
	public final void onError(SpeechError error) {
		String text = "onError(SpeechError error()" + error;
		
		activity.speechRecognizer.cancel();
	   activity.speechRecognizer.destroy();
	   activity.speechPopup.dismiss();
	}

	@Override
	public final void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
	}
	
}
