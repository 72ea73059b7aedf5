// Stand-in for iFlytek's SpeechRecognizer, with no microphone or cloud behind it: the words "heard"
// are what the system property "mymall.speech.words" or a test's setHeardWords() hands it. A
// listening session reports, on the main thread, onBeginOfSpeech, onEndOfSpeech and then one final
// onResult whose JSON ({"ws":[{"cw":[{"w":words}]}]}) holds the words, or onError when none are set.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer {
	public static final String WORDS_PROPERTY = "mymall.speech.words";
	/** The error code for a session in which nothing was heard. */
	public static final int ERROR_NO_SPEECH = 10118;
	private static String heardWords;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private SpeechRecognizer() {
	}

	public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
		SpeechRecognizer recognizer = new SpeechRecognizer();
		if (listener != null) {
			recognizer.handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onInit(0);
				}
			});
		}
		return recognizer;
	}

	/** The words the next sessions hear (null: back to the system property). */
	public static synchronized void setHeardWords(String words) {
		heardWords = words;
	}

	private static synchronized String heard() {
		return heardWords != null ? heardWords : System.getProperty(WORDS_PROPERTY);
	}

	public boolean setParameter(String key, String value) {
		return true;
	}

	public int startListening(final RecognizerListener listener) {
		final String words = heard();
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onBeginOfSpeech();
				listener.onEndOfSpeech();
				if (words == null || words.isEmpty()) {
					listener.onError(new SpeechError(ERROR_NO_SPEECH, "no speech heard"));
				} else {
					listener.onResult(new RecognizerResult(toJson(words)), true);
				}
			}
		});
		return 0;
	}

	private static String toJson(String words) {
		try {
			JSONObject word = new JSONObject().put("w", words);
			JSONObject segment = new JSONObject().put("cw", new JSONArray().put(word));
			return new JSONObject().put("ws", new JSONArray().put(segment)).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Ends the session; nothing more is reported. */
	public void cancel() {
		handler.removeCallbacksAndMessages(null);
	}

	public boolean destroy() {
		cancel();
		return true;
	}
}
