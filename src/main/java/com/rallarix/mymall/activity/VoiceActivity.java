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
	SpeechRecognizer speechRecognizer;

	String placeholder = "shitou";

	StringBuffer resultBuffer = new StringBuffer("");

	ImageView voiceImage;

	/**
	 * 子线程消息处理
	 */
	public Handler handler = new VoiceHandler(this);

	static int access$1500(VoiceActivity activity) {
		return 0;
	}

	@Override
	@SuppressLint("ShowToast")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_speak_dialog);

		findViewById(R.id.button_close).setOnClickListener(
				new VoiceCancelListener(this));

		voiceImage = (ImageView) findViewById(R.id.imageView_voice);

		Toast toast = Toast.makeText(VoiceActivity.this, "", Toast.LENGTH_SHORT);

		SpeechUtility.createUtility(VoiceActivity.this, "appid=YOUR_IFLYTEK_APPID");

		speechRecognizer = SpeechRecognizer.createRecognizer(
				VoiceActivity.this, initListener);

		/******************** 设置参数 *********************/
		speechRecognizer.setParameter("domain", ""); // 应用领域
		speechRecognizer.setParameter("language", ""); // 支持语种
		speechRecognizer.setParameter("", "0");
		speechRecognizer.setParameter("accent", "mandarin"); // 设置语言区域为普通话

		// 开始语音输入
		speechRecognizer.startListening(recognizerListener);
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

}
