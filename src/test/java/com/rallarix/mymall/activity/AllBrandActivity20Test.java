/*
 * Robolectric tests of the all-brands screen against the fixture shop server. They cover the A-Z
 * list with recent searches first and a letter index, following a category's brand, the tabs after
 * recreation, and a filter result that arrives late. The server starts once for the class. After
 * each test the static instance, the toasts and the sign-in are reset. The helpers reach the first
 * category fragment through fragmentsByPosition and read its lv_brands list.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.myview.allbrand.SampleListFragment;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** All brands: the A-Z list with the brands searched lately first, and each category's brands to follow. */
@RunWith(RobolectricTestRunner.class)
public class AllBrandActivity20Test {

	@BeforeClass
	public static void startServer() throws IOException {
		ShopServerFixture.server();
	}

	@After
	public void reset() throws ReflectiveOperationException {
		// instance is static, so without this an activity from the previous test would stay
		// reachable.
		AllBrandActivity20.instance = null;
		ShadowToast.reset();
		SignedIn.signOut();
	}

	private static AllBrandActivity20 open() {
		return Robolectric.buildActivity(AllBrandActivity20.class,
				new Intent(RuntimeEnvironment.getApplication(), AllBrandActivity20.class)).setup().get();
	}

	/**
	 * Each row of the sticky adapter is a map whose "bName" entry holds the brand name.
	 */
	private static String name(ListView list, int position) {
		return String.valueOf(((Map<?, ?>) list.getAdapter().getItem(position)).get("bName"));
	}

	@Test
	public void theLetterListPutsRecentSearchesFirstAndALetterJumpsToItsFirstBrand() {
		// Brand_size is 3, but only Brand_1 and Brand_3 are set. The list then starts with two
		// recent brands, highest index first: 小米, then 耐克.
		RuntimeEnvironment.getApplication().getSharedPreferences("BrandHistory", 0).edit().putInt("Brand_size", 3)
				.putString("Brand_1", "耐克").putString("Brand_3", "小米").commit();
		AllBrandActivity20 activity = open();
		// Waits until the count is the 2 recent rows plus every hot brand, which means the list is
		// fully loaded.
		BackgroundWork.until(() -> activity.stickyAdapter != null && activity.stickyAdapter.getCount() == 2 + activity.hotBrands.size());
		activity.findViewById(R.id.brand_toggle_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = activity.stickyListView;
		assertEquals("小米", name(list, 0));
		assertEquals("耐克", name(list, 1));
		// From position 2 onward, past the recent rows, each letter is no earlier than the one
		// before it.
		for (int i = 3; i < list.getAdapter().getCount(); i++) {
			assertTrue(activity.stickyAdapter.getLetter(i - 1).compareTo(activity.stickyAdapter.getLetter(i)) <= 0);
		}

		View index = activity.findViewById(R.id.allbrandassort);
		// The index is split into 27 equal bands, and X gives 'X' - 'A' + 1 = 24. Adding 0.5 aims
		// at the middle of band 24, so a height of 540 gives y = 540 * 24.5 / 27 = 490.
		float y = index.getHeight() * (("X".charAt(0) - 'A' + 1) + 0.5f) / 27;
		long now = SystemClock.uptimeMillis();
		// A single ACTION_DOWN is enough to move the selection.
		index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		// past the recent searches, at the first brand under X
		assertTrue(list.getSelectedItemPosition() > 1);
		assertEquals(activity.stickyAdapter.getPositionForLetter("X"), list.getSelectedItemPosition());
		assertEquals("X", activity.stickyAdapter.getLetter(list.getSelectedItemPosition()));
	}

	@Test
	public void aSignedInUserFollowsACategorysBrandAndSignedOutIsAskedToSignIn() throws Exception {
		AllBrandActivity20 signedOut = listed();
		// Signed out, tapping follow only shows a toast.
		follow(signedOut, 0).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		// Signs in, then opens a new screen so the list is built with the signed-in state.
		SignedIn.newAccount();
		AllBrandActivity20 activity = listed();
		assertEquals("关注", follow(activity, 1).getText().toString());
		follow(activity, 1).performClick();
		// The label changes only after the server call returns.
		BackgroundWork.until(() -> "已关注".equals(follow(activity, 1).getText().toString()));

		// A fresh screen reads the followed state back: row 1 is followed and row 0 is not.
		AllBrandActivity20 again = listed();
		assertEquals("已关注", follow(again, 1).getText().toString());
		assertEquals("关注", follow(again, 0).getText().toString());
	}

	@Test
	public void theCategoryTabsListTheirBrandsAfterTheScreenIsRecreated() {
		ActivityController<AllBrandActivity20> controller = Robolectric.buildActivity(AllBrandActivity20.class,
				new Intent(RuntimeEnvironment.getApplication(), AllBrandActivity20.class)).setup();
		// Waits for the first page fragment to exist before recreating, so there are fragments to
		// restore.
		BackgroundWork.until(() -> page(controller.get()) != null);
		// recreate replaces the activity, and the new one must build pagerAdapter and
		// fragmentsByPosition again.
		AllBrandActivity20 activity = controller.recreate().get();
		BackgroundWork.until(() -> activity.pagerAdapter != null && activity.viewPager.getChildCount() > 1);
		BackgroundWork.until(() -> page(activity).getView() != null && rows(activity).getCount() > 0);
		activity.viewPager.setCurrentItem(1);
		// The second tab's fragment must load its own rows after the switch.
		SampleListFragment second = (SampleListFragment) activity.fragmentsByPosition.get(1);
		BackgroundWork.until(() -> second.getView() != null && ((ListView) second.getView().findViewById(R.id.lv_brands)).getCount() > 0);
	}

	@Test
	public void aFilterChosenWhileTheLastOneStillLoadsIsNotOverwrittenByIt() throws InterruptedException {
		AllBrandActivity20 activity = listed();
		BackgroundWork.until(() -> activity.brandMaps != null && !activity.hotBrands.isEmpty());
		SampleListFragment page = page(activity);
		int shown = rows(activity).getCount();
		// a category of another type, which holds none of the tab's brands, then all of them again
		page.notifyData(page.getArguments().getInt("typeId") + 1, -1);
		// Sleeps until the first filter's background result is posted, which makes the main looper
		// no longer idle. That result stays queued.
		while (shadowOf(Looper.getMainLooper()).isIdle()) {
			Thread.sleep(5);
		}
		// The second filter, all brands, is applied before the older queued result runs.
		page.notifyData(-1, -1);
		// Runs that stale result. The row count must stay at what it was, so the late result was
		// not applied.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(shown, rows(activity).getCount());
	}

	// the first category's brands listed
	private static AllBrandActivity20 listed() {
		AllBrandActivity20 activity = open();
		// More than one row shows the first category's brands have arrived.
		BackgroundWork.until(() -> page(activity) != null && page(activity).getView() != null && rows(activity).getCount() > 1);
		return activity;
	}

	private static SampleListFragment page(AllBrandActivity20 activity) {
		// Null until the pager has built its fragments, which lets until keep polling.
		return activity.fragmentsByPosition == null ? null : (SampleListFragment) activity.fragmentsByPosition.get(0);
	}

	private static ListView list(AllBrandActivity20 activity) {
		return (ListView) page(activity).getView().findViewById(R.id.lv_brands);
	}

	private static ListAdapter rows(AllBrandActivity20 activity) {
		return list(activity).getAdapter();
	}

	private static TextView follow(AllBrandActivity20 activity, int position) {
		// Builds the row view from the adapter itself rather than from the ListView's children, so
		// it works without layout. The view with id check holds the follow label.
		return (TextView) rows(activity).getView(position, null, list(activity)).findViewById(R.id.check);
	}
}
