/*
 * One Robolectric test opens the guide-style package page for id "13" from the fixture server. It
 * checks one header, the package title and five display rows: a "desc" row at index 3 and a row
 * with platform "jd" at index 4.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;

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
public class JinNangInfoActivity13Test {

	@BeforeClass
	public static void startServer() throws IOException {
		ShopServerFixture.server();
	}

	@Test
	public void aGuideShowsItsPartThenEachStepWithItsProduct() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JinNangInfoActivity13.class).putExtra("id", "13");
		// Only create() runs, so the list is built but never laid out; waiting for adapter means
		// the parsed rows are in place.
		JinNangInfoActivity13 activity = Robolectric.buildActivity(JinNangInfoActivity13.class, intent).create().get();
		// created only: a laid-out product row stops on the adapters' count read under "", which the parsers don't fill
		BackgroundWork.until(() -> activity.adapter != null);
		assertEquals(1, activity.listView.getHeaderViewsCount());
		assertEquals("读书人的礼物", activity.packageInfo.get("packageTitle"));
		assertEquals(5, activity.adapter.getCount());
		assertEquals("desc", activity.displayItems.get(3).get("type"));
		assertEquals("jd", activity.displayItems.get(4).get("platform"));
	}
}
