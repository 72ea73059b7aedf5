/*
 * Checks the in-shop search results for "电饭煲". The test waits until the first page is in, checks
 * that the server's two products both contain the word, and clicks row 1, which must open the web
 * page at that product's URL.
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

/** The smart search's in-shop results, opened with the words searched. */
@RunWith(RobolectricTestRunner.class)
public class MyShopSearchActivityTest {

	@BeforeClass
	public static void startServer() throws IOException {
		ShopServerFixture.server();
	}

	@Test
	public void theProductsOfTheWordsAreListedAndARowOpensItsPage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyShopSearchActivity.class).putExtra("searchword", "电饭煲");
		MyShopSearchActivity results = Robolectric.buildActivity(MyShopSearchActivity.class, intent).setup().get();
		// page turns 1 once the first page has been received, so the item asserts never see a
		// half-filled list.
		BackgroundWork.until(() -> results.page == 1);
		assertEquals(2, results.items.size());
		for (Map<String, String> product : results.items) {
			assertTrue(product.get("productName"), product.get("productName").contains("电饭煲"));
		}
		// Position 1 is compared with items.get(1), which holds only because the list has no
		// header rows.
		results.listView.performItemClick(null, 1, 1);
		Intent page = shadowOf(results).getNextStartedActivity();
		assertEquals(OtherWebviewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(results.items.get(1).get("productUrl"), page.getStringExtra("url"));
	}
}
