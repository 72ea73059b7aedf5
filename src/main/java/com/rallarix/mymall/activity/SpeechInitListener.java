package com.rallarix.mymall.activity;

import com.iflytek.cloud.InitListener;

/**
 * The init result code is ignored, and the activity is not kept.
 */
final class SpeechInitListener implements InitListener
{
	SpeechInitListener(MainActivity activity)
	{
	}

	SpeechInitListener(MainFragment fragment)
	{
	}

	@Override
	public void onInit(int code)
	{
	}
}
