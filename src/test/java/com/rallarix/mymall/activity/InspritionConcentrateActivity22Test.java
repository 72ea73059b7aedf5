/*
 * Two Robolectric tests run the collections list and one collection's page against the fixture's
 * shop server. Each test builds its activity from an explicit intent and waits until the
 * activity's loadedPage field reaches 1. It then checks the loaded rows, clicks one row, and reads
 * the started intent back from the shadow to see which screen opened and which extras it carried.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The collections (专题) list, opened as the shop tab opens it, and one collection's packages. */
@RunWith(RobolectricTestRunner.class)
public class InspritionConcentrateActivity22Test {

	@BeforeClass
	public static void startServer() throws IOException {
		// @BeforeClass runs once per class, so the fixture's server is in place before either test
		// builds a screen.
		ShopServerFixture.server();
	}

	@Test
	public void theCollectionsAreListedAndARowOpensItsCollection() {
		InspritionConcentrateActivity22 list = Robolectric.buildActivity(InspritionConcentrateActivity22.class,
				new Intent().setClass(RuntimeEnvironment.getApplication(), InspritionConcentrateActivity22.class)).setup().get();
		// The adapter is only checked once loadedPage is 1, because before that the first page of
		// rows has not arrived.
		BackgroundWork.until(() -> list.loadedPage == 1);
		assertEquals(3, list.adapter.getCount());
		// The clicked view is null and both position and id are 0, so the click listener resolves
		// row 0 of items; its sectionId and secDesc are compared with the extras below.
		list.listView.performItemClick(null, 0, 0);
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals(InsprationConcentrateInfoActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(list.items.get(0).get("sectionId"), opened.getStringExtra("sectionId"));
		assertEquals(list.items.get(0).get("secDesc"), opened.getStringExtra("packageDesction"));
	}

	@Test
	public void aCollectionListsItsPackagesAndARowOpensThePackage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsprationConcentrateInfoActivity.class)
				.putExtra("sectionId", "s1").putExtra("packageDesction", "").putExtra("secImageUrl", "");
		InsprationConcentrateInfoActivity collection = Robolectric.buildActivity(InsprationConcentrateInfoActivity.class, intent)
				.setup().get();
		BackgroundWork.until(() -> collection.loadedPage == 1);
		// 数码控 holds a phone guide and a reading gift
		assertEquals(2, collection.items.size());
		int headers = collection.listView.getHeaderViewsCount();
		// ListView positions count header views first, so with h headers, position h + 1 is items
		// index 1. The extra is compared against that second package.
		collection.listView.performItemClick(null, headers + 1, headers + 1);
		Intent pack = shadowOf(collection).getNextStartedActivity();
		assertEquals(JinNangInfoActivity0.class.getName(), pack.getComponent().getClassName());
		assertEquals(collection.items.get(1).getId(), pack.getStringExtra(""));
	}
}
