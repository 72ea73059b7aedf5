/*
 * Tests of the home screen opened with the "welcome" extra: the banner's ad page and its share,
 * the banner scrolling on after a drag, and the merchant tile. home() waits for bannerTask, so the
 * banner is set up before tests touch it. opens() checks the next started intent and builds that
 * screen from it. OnekeyShare.lastShown is cleared before each test, so the share check sees only
 * this test's share.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.rallarix.mymall.R;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The home (MainActivity) as the splash opens it: its banner and its 商家 tile. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void startServer() throws Exception {
		ShopServerFixture.server();
		OnekeyShare.lastShown = null;
	}

	private static MainActivity home() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("welcome", 1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		BackgroundWork.until(() -> main.bannerTask != null);
		return main;
	}

	private static <T extends android.app.Activity> T opens(android.app.Activity caller, Class<T> screen) {
		Intent intent = shadowOf(caller).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void theBannerOpensTheAdPageWhichLoadsTheActivityAndSharesIt() {
		MainActivity main = home();
		View page = null;
		// Each banner page's tag is its ad map. The page with activityType "2" is picked, and if
		// several match, the loop keeps the last one.
		for (int i = 0; i < main.bannerPager.getChildCount(); i++) {
			Map<?, ?> ad = (Map<?, ?>) main.bannerPager.getChildAt(i).getTag();
			if (ad.get("activityType").equals("2")) {
				page = main.bannerPager.getChildAt(i);
			}
		}
		page.performClick();
		WebAdActivity ad = opens(main, WebAdActivity.class);
		// The ad page counts as loaded once activityContent is set and equals the URL the web view
		// loaded last.
		BackgroundWork.until(() -> ad.activityContent != null
				&& ad.activityContent.equals(shadowOf(ad.webView).getLastLoadedUrl()));
		ad.findViewById(R.id.img_share).performClick();
		assertEquals(ad.activityName, OnekeyShare.lastShown.values.get("title"));
		assertEquals(ad.activityContent, OnekeyShare.lastShown.values.get("url"));
	}

	@Test
	public void theBannerScrollsOnAfterTheUserLetsGoOfIt() {
		MainActivity main = home();
		// A fake drag that begins and ends at once stands for the user letting go, after which the
		// banner scrolls on by itself.
		main.bannerPager.beginFakeDrag();
		main.bannerPager.endFakeDrag();
		int first = main.bannerPager.getCurrentItem();
		for (int step = 1; step <= 2; step++) {
			// Each 3-second idle of the main looper must advance the pager one page, so from item
			// n it shows n + 1, then n + 2.
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			assertEquals(first + step, main.bannerPager.getCurrentItem());
		}
	}

	@Test
	public void theMerchantTileListsACategorysMerchantsAndAMerchantOpensItsPage() {
		MainActivity main = home();
		main.adapter.getView(0, null, main.listView).findViewById(R.id.tobusiness).performClick();
		BusinessActivity business = opens(main, BusinessActivity.class);
		// the first category is selected: its merchants fill the grid
		BackgroundWork.until(() -> business.typeList.size() > 1 && business.infoList.size() > 1);
		for (int i = 0; i < business.infoList.size(); i++) {
			// Every merchant listed must have the first category's code as its level, which shows
			// that the grid follows the selected category.
			assertEquals(business.typeList.get(0).getCode(), business.infoList.get(i).getLevel());
		}
		// Position 1 is the second merchant; its name and link reach the web page as the "name"
		// and "lnk" extras.
		business.gridView.performItemClick(null, 1, 1);
		Intent page = shadowOf(business).getNextStartedActivity();
		assertEquals(WebAccessActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("天猫", page.getStringExtra("name"));
		assertEquals("http://share.store.example:90/product/template?type=product&p=tmall", page.getStringExtra("lnk"));
	}
}
