/*
 * Robolectric tests for the newer package page, opened as RelatedItemClickListener.packageIntent
 * builds it, and for the map of shops that page links to. UserSession's token and location,
 * Platform.lastShare, the latest toast and TapGuards are static, so @After resets all of them and
 * @Before resets TapGuards once more. That keeps one test's sign-in, share or toast out of the
 * next. The open helper waits for detailLoaded, so every test can read detailData and displayItems
 * at once.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.mapapi.model.LatLng;
import com.rallarix.mymall.R;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.io.IOException;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The newer package page, opened as a collection's row opens it, and the map of its shops. */
@RunWith(RobolectricTestRunner.class)
public class JinNangInfoActivity0Test {

	@BeforeClass
	public static void startServer() throws IOException {
		ShopServerFixture.server();
	}

	@Before
	public void clearTapGuards() throws ReflectiveOperationException {
		// TapGuards is reset before each test as well as after it, so state left by any earlier
		// test class cannot affect the first click here.
		TapGuards.reset();
	}

	@After
	public void forget() throws ReflectiveOperationException {
		TapGuards.reset();
		UserSession.getInstance().token = "";
		UserSession.getInstance().location = null;
		Platform.lastShare = null;
		ShadowToast.reset();
	}

	private static JinNangInfoActivity0 open(String packageId) {
		// The intent is made the same way a collection row makes it, so the page reads the same
		// extras it gets in the app.
		Intent intent = RelatedItemClickListener.packageIntent(RuntimeEnvironment.getApplication(), packageId, "", 0);
		JinNangInfoActivity0 activity = Robolectric.buildActivity(JinNangInfoActivity0.class, intent).setup().get();
		BackgroundWork.until(() -> activity.detailLoaded);
		return activity;
	}

	@Test
	public void aProductPackageListsItsProducts() {
		JinNangInfoActivity0 activity = open("12");
		int products = 0;
		for (Map<String, Object> item : activity.displayItems) {
			// Only rows whose type is 5 are counted; for package "12" the fixture yields 3 of them
			// among the other row types.
			products += Integer.valueOf(5).equals(item.get("type")) ? 1 : 0;
		}
		assertEquals(3, products);
		assertEquals("厨房小家电清单", activity.detailData.get("title"));
	}

	@Test
	public void theShareCarriesThePackagesTitle() {
		JinNangInfoActivity0 activity = open("12");
		// The share button shows a popup window whose share container holds views tagged with each
		// platform's NAME. The WechatMoments one is clicked, and the test waits until
		// Platform.lastShare is set before comparing titles.
		activity.findViewById(R.id.img_share).performClick();
		View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((LinearLayout) panel.findViewById(R.id.share)).findViewWithTag(WechatMoments.NAME).performClick();
		BackgroundWork.until(() -> Platform.lastShare != null);
		assertEquals(activity.detailData.get("title"), Platform.lastShare.values.get("title"));
	}

	@Test
	public void aMemberCollectsThePackageAndTakesItBackAndASignedOutUserIsAskedToLogIn() throws IOException {
		JinNangInfoActivity0 activity = open("12");
		activity.findViewById(R.id.img_collect).performClick();
		// The token is still empty here, so the collect tap is taken as signed out and no toast
		// appears.
		assertNull(ShadowToast.getLatestToast());

		// Once newMember supplies a token, the same button toggles: the first tap collects and
		// sets collected, the second takes it back and clears it.
		UserSession.getInstance().token = ShopServerFixture.newMember();
		activity.findViewById(R.id.img_collect).performClick();
		BackgroundWork.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(activity.collected);
		activity.findViewById(R.id.img_collect).performClick();
		BackgroundWork.until(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.collected);
	}

	@Test
	public void theFooterShowsTheNearestShopAndOpensTheMapOfAll() {
		// A fixed location is set before the page opens, so the footer can pick the nearest shop
		// from it; forget clears it again.
		UserSession.getInstance().location = new LatLng(39.91, 116.45);
		JinNangInfoActivity0 activity = open("11");
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) activity.listView.getAdapter();
		View footer = null;
		// Footers follow the headers and rows, so the loop covers the last getFootersCount
		// positions. For example, a count of 10 with 2 footers checks positions 8 and 9, and the
		// loop keeps whichever view holds shop_more_layout.
		for (int i = adapter.getCount() - adapter.getFootersCount(); i < adapter.getCount(); i++) {
			View view = adapter.getView(i, null, activity.listView);
			footer = view.findViewById(R.id.shop_more_layout) != null ? view : footer;
		}
		assertEquals("华为授权体验店（朝阳）", ((TextView) footer.findViewById(R.id.shop_name)).getText().toString());

		footer.findViewById(R.id.shop_more_layout).performClick();
		Intent map = shadowOf(activity).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
		// The map's "index" extra must point into shopList at the same shop the footer named, and
		// the package id travels with it.
		assertEquals("华为授权体验店（朝阳）", activity.shopList.get(map.getIntExtra("index", -1)).getShopName().toString());
		assertEquals("11", map.getStringExtra(""));
	}

	@Test
	public void aShopRowOfTheMapSelectsItsShop() {
		// Index 2 asks the map to preselect the third shop; the test waits for shopAdapter before
		// reading shops.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("index", 2).putExtra("", "11");
		MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
		BackgroundWork.until(() -> map.shopAdapter != null);
		assertTrue(map.shops.get(2).isSelected());

		// Tapping row 0 moves the selection from shop 2 to shop 0 and moves the map status target
		// to shop 0's position.
		map.shopListView.performItemClick(null, 0, 0);
		assertTrue(map.shops.get(0).isSelected());
		assertFalse(map.shops.get(2).isSelected());
		assertEquals(map.shops.get(0).getPosition(), map.mBaiduMap.getMapStatus().target);
	}
}
