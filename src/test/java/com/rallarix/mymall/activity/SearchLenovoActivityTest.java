/*
 * Checks the keyword screen in its two modes. In "wisdom" mode it keeps a search history, shows
 * suggestions with counts while the user types, and hands a search to StreetSearchActivity. In
 * "inspiration" mode a spoken word opens InspirationSearchActivity. History lives in the
 * SearchHistory and InspirationHistory preferences.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.cloud.SpeechRecognizer;
import com.rallarix.mymall.R;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.io.IOException;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchLenovoActivityTest {

	@BeforeClass
	public static void startServer() throws IOException {
		ShopServerFixture.server();
	}

	@After
	public void hearNothing() {
		SpeechRecognizer.setHeardWords(null);
	}

	private static SearchLenovoActivity open(String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchLenovoActivity.class)
				.putExtra("isSearchType", type);
		SearchLenovoActivity activity = Robolectric.buildActivity(SearchLenovoActivity.class, intent).setup().get();
		// An adapter on resultList means the screen has shown its first list.
		BackgroundWork.until(() -> activity.resultList.getAdapter() != null);
		return activity;
	}

	private static String row(ListView list, int position, int id) {
		// Builds a fresh row from the adapter and reads one text view of it.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void historyShowsNewestFirstWithoutRepeatsAndIsCleared() {
		SearchLenovoActivity activity = open("wisdom");
		activity.saveSearchHistory("手机");
		activity.saveSearchHistory("华为");
		// The expected rows show that " 手 机 " is stored trimmed, replaces the earlier "手机" as a
		// repeat, and moves to the top above 华为.
		activity.saveSearchHistory(" 手 机 ");
		activity.loadSearchHistory();
		BackgroundWork.until(() -> activity.resultList.getAdapter().getCount() == 2);
		assertEquals("手 机", row(activity.resultList, 0, R.id.mylenovoitem_title));
		assertEquals("华为", row(activity.resultList, 1, R.id.mylenovoitem_title));
		assertEquals(View.VISIBLE, activity.clearHistoryButton.getVisibility());

		activity.clearHistoryButton.performClick();
		BackgroundWork.until(() -> activity.resultList.getAdapter().getCount() == 0);
		// Clearing the history leaves no keys at all in the SearchHistory preferences.
		assertEquals(0, activity.getSharedPreferences("SearchHistory", 0).getAll().size());
	}

	@Test
	public void typingShowsTheServersSuggestionsWithTheirCounts() {
		SearchLenovoActivity activity = open("wisdom");
		activity.searchInput.setText("华为");
		// Waits for suggestions to arrive and for the list to switch from the history adapter to
		// the suggestion adapter.
		BackgroundWork.until(() -> activity.searchSuggestions.size() > 0
				&& activity.resultList.getAdapter() instanceof SearchLenovoSuggestionAdapter);
		assertTrue(row(activity.resultList, 0, R.id.mylenovoitem_title).contains("华为"));
		// The count text must be a positive whole number with no leading zero, followed by 件.
		assertTrue(row(activity.resultList, 0, R.id.mylenovoitem_count).matches("[1-9][0-9]*件"));
	}

	@Test
	public void aSearchOpensTheProductResultsAndIsKept() {
		SearchLenovoActivity activity = open("wisdom");
		activity.searchInput.setText("跑鞋");
		activity.findViewById(R.id.imageView_search).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(StreetSearchActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("跑鞋", next.getStringExtra("searchW"));
		assertEquals("wisdom", next.getStringExtra("platform"));
		// Status_1 holds the newest search.
		assertEquals("跑鞋", activity.getSharedPreferences("SearchHistory", 0).getString("Status_1", ""));
		// The keyword screen finishes after it hands the search on.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void spokenWordsSearchInspirations() {
		SearchLenovoActivity activity = open("inspiration");
		SpeechRecognizer.setHeardWords("跑鞋");
		activity.findViewById(R.id.imageView_voiceButton).performClick();
		// The voice search starts its next screen in the background, so the test waits for an
		// Intent to appear.
		BackgroundWork.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(InspirationSearchActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("跑鞋", next.getStringExtra("keyword"));
		// Inspiration searches are kept in their own preferences, under Inspiration_1.
		assertEquals("跑鞋", activity.getSharedPreferences("InspirationHistory", 0).getString("Inspiration_1", ""));
	}
}
