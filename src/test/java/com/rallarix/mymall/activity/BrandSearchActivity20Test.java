/*
 * Drives the smart search screen against the fixture shop server. open builds the screen in an
 * optional mode, brand by default, and waits for the hot words. word reads a history entry. The
 * tests cover tapping hot words and showing suggestions for typed text. They also cover each
 * mode's history, which keeps the newest word first and drops an older equal one. Finally they
 * check the result screen and extra key that each mode's search starts.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The smart search: hot words, suggestions while typing, each mode's history, and each mode's result screen. */
@RunWith(RobolectricTestRunner.class)
public class BrandSearchActivity20Test {

	@BeforeClass
	public static void startServer() throws IOException {
		ShopServerFixture.server();
	}

	// as the home's and the brand screens' search entries open it (brand mode unless a type is given)
	private static BrandSearchActivity20 open(String type) {
		// When no mode is wanted, the type extra is left out altogether rather than set to null.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandSearchActivity20.class);
		if (type != null) {
			intent.putExtra("type", type);
		}
		BrandSearchActivity20 activity = Robolectric.buildActivity(BrandSearchActivity20.class, intent).setup().get();
		// The test treats arriving hot words as the sign that the screen has finished loading.
		BackgroundWork.until(() -> activity.hotWordsLayout.getChildCount() > 0);
		return activity;
	}

	private static String word(BrandSearchActivity20 activity, int position) {
		return ((TextView) activity.historyLayout.getChildAt(position)).getText().toString();
	}

	@Test
	public void hotWordsAndTheSuggestionsForTypedWordsSearchWhenTapped() {
		BrandSearchActivity20 activity = open(null);
		assertEquals(activity.hotItems.size(), activity.hotWordsLayout.getChildCount());
		// The second hot word's text is kept so it can be compared with the extra the tap sends.
		String hot = ((TextView) activity.hotWordsLayout.getChildAt(1)).getText().toString();

		activity.searchEditText.setText("手");
		// Suggestions arrive in the background, and the list turns visible once they are shown.
		BackgroundWork.until(() -> activity.resultListView.getVisibility() == View.VISIBLE);
		assertTrue(activity.resultItems.size() >= 2);
		for (int i = 0; i < activity.resultItems.size(); i++) {
			assertTrue(activity.resultItems.get(i).getKeyword().contains("手"));
		}
		// emptied, the box shows the hot words and history again
		activity.searchEditText.setText(" ");
		// Checked at once: a box holding only a space counts as blank and hides the suggestions
		// without waiting.
		assertEquals(View.GONE, activity.resultListView.getVisibility());

		activity.hotWordsLayout.getChildAt(1).performClick();
		Intent result = shadowOf(activity).getNextStartedActivity();
		assertEquals(BrandSreachResultActivity.class.getName(), result.getComponent().getClassName());
		// With no type given, the screen is in brand mode, so the hot word goes out under "brand".
		assertEquals(hot, result.getStringExtra("brand"));
	}

	@Test
	public void aModesHistoryListsItsNewestWordOnceFirstAndIsCleared() {
		// Each open builds a new screen, so the history has to outlive a single activity. Spacing
		// is ignored when words are matched, so "手 机" replaces the older "手机" instead of adding a
		// third entry. The inspiration word goes into its own history, which leaves wisdom with
		// two words, newest first.
		open("wisdom").startSearch("手机");
		open("wisdom").startSearch("电饭煲");
		open("wisdom").startSearch("手 机");
		open("inspiration").startSearch("露营");
		BrandSearchActivity20 activity = open("wisdom");
		BackgroundWork.until(() -> activity.historyLayout.getChildCount() == 2);
		assertEquals("手 机", word(activity, 0));
		assertEquals("电饭煲", word(activity, 1));

		// Tapping the older word searches it again and moves it to the front, so a new screen
		// shows it first with the count unchanged.
		activity.historyLayout.getChildAt(1).performClick();
		assertEquals("电饭煲", shadowOf(activity).getNextStartedActivity().getStringExtra("searchW"));
		BrandSearchActivity20 again = open("wisdom");
		BackgroundWork.until(() -> again.historyLayout.getChildCount() == 2 && word(again, 0).equals("电饭煲"));
		again.clearHistoryButton.performClick();
		BackgroundWork.until(() -> again.historyLayout.getChildCount() == 0);
	}

	@Test
	public void eachModeSearchesOnItsOwnResultScreen() {
		// The three arrays are parallel: tab i should open screens[i] with the word under
		// extras[i], and both wisdom and information use "searchW".
		int[] tabs = { R.id.search_tab_brand_layout, R.id.search_tab_wisdom_layout, R.id.search_tab_inspiration_layout,
				R.id.search_tab_shop_layout, R.id.search_tab_information_layout };
		Class<?>[] screens = { BrandSreachResultActivity.class, StreetSearchActivity.class, InspirationSearchActivity.class,
				MyShopSearchActivity.class, InformationResultActivity.class };
		String[] extras = { "brand", "searchW", "keyword", "searchword", "searchW" };
		for (int i = 0; i < tabs.length; i++) {
			// A fresh screen each round means every tab is picked from the same starting state.
			BrandSearchActivity20 activity = open(null);
			activity.findViewById(tabs[i]).performClick();
			activity.searchEditText.setText("耐克");
			activity.findViewById(R.id.search_button).performClick();
			Intent result = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), result.getComponent().getClassName());
			assertEquals("耐克", result.getStringExtra(extras[i]));
		}
		// a full-web search needs a word
		BrandSearchActivity20 activity = open("wisdom");
		// The box is empty on this fresh screen, so the button must start nothing.
		activity.findViewById(R.id.search_button).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
