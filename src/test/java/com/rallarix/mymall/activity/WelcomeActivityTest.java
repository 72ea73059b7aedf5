package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.rallarix.mymall.R;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The launcher job: the splash opens the guide on the first start and the home after it; the home then shows the
 * banner from the shop server and, on its first tab, the inspirations. `mvn -B test -Dtest=WelcomeActivityTest` is the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		ShopServerFixture.server();
	}

	private static ShadowActivity afterSplash(Intent intent) {
		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
		assertFalse(splash.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(splash.isFinishing());
		return shadowOf(splash);
	}

	private static Intent nextScreenAfterSplash() {
		return afterSplash(null).getNextStartedActivity();
	}

	/** The splash of a link: the screens it opened come back newest first. */
	private static ShadowActivity link(String query) {
		return afterSplash(new Intent(Intent.ACTION_VIEW, Uri.parse("mymall://open?" + query)));
	}

	@Test
	public void firstStartShowsTheGuideThenTheHomeShowsItsBannerAndLists() {
		assertEquals(LeadActivity.class.getName(), nextScreenAfterSplash().getComponent().getClassName());

		Intent home = nextScreenAfterSplash();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(1, home.getIntExtra("welcome", 0));

		MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
		// the banner of /inspirationad/ad
		BackgroundWork.until(() -> !main.adItems.isEmpty());
		// the first list tab fetches the inspirations
		main.findViewById(R.id.loadproductButton).performClick();
		BackgroundWork.until(() -> !main.inspirations.isEmpty());
	}

	@Test
	public void theGuidesDotsComeBackWhenTheUserSwipesBackFromItsLastPage() {
		LeadActivity guide = Robolectric.buildActivity(LeadActivity.class).setup().get();
		ViewPager pager = guide.findViewById(R.id.lead_viewPage);
		ViewGroup dots = guide.findViewById(R.id.lead_viewGroup);
		pager.setCurrentItem(2);
		assertEquals(View.GONE, dots.getChildAt(0).getVisibility());
		pager.setCurrentItem(1);
		assertEquals(View.VISIBLE, dots.getChildAt(0).getVisibility());
	}

	@Test
	public void aProductOrPackageLinkOpensItsScreenAfterTheSplash() {
		Intent product = link("type=product").getNextStartedActivity();
		assertEquals(ProductInfoActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("fullsite", product.getStringExtra("productType"));

		ShadowActivity splash = link("type=package&packageId=7&packageType=2&productName=露营装备");
		Intent search = splash.getNextStartedActivity();
		assertEquals(StreetSearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("露营装备", search.getStringExtra("searchW"));
		assertEquals("wisdom", search.getStringExtra("platform"));
		assertEquals(JinNangInfoActivity13.class.getName(), splash.getNextStartedActivity().getComponent().getClassName());
		// a package link without its type opens the search and the home, and no package screen
		ShadowActivity untyped = link("type=package&packageId=7&productName=露营装备");
		assertEquals(StreetSearchActivity.class.getName(), untyped.getNextStartedActivity().getComponent().getClassName());
		assertEquals(MainActivity.class.getName(), untyped.getNextStartedActivity().getComponent().getClassName());

		// a link that names no type opens the home
		assertEquals(MainActivity.class.getName(), link("productName=露营装备").getNextStartedActivity().getComponent().getClassName());
	}
}
