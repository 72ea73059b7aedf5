/*
 * Opens the news search results for the word 家电 against the stub server and waits for the first
 * page. It checks that two items came back, that none has 手机 in its title, and that tapping the
 * second row starts InformationInfoActivity with that item's newsId as informationId.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.io.IOException;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The smart search's news results, opened with the words searched. */
@RunWith(RobolectricTestRunner.class)
public class InformationResultActivityTest {

	@BeforeClass
	public static void startServer() throws IOException {
		ShopServerFixture.server();
	}

	@Test
	public void theNewsOfTheWordsAreListedAndARowOpensTheArticle() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationResultActivity.class).putExtra("searchW", "家电");
		InformationResultActivity results = Robolectric.buildActivity(InformationResultActivity.class, intent).setup().get();
		// page becomes 1 once the first result page has arrived.
		BackgroundWork.until(() -> results.page == 1);
		assertEquals(2, results.items.size());
		for (Map<String, String> news : results.items) {
			// The title doubles as the assertion message, so a failing row names itself.
			assertTrue(news.get("title"), !news.get("title").contains("手机"));
		}
		results.listView.performItemClick(null, 1, 1);
		Intent article = shadowOf(results).getNextStartedActivity();
		assertEquals(InformationInfoActivity.class.getName(), article.getComponent().getClassName());
		assertEquals(results.items.get(1).get("newsId"), article.getStringExtra("informationId"));
	}
}
