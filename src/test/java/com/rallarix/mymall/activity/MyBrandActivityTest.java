/*
 * Checks the two-tab brand host: each tab shows an embedded activity's window, and switching by
 * call or by Enter key changes the shown screen. The RealTabHost shadows replace Robolectric's
 * defaults so the tabs host real activities, and those activities receive the host's resume. The
 * static instance fields the tab screens set are cleared after each test.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.rallarix.mymall.R;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.io.IOException;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Without these shadows the tab content would not be the embedded activities' decor views that the
 * asserts compare.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHost.class, RealTabHost.RealTabSpec.class, RealTabHost.EmbeddedActivities.class })
public class MyBrandActivityTest {

	@BeforeClass
	public static void startServer() throws IOException {
		ShopServerFixture.server();
	}

	@After
	public void forgetTabs() {
		MyBrandInfoActivity.instance = null;
		AllBrandActivity20.instance = null;
	}

	@Test
	public void bothTabsShowTheirScreensAndSwitch() {
		MyBrandActivity activity = Robolectric.buildActivity(MyBrandActivity.class).setup().get();
		assertEquals(2, activity.tabHost.getTabWidget().getChildCount());
		assertNotNull(activity.tabHost.getCurrentView().findViewById(R.id.brand_grid_view));

		activity.tabHost.setCurrentTab(1);
		AllBrandActivity20 all = AllBrandActivity20.instance;
		// The current tab view is the very decor view of AllBrandActivity20's window, not a copy.
		assertSame(all.getWindow().getDecorView(), activity.tabHost.getCurrentView());
		BackgroundWork.until(() -> all.pagerAdapter != null);
		// the category pages show once the host hands its resume to the tabs' activities
		assertTrue(all.pagerAdapter.getCount() > 1);
		// Every category page is attached as a child of the pager, so the child count matches the
		// adapter's count.
		assertEquals(all.pagerAdapter.getCount(), all.viewPager.getChildCount());

		activity.tabHost.setCurrentTab(0);
		assertSame(MyBrandInfoActivity.instance.getWindow().getDecorView(), activity.tabHost.getCurrentView());

		// keys reach the screen's views: Enter on the second tab opens it
		assertTrue(activity.tabHost.getTabWidget().getChildTabViewAt(1).requestFocus());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals(1, activity.tabHost.getCurrentTab());
	}
}
