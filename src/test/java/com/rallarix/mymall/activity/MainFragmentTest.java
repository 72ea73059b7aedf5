/*
 * Robolectric tests of the home tab. HomePage is built, and the fragment at index 0 of its manager
 * is used as the MainFragment. The home also starts its start-ad screen, so next() skips
 * AdvertStartActivity intents to find the screen a tap opened, and it returns null when nothing
 * else was started. Sign-in state, heard words, the last share and toasts are static, so signOut
 * resets them after every test. Member-only entries go through entryOfAMember, which sets a fresh
 * token and isLogin before the home is built.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;

import com.iflytek.cloud.SpeechRecognizer;
import com.rallarix.mymall.R;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home tab of HomePage: banner, the flash-sale and price-drop strips, news, the entries and voice search. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

	@BeforeClass
	public static void startServer() throws IOException {
		ShopServerFixture.server();
	}

	@After
	public void signOut() {
		// Both token and isLogin are cleared, because entryOfAMember sets both and the next test
		// must start signed out.
		UserSession.getInstance().token = "";
		UserSession.getInstance().isLogin = false;
		SpeechRecognizer.setHeardWords(null);
		Platform.lastShare = null;
		ShadowToast.reset();
	}

	private static MainFragment home() {
		HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
		return (MainFragment) home.getSupportFragmentManager().getFragments().get(0);
	}

	/** The next screen the home opened after its start ad. */
	private static Intent next(MainFragment fragment) {
		Intent next;
		do {
			// Each call pops started intents in order, so skipped start-ad intents are consumed
			// and never turn up in a later call.
			next = shadowOf(fragment.getActivity()).getNextStartedActivity();
		} while (next != null && next.getComponent().getClassName().equals(AdvertStartActivity.class.getName()));
		return next;
	}

	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The strips' rows, the flash sale's first: the list headers that hold a row of products. */
	private static List<ViewGroup> strips(MainFragment fragment) {
		List<ViewGroup> strips = new ArrayList<ViewGroup>();
		ListAdapter adapter = fragment.listView.getAdapter();
		// Headers take the adapter's first positions. A header counts only if it is visible and
		// its hscrollview has children, so a hidden or still-empty strip is left out, and the list
		// reaches 2 once both strips have loaded.
		for (int i = 0; i < fragment.listView.getHeaderViewsCount(); i++) {
			View header = adapter.getView(i, null, fragment.listView);
			ViewGroup row = header.findViewById(R.id.hscrollview);
			if (row != null && header.getVisibility() == View.VISIBLE && row.getChildCount() > 0) {
				strips.add(row);
			}
		}
		return strips;
	}

	private static int first(List<Map<String, Object>> products, boolean tmall) {
		for (int i = 0; i < products.size(); i++) {
			// The index returned is that of the first product whose test for platform "tmall"
			// matches the flag. With false, this is the first product on any other platform; if
			// none matches, the test fails.
			if ("tmall".equals(products.get(i).get("platform")) == tmall) {
				return i;
			}
		}
		throw new AssertionError("no such product");
	}

	@Test
	public void theBannerShowsTheAdsOfTheCityAndATapOpensTheAd() {
		MainFragment fragment = home();
		BackgroundWork.until(() -> fragment.bannerPager.getChildCount() > 0);
		// the ad of another city is left out
		assertEquals(2, fragment.bannerItems.size());
		View page = fragment.bannerPager.getChildAt(0);
		Map<?, ?> ad = (Map<?, ?>) page.getTag();
		page.performClick();
		Intent opened = next(fragment);
		// An ad of type "2" opens the web ad page and any other type opens the inspiration list;
		// either way, the ad's activityId is passed on.
		assertEquals(ad.get("activityType").equals("2") ? WebAdActivity.class.getName() : InspirationListActivity.class.getName(),
				opened.getComponent().getClassName());
		assertEquals(ad.get("activityId"), opened.getStringExtra("activityId"));
	}

	@Test
	public void theStripsOpenTheirProductsAndTheirWholeLists() {
		MainFragment fragment = home();
		BackgroundWork.until(() -> strips(fragment).size() == 2);
		ViewGroup sale = strips(fragment).get(0);
		ViewGroup drops = strips(fragment).get(1);
		// Each strip has exactly one child view per product in its list, so a child index is also
		// a product index.
		assertEquals(fragment.msProducts.size(), sale.getChildCount());
		assertEquals(fragment.thProducts.size(), drops.getChildCount());

		int other = first(fragment.msProducts, false);
		sale.getChildAt(other).performClick();
		Intent page = next(fragment);
		assertEquals(WebShareActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("11", page.getStringExtra("type"));
		assertEquals(fragment.msProducts.get(other).get("productName"), page.getStringExtra("productName"));
		// a Tmall product opens on the Taobao item page, not in the app's web page
		drops.getChildAt(first(fragment.thProducts, true)).performClick();
		assertNull(next(fragment));

		((View) sale.getParent().getParent()).findViewById(R.id.more).performClick();
		Intent whole = next(fragment);
		assertEquals(WebThActivity.class.getName(), whole.getComponent().getClassName());
		// The whole list opens in WebThActivity with the strip's own redirect URL, msRedirectUrl
		// here and thRedirectUrl for the price drops.
		assertEquals(fragment.msRedirectUrl, whole.getStringExtra(""));
		((View) drops.getParent().getParent()).findViewById(R.id.more).performClick();
		assertEquals(fragment.thRedirectUrl, next(fragment).getStringExtra(""));
	}

	@Test
	public void aSaleItemsPageShowsItsLinkAndSharesItsNameAndPicture() {
		MainFragment fragment = home();
		BackgroundWork.until(() -> strips(fragment).size() == 2);
		int other = first(fragment.msProducts, false);
		strips(fragment).get(0).getChildAt(other).performClick();
		WebShareActivity page = start(WebShareActivity.class, next(fragment));
		// The sale page must load the link held in the product's map for the tapped product.
		assertEquals(fragment.msProducts.get(other).get(""), shadowOf(page.webView).getLastLoadedUrl());

		// coll opens the share popup. The view tagged QQ.NAME in its share container shares the
		// product's name and picture, and the share_completed toast follows.
		page.coll.performClick();
		View panel = shadowOf(page.getApplication()).getLatestPopupWindow().getContentView();
		((LinearLayout) panel.findViewById(R.id.share)).findViewWithTag(QQ.NAME).performClick();
		BackgroundWork.until(() -> Platform.lastShare != null);
		assertEquals(fragment.msProducts.get(other).get("productName"), Platform.lastShare.values.get("text"));
		assertEquals(fragment.msProducts.get(other).get("imageUrl"), Platform.lastShare.values.get("imageUrl"));
		assertEquals(page.getString(R.string.share_completed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theNewsAreListedAndARowOpensTheArticle() {
		MainFragment fragment = home();
		BackgroundWork.until(() -> fragment.newsItems.size() > 1);
		int headers = fragment.listView.getHeaderViewsCount();
		// With h headers, position h + 1 is news row 1, whose newsId must arrive as the
		// informationId extra.
		fragment.listView.performItemClick(null, headers + 1, headers + 1);
		Intent article = next(fragment);
		assertEquals(InformationInfoActivity.class.getName(), article.getComponent().getClassName());
		assertEquals(fragment.newsItems.get(1).get("newsId"), article.getStringExtra("informationId"));
	}

	@Test
	public void theEntriesOpenTheirScreensAndSignInAsksASignedOutUserToLogIn() {
		MainFragment fragment = home();
		View root = fragment.getView();
		// These entries open their screens without any sign-in; the search entry also passes type
		// "wisdom".
		root.findViewById(R.id.messagepush).performClick();
		assertEquals(BusinessActivity.class.getName(), next(fragment).getComponent().getClassName());
		root.findViewById(R.id.brandstar).performClick();
		assertEquals(MyMainBrandActivity.class.getName(), next(fragment).getComponent().getClassName());
		root.findViewById(R.id.codemall).performClick();
		assertEquals(CreditMainActivity.class.getName(), next(fragment).getComponent().getClassName());
		root.findViewById(R.id.ll_main_search1).performClick();
		Intent search = next(fragment);
		assertEquals(BrandSearchActivity20.class.getName(), search.getComponent().getClassName());
		assertEquals("wisdom", search.getStringExtra("type"));

		root.findViewById(R.id.rival_comparison).performClick();
		// While signed out, tapping the sign-in entry starts no screen, so next() finds nothing.
		assertNull(next(fragment));
	}

	/** A new member taps an entry of the home tab: the screen it opens. */
	private static <T extends Activity> T entryOfAMember(int entry, Class<T> screen) throws IOException {
		// The token comes from a newly registered member, and isLogin is set with it so the
		// entries treat the user as signed in.
		UserSession.getInstance().token = ShopServerFixture.newMember();
		UserSession.getInstance().isLogin = true;
		MainFragment fragment = home();
		fragment.getView().findViewById(entry).performClick();
		return start(screen, next(fragment));
	}

	@Test
	public void thePointsMallOpensTheMembersOwnPage() throws IOException {
		CreditMainActivity mall = entryOfAMember(R.id.codemall, CreditMainActivity.class);
		WebView page = mall.findViewById(R.id.webview);
		BackgroundWork.until(() -> shadowOf(page).getLastLoadedUrl() != null);
		// The points mall URL must end with the member's token as the userToken parameter.
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("userToken=" + UserSession.getInstance().getUserToken()));
	}

	@Test
	public void aSignedInMemberSignsInOnceADay() throws IOException {
		SignActivity sign = entryOfAMember(R.id.rival_comparison, SignActivity.class);
		TextView button = sign.findViewById(R.id.signin);
		// The button reads 签到 once the sign status has loaded. A tap turns it to 今日已签到, shows a
		// one-day streak, sets SIGNED_RESULT as the result and disables the button.
		BackgroundWork.until(() -> button.getText().toString().equals("签到"));
		button.performClick();
		BackgroundWork.until(() -> button.getText().toString().equals("今日已签到"));
		assertEquals("已连续签到1天", ((TextView) sign.findViewById(R.id.time)).getText().toString());
		assertEquals(SignActivity.SIGNED_RESULT, shadowOf(sign).getResultCode());
		assertTrue(!button.isEnabled());
	}

	@Test
	public void theWordsHeardAreSearchedOnTheStreetSearch() {
		// setHeardWords fixes what the recognizer hears. After the voice popup closes, those words
		// go to the street search with platform "wisdom".
		SpeechRecognizer.setHeardWords("电饭煲");
		MainFragment fragment = home();
		fragment.getView().findViewById(R.id.voice).performClick();
		BackgroundWork.until(() -> !fragment.voicePopup.isShowing());
		Intent search = next(fragment);
		assertEquals(StreetSearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("电饭煲", search.getStringExtra("searchW"));
		assertEquals("wisdom", search.getStringExtra("platform"));
	}
}
