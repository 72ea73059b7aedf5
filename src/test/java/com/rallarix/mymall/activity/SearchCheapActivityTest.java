/*
 * Checks the cheap-product search: category tabs and a maximum price narrow productResults, a row
 * opens the product page, and words heard by VoiceActivity come back as a new search. The server
 * fixture is brought up once for the class. The heard words are a static value, so they are
 * cleared after each test.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.iflytek.cloud.SpeechRecognizer;
import com.rallarix.mymall.R;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.io.IOException;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchCheapActivityTest {

	@BeforeClass
	public static void startServer() throws IOException {
		// Runs once before the tests, so every activity's request in this class has a server to
		// answer it.
		ShopServerFixture.server();
	}

	@After
	public void forgetWords() {
		// The heard words stay in a static field; clearing them keeps them out of later tests.
		SpeechRecognizer.setHeardWords(null);
	}

	private static SearchCheapActivity open(String word) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCheapActivity.class).putExtra("searchW", word);
		SearchCheapActivity activity = Robolectric.buildActivity(SearchCheapActivity.class, intent).setup().get();
		// Waits until the categories have arrived and the loading dialog is gone, so
		// productResults holds the first answer.
		BackgroundWork.until(() -> !activity.categories.isEmpty() && !activity.loadingDialog.isShowing());
		return activity;
	}

	private static String field(SearchCheapActivity activity, int i, String name) {
		// String.valueOf turns a missing field into "null" and a non-string value into its text,
		// so callers can compare or parse it.
		return String.valueOf(((Map<?, ?>) activity.productResults.get(i)).get(name));
	}

	@Test
	public void aCategoryTabAndAPriceRangeNarrowTheCheapProductsAndARowOpensTheProduct() {
		SearchCheapActivity activity = open("");
		// With an empty word the server gives three sort labels and four products.
		assertEquals(3, activity.sortLabels.size());
		assertEquals(4, activity.productResults.size());

		((TextView) activity.sortLabels.get(1)).performClick();
		BackgroundWork.until(() -> !activity.loadingDialog.isShowing());
		assertEquals(2, activity.productResults.size());

		// The sales-sort tap is followed by the filter popup's confirm; a maximum of 285 leaves a
		// single product.
		activity.findViewById(R.id.sales_sort).performClick();
		activity.maxPriceInput.setText("285");
		activity.filterPopup.getContentView().findViewById(R.id.confirm_filter_btn).performClick();
		BackgroundWork.until(() -> !activity.loadingDialog.isShowing());
		assertEquals(1, activity.productResults.size());
		assertTrue(Double.parseDouble(field(activity, 0, "price")) <= 285);
		assertEquals(1, activity.listAdapter.getCount());

		// Here position 0 is product 0; no offset is added, unlike the street search.
		activity.listView.performItemClick(null, 0, 0);
		Intent product = shadowOf(activity).getNextStartedActivity();
		assertEquals(OtherWebviewActivity.class.getName(), product.getComponent().getClassName());
		assertEquals(field(activity, 0, "productId"), product.getStringExtra("productId"));
	}

	@Test
	public void theHeardWordsOfTheVoiceDialogAreSearched() {
		SearchCheapActivity activity = open("");
		activity.findViewById(R.id.voice_img).performClick();
		// The voice dialog is started for a result, so it shows up in the started-for-result
		// queue.
		Intent voice = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(VoiceActivity.class.getName(), voice.getComponent().getClassName());

		// Set before the dialog is built, so the recognizer has words to report as soon as it
		// runs.
		SpeechRecognizer.setHeardWords("跑步鞋");
		VoiceActivity dialog = Robolectric.buildActivity(VoiceActivity.class, voice).setup().get();
		// Runs the recognizer's posted callbacks, after which the dialog has set RESULT_OK and
		// finished.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialog.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());

		// Robolectric does not pass results between activities built on their own, so the dialog's
		// result Intent is handed back by hand.
		shadowOf(activity).receiveResult(voice, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
		BackgroundWork.until(() -> !activity.loadingDialog.isShowing());
		assertEquals("跑步鞋", activity.searchInput.getText().toString());
		assertEquals(1, activity.productResults.size());
		assertTrue(field(activity, 0, "productName").contains("跑步鞋"));
	}
}
