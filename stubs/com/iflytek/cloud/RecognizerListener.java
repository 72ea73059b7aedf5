// Stand-in for iFlytek's RecognizerListener. Both volume callbacks exist because the app implements
// each form; they are defaults, and this stand-in (with no microphone) reports no volume.
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {
	default void onVolumeChanged(int volume) {
	}

	default void onVolumeChanged(int volume, byte[] data) {
	}

	void onBeginOfSpeech();

	void onEndOfSpeech();

	void onResult(RecognizerResult result, boolean isLast);

	void onError(SpeechError error);

	void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
