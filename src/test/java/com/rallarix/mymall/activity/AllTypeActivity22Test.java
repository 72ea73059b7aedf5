/*
 * Opens the all-types screen against the fixture shop server, waits for its categories to load,
 * and checks that the list adapter shows one row per loaded category. It then taps the second
 * category and inspects the search intent that the tap starts.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.io.IOException;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** All categories, as the 商城 tab's "all types" opens them; a category opens the inspiration results of its name. */
@RunWith(RobolectricTestRunner.class)
public class AllTypeActivity22Test {

	@BeforeClass
	public static void startServer() throws IOException {
		ShopServerFixture.server();
	}

	@Test
	public void theCategoriesAreListedAndOneOpensItsResults() {
		AllTypeActivity22 activity = Robolectric.buildActivity(AllTypeActivity22.class,
				new Intent(RuntimeEnvironment.getApplication(), AllTypeActivity22.class)).setup().get();
		// Waits for a list adapter, which the test takes as the sign that the categories have
		// arrived; the assertions below read activity.categories directly.
		BackgroundWork.until(() -> activity.categoryList.getAdapter() != null);
		assertTrue(activity.categories.size() >= 2);
		assertEquals(activity.categories.size(), activity.categoryList.getAdapter().getCount());
		// Index 1 exists because the line above requires at least two categories; each category
		// map carries its sub-entries as a list under "list".
		assertTrue(((List<?>) activity.categories.get(1).get("list")).size() > 0);

		// The view argument is null, so the screen's item listener has to work from the position
		// and id alone.
		activity.categoryList.performItemClick(null, 1, 1);
		Intent results = shadowOf(activity).getNextStartedActivity();
		assertEquals(InspirationSearchActivity.class.getName(), results.getComponent().getClassName());
		assertEquals(activity.categories.get(1).get("name"), results.getStringExtra("keyword"));
		// A category tap searches with type "4", passed as a string extra.
		assertEquals("4", results.getStringExtra("type"));
	}
}
