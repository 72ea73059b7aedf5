package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.rallarix.mymall.R;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	@BeforeClass
	public static void startServer() throws IOException {
		ShopServerFixture.server();
	}

	private static HomePage open(Intent intent) {
		return Robolectric.buildActivity(HomePage.class, intent.setClass(RuntimeEnvironment.getApplication(), HomePage.class))
				.setup().get();
	}

	private static Class<?> shownTab(HomePage home) {
		home.getSupportFragmentManager().executePendingTransactions();
		Class<?> shown = null;
		for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
			if (fragment.isAdded() && !fragment.isHidden()) {
				assertNull(shown);
				shown = fragment.getClass();
			}
		}
		return shown;
	}

	private static Intent opened(String link) {
		HomePage home = open(new Intent(Intent.ACTION_VIEW, Uri.parse("mymall://open?" + link)));
		Intent next;
		do {
			// the home tab opens its start ad first
			next = shadowOf(home).getNextStartedActivity();
		} while (next != null && next.getComponent().getClassName().equals(AdvertStartActivity.class.getName()));
		return next;
	}

	@Before
	@After
	public void forgetTabSwitchTimes() throws ReflectiveOperationException {
		TapGuards.reset();
	}

	private static Class<?> tap(HomePage home, int tab) {
		// one tab switch each half second
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		home.findViewById(tab).performClick();
		return shownTab(home);
	}

	@Test
	public void theFourTabsEachShowTheirScreen() {
		HomePage home = open(new Intent());
		assertEquals(MainFragment.class, shownTab(home));
		assertEquals(InformationFragment.class, tap(home, R.id.ll_informationActivity));
		assertEquals(JinNangFragment.class, tap(home, R.id.ll_mallDuiba));
		assertEquals(ManCenterFragment.class, tap(home, R.id.ll_my));
		assertEquals(MainFragment.class, tap(home, R.id.ll_mainActivity));
	}

	@Test
	public void aPackageAnArticleAndALowPriceLinkOpenTheirScreens() {
		Intent pack = opened("type=package&packageId=12");
		assertEquals(JinNangInfoActivity0.class.getName(), pack.getComponent().getClassName());
		assertEquals("12", pack.getStringExtra(""));

		Intent article = opened("type=information&informationId=32");
		assertEquals(InformationInfoActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("32", article.getStringExtra("informationId"));

		Intent item = opened("type=lowPrice&=123456&platform=jd");
		assertEquals(WebShareActivity.class.getName(), item.getComponent().getClassName());
		assertEquals("jd", item.getStringExtra("platform"));
		assertEquals("11", item.getStringExtra("type"));

		// a package link without its package opens nothing
		assertNull(opened("type=package"));
	}
}
