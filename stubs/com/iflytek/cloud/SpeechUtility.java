// Stand-in for iFlytek's SpeechUtility: the SDK set-up, which here needs nothing.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	public static SpeechUtility createUtility(Context context, String params) {
		return new SpeechUtility();
	}
}
