/*
 * Robolectric tests that pin what the static methods of c return for fixed inputs, and that a
 * recognised phrase reaches RecognizerListener.onResult. The second test sets canned words on
 * SpeechRecognizer, starts listening, then runs the main looper so the posted callbacks are
 * delivered.
 */
package com.baidu.android.pushservice.a.b;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's utility class: server text, search words, price-history days, speech words, password hash. */
@RunWith(RobolectricTestRunner.class)
public class cTest {

	@Test
	public void serverTextAndSearchWords() {
		// Decimal 20320 and hex 597D decode to the two Chinese characters, and &nbsp; decodes to
		// U+00A0.
		assertEquals("<b>A&B\"你好\u00a0", c.unescapeHtml("&lt;b&gt;A&amp;B&quot;&#20320;&#x597D;&nbsp;"));
		// An unknown name and a plain newline pass through unchanged.
		assertEquals("line1\nline2 &unknown;", c.unescapeHtml("line1\nline2 &unknown;"));
		List<String> words = new ArrayList<String>();
		// Both ASCII spaces and the ideographic space U+3000 separate words, and runs of
		// separators add no empty words.
		c.splitWords(" 红色  连衣裙\u3000夏 ", words);
		assertEquals("红色:+连衣裙:+夏", c.join(":+", words));
		// "夏" is already in words, so it is not reported as new.
		assertEquals(false, c.isNewWord("夏", words));
		// The time of day on the later value does not add a partial day, so the result is 2.
		assertEquals(2, c.daysBetween(c.parseDate("2015-03-28"), c.parseDate("2015-03-30 08:00:00")));
		// The expected value is a fixed 32-character lowercase hex digest of "abc".
		assertEquals("9098b617171e5464c43a69093fed6963", c.passwordHash("abc"));
	}

	@Test
	public void speechResultGivesTheWordsHeard() {
		final StringBuilder heard = new StringBuilder();
		SpeechRecognizer.setHeardWords("连衣裙");
		SpeechRecognizer.createRecognizer(RuntimeEnvironment.getApplication(), null).startListening(new RecognizerListener() {
			public void onBeginOfSpeech() {
			}

			public void onEndOfSpeech() {
			}

			public void onResult(RecognizerResult result, boolean isLast) {
				heard.append(c.speechText(result.getResultString()));
			}

			public void onError(SpeechError error) {
				heard.append("error");
			}

			public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
			}
		});
		// The words are cleared before the looper runs, so the recognizer must already have taken
		// them when listening started.
		SpeechRecognizer.setHeardWords(null);
		// Runs the callbacks posted to the main looper. Until this call, heard stays empty.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("连衣裙", heard.toString());
	}
}
