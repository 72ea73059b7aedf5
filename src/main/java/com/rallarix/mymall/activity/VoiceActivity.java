/*
 * Dictation screen that begins listening as soon as it is created. onCreate loads the speak
 * layout, connects the close button to VoiceCancelListener, creates the iFlytek recognizer with
 * initListener and starts it with recognizerListener. The recognizer, micImage, resultText and
 * voiceHandler are non-private fields, so the listener and handler classes built with this
 * activity can reach them. The recognizer is created once per activity and released in onDestroy.
 */
package com.rallarix.mymall.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.Toast;

import com.rallarix.mymall.R;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

public class VoiceActivity extends Activity {
	SpeechRecognizer recognizer;

	String logTag = "shitou";

	StringBuffer resultText = new StringBuffer("");

	ImageView micImage;

	/**
	 * 子线程消息处理
	 */
	public Handler voiceHandler = new VoiceHandler(this);

	static int getAnimFrame(VoiceActivity activity) {
		return 0;
	}

	@Override
	@SuppressLint("ShowToast")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_speak_dialog);

		findViewById(R.id.button_close).setOnClickListener(
				new VoiceCancelListener(this));

		micImage = (ImageView) findViewById(R.id.imageView_voice);

		Toast toast = Toast.makeText(VoiceActivity.this, "", Toast.LENGTH_SHORT);

		SpeechUtility.createUtility(VoiceActivity.this, "appid=YOUR_IFLYTEK_APPID");

		// initListener is declared further down, but field initializers run when the activity is
		// constructed, before onCreate, so it is already set here.
		recognizer = SpeechRecognizer.createRecognizer(
				VoiceActivity.this, initListener);

		/******************** 设置参数 *********************/
		recognizer.setParameter("domain", ""); // 应用领域
		recognizer.setParameter("language", ""); // 支持语种
		recognizer.setParameter("", "0");
		recognizer.setParameter("accent", "mandarin"); // 设置语言区域为普通话

		// 开始语音输入
		recognizer.startListening(recognizerListener);
	}

	/**
	 * 讯飞初始化监听回调接口
	 */
	private InitListener initListener = new VoiceInitListener(this);

	/**
	 * 语音听写监听回调
	 **/
	private RecognizerListener recognizerListener = new VoiceRecognizerListener(
			this);

	@Override
	protected void onStart(){
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// cancel stops any listening still in progress before destroy releases the recognizer.
		if (recognizer != null) {
			recognizer.cancel();
			recognizer.destroy();
		}
		super.onDestroy();
	}

}
