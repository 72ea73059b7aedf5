/*
 * Opens the hot inspiration list for section s1 against the stub server. It checks that the first
 * page holds two packages, both in inspirationList and in the adapter, and that tapping a row
 * starts JinNangInfoActivity0 with that package's id.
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

@RunWith(RobolectricTestRunner.class)
public class HotInspirationListActivityTest {

	@BeforeClass
	public static void startServer() throws IOException {
		ShopServerFixture.server();
	}

	@Test
	public void aSectionListsItsPackagesAndARowOpensThePackage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotInspirationListActivity.class).putExtra("sectionId", "s1");
		HotInspirationListActivity activity = Robolectric.buildActivity(HotInspirationListActivity.class, intent).setup().get();
		// currentPage becomes 1 once the first page has been parsed, which marks the load as done.
		BackgroundWork.until(() -> activity.currentPage == 1);
		assertEquals(2, activity.inspirationList.size());
		assertEquals(2, activity.sceneAdapter.getCount());

		activity.listView.performItemClick(null, 1, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(JinNangInfoActivity0.class.getName(), detail.getComponent().getClassName());
		// Position 1 is the second package, and its id must be the one handed on to the detail
		// screen.
		assertEquals(activity.inspirationList.get(1).getId(), detail.getStringExtra(""));
	}
}
