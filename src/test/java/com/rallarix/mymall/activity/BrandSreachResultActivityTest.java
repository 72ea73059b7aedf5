/*
 * Searches brands by a word and follows the path from the result list to a brand page and on to
 * its category filter. Each result must belong to the word's type, and the list ends with a footer
 * row that opens nothing. Tapping a row passes its brandId to FamousBrandImageActivity. That
 * screen's toolbar filter button opens BrandChooseActivity, which shows one list row per
 * first-level item. The static screen references on the result and brand screens are cleared after
 * each test.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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

/** The brands a smart search in brand mode finds; a row opens the brand's page, whose filter lists its categories. */
@RunWith(RobolectricTestRunner.class)
public class BrandSreachResultActivityTest {

	@BeforeClass
	public static void startServer() throws IOException {
		ShopServerFixture.server();
	}

	@After
	public void forgetScreens() {
		// These static fields keep a screen beyond its test, and clearing them stops one test's
		// activity from being seen by the next.
		BrandSreachResultActivity.instance = null;
		FamousBrandImageActivity.current = null;
	}

	@Test
	public void theBrandsOfAWordAreListedAndARowOpensItsBrandPageWhoseFilterListsItsCategories() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandSreachResultActivity.class).putExtra("brand", "家电");
		BrandSreachResultActivity results = Robolectric.buildActivity(BrandSreachResultActivity.class, intent).setup().get();
		// An adapter is taken as the sign that the results have loaded.
		BackgroundWork.until(() -> results.resultAdapter != null);
		assertTrue(results.resultItems.size() >= 2);
		for (Map<String, Object> brand : results.resultItems) {
			assertEquals("家电", brand.get("typeName"));
		}
		// The footer text 以上是所有内容 shows that everything has been listed.
		assertEquals("以上是所有内容", results.footerTextView.getText().toString());
		// the footer row opens nothing
		int footer = results.resultItems.size();
		results.resultListView.performItemClick(null, footer, footer);
		assertNull(shadowOf(results).getNextStartedActivity());

		results.resultListView.performItemClick(null, 1, 1);
		Intent page = shadowOf(results).getNextStartedActivity();
		assertEquals(results.resultItems.get(1).get("brandId"), page.getStringExtra("brandId"));
		FamousBrandImageActivity brand = Robolectric.buildActivity(FamousBrandImageActivity.class, page).setup().get();
		// Both the product adapter and a non-empty brand name must be present before the title is
		// compared.
		BackgroundWork.until(() -> brand.adapter != null && !brand.brandName.isEmpty());
		assertEquals(results.resultItems.get(1).get("brandName"), brand.brandTitleView.getText().toString());
		assertTrue(brand.products.size() > 0);

		brand.findViewById(R.id.toolbar_brand_select).performClick();
		Intent filter = shadowOf(brand).getNextStartedActivity();
		BrandChooseActivity choose = Robolectric.buildActivity(BrandChooseActivity.class, filter).setup().get();
		BackgroundWork.until(() -> choose.firstItems.size() > 0);
		// The list shows one row for each first-level item.
		assertEquals(choose.firstItems.size(), choose.firstListView.getAdapter().getCount());
	}
}
