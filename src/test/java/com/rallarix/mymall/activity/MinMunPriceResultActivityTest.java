/*
 * Checks that the price-result list pages as it scrolls, for the search word "华为". The activity is
 * first only created, and a touch-scroll state then must not load anything. After the rest of the
 * lifecycle, the first page loads. A scroll to the end followed by an idle state asks for page 1.
 * That page comes back empty, so the items stay as they were, loading ends and the footer shows
 * the end-of-list text.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.AbsListView;

import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MinMunPriceResultActivityTest {

	@BeforeClass
	public static void startServer() throws IOException {
		ShopServerFixture.server();
	}

	@Test
	public void scrollingToTheEndAsksTheNextPageAndAnEmptyPageEndsTheList() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MinMunPriceResultActivity.class).putExtra("searchW", "华为");
		ActivityController<MinMunPriceResultActivity> screen = Robolectric.buildActivity(MinMunPriceResultActivity.class, intent).create();
		MinMunPriceResultActivity activity = screen.get();
		// a touch before the first page has come asks nothing
		activity.onScrollStateChanged(activity.resultListView, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		screen.start().postCreate(null).resume().visible();
		BackgroundWork.until(() -> !activity.resultItems.isEmpty());
		int found = activity.resultItems.size();
		assertEquals(found, activity.resultAdapter.getCount());

		// The visible count equals the total of found rows plus one (the footer), which places the
		// last row in view before the idle state asks for more.
		activity.onScroll(activity.resultListView, 0, found + 1, found + 1);
		activity.onScrollStateChanged(activity.resultListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// pageIndex reaching 1 marks the second request as done. Since the item count is
		// unchanged, that page was empty.
		BackgroundWork.until(() -> activity.pageIndex == 1);
		assertFalse(activity.isLoading);
		assertEquals(found, activity.resultItems.size());
		assertEquals("没有更多数据", activity.footerText.getText().toString());
	}
}
