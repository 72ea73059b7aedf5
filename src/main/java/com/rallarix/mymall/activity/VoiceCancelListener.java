/*
 * Click handler that cancels and destroys the activity's speech recognizer, then closes the voice
 * screen without setting a result.
 */
package com.rallarix.mymall.activity;

import android.view.View;

final class VoiceCancelListener implements View.OnClickListener {
	private VoiceActivity activity;
	
	VoiceCancelListener(VoiceActivity activity) {
		this.activity = activity;
	}

	/**
	 * 关闭语音识别界面,终止语音识别
	 * 
	 * @fun 取消语音识别
	 **/
	@Override
	public void onClick(View v) {
		this.activity.recognizer.cancel();
		this.activity.recognizer.destroy();
		
		this.activity.finish();
	}
}
