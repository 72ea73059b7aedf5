package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.EncryptUtil;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.service.MallPushService;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServer() throws Exception {
		ShopServerFixture.server();
	}

	@Before
	public void useThisApp() throws ReflectiveOperationException {
		UserSession.getInstance().restoreSession(app);
		TapGuards.reset();
	}

	@After
	public void forgetTheSessionAndTheBanner() throws ReflectiveOperationException {
		TapGuards.reset();
		UserSession session = UserSession.getInstance();
		// The session fields are also cleared one by one so the next test starts with none of this
		// test's phone, password or push values.
		session.logout(app);
		session.myPhone = "";
		session.password = "";
		session.pushType = 0;
		session.pushId = "";
		session.setContext(null);
		// cachedMaps is static, so if left filled, the mall test's wait for more than one entry
		// would pass before any load.
		JinNangFragment.cachedMaps.clear();
	}

	/**
	 * Reads the token the app stored for the phone, or null when no row exists; the cursor closes
	 * with the try block and the database in finally.
	 */
	private String storedToken(String phone) {
		SQLiteDatabase db = app.openOrCreateDatabase("coe_db_user.db", Context.MODE_PRIVATE, null);
		try (Cursor cursor = db.rawQuery("select token from login_info where phone=?", new String[] { phone })) {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			db.close();
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Fragment> T tab(HomePage home, Class<T> type) {
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return (T) f;
			}
		}
		// Failing here, rather than returning null, stops the test at the missing tab.
		throw new AssertionError(type.getSimpleName() + " is not shown");
	}

	@Test
	public void theMallTabShowsTheAdsAndATapOpensWhatItsTypeNames() {
		HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
		home.findViewById(R.id.ll_mallDuiba).performClick();
		BackgroundWork.until(() -> JinNangFragment.cachedMaps.size() > 1);
		JinNangFragment mall = tab(home, JinNangFragment.class);
		// The pager may hold more pages than there are ads, so the map below merges pages that
		// share a type and an id.
		BackgroundWork.until(() -> mall.viewPager.getChildCount() >= JinNangFragment.cachedMaps.size());
		Map<String, String> opened = new HashMap<String, String>();
		for (int i = 0; i < mall.viewPager.getChildCount(); i++) {
			View page = mall.viewPager.getChildAt(i);
			page.performClick();
			Intent intent = shadowOf(home).getNextStartedActivity();
			// Each key joins a page's activityType with the activityId its tap sends, so repeated
			// pages collapse into one entry.
			opened.put(((Map<?, ?>) page.getTag()).get("activityType") + " " + intent.getStringExtra("activityId"),
					intent.getComponent().getClassName());
		}
		Map<String, String> expected = new HashMap<String, String>();
		// Type 1 opens the inspiration list and type 2 the web ad page.
		expected.put("1 22", InspirationListActivity.class.getName());
		expected.put("2 21", WebAdActivity.class.getName());
		assertEquals(expected, opened);
	}

	// the home as the push service's notification for a message of this type opens it
	private Intent notificationTap(String type, String id) throws Exception {
		MallPushService service = Robolectric.setupService(MallPushService.class);
		// The message carries a type, a short and a long text, and the ID that later appears in
		// the opened screen's extras.
		service.onMessage(new JSONObject().put("type", type).put("messageShort", "新消息").put("messageBody", "点开看看")
				.put("ID", id).toString());
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification's pending intent is unwrapped to the intent it would start.
		return shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
	}

	// the next screen the home opened, past the home tab's start ad
	private static Intent nextScreen(HomePage home) {
		Intent next;
		do {
			// Drains started screens until it finds one that is not AdvertStartActivity, and
			// returns null if none remains.
			next = shadowOf(home).getNextStartedActivity();
		} while (next != null && next.getComponent().getClassName().equals(AdvertStartActivity.class.getName()));
		return next;
	}

	@Test
	public void aPushTapOpensTheArticleOrTheActivityPageItsTypeNames() throws Exception {
		// Type 2 opens the article screen with the ID as informationId.
		ActivityController<HomePage> home = Robolectric.buildActivity(HomePage.class, notificationTap("2", "31")).setup();
		Intent article = nextScreen(home.get());
		assertEquals(InformationInfoActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("31", article.getStringExtra("informationId"));

		// newIntent delivers a second push to the running home, and type 4 opens WebAdActivity
		// with the ID as activityId.
		home.newIntent(notificationTap("4", "22"));
		Intent activityPage = nextScreen(home.get());
		assertEquals(WebAdActivity.class.getName(), activityPage.getComponent().getClassName());
		assertEquals("22", activityPage.getStringExtra("activityId"));
		// the page leaves the volume keys to the system
		WebAdActivity page = Robolectric.buildActivity(WebAdActivity.class, activityPage).setup().get();
		assertFalse(page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	@Test
	public void theRecordOpenedFromTheUserCentreListsTheDaysSignedIn() throws Exception {
		// a user the data gives a sign-in three days ago, signed in as LoginActivity leaves it
		String phone = "13900001901";
		ApiClient client = new ApiClient();
		// Registers the phone with the code the fixture server recorded for it, logs in, and takes
		// the token from the response's result object. The phone and password are sent encrypted.
		client.request("/client/getvalidcode", 1, "phone", EncryptUtil.encrypt(phone), "type", "0");
		client.request("/client/register", 1, "phone", EncryptUtil.encrypt(phone), "password", EncryptUtil.encrypt("pw"),
				"validCode", ShopServerFixture.server().lastValidCode(phone));
		String token = new JSONObject(client.request("/client/login", 1, "phone", EncryptUtil.encrypt(phone), "password",
				EncryptUtil.encrypt("pw"), "isCombinedLogin", "0")).getJSONObject("result").getString("token");
		UserSession.getInstance().saveLogin(token, phone, "pw", "");

		// The HomePage extra set to myPage opens the home on the user centre.
		HomePage home = Robolectric.buildActivity(HomePage.class, new Intent(app, HomePage.class)
				.putExtra("HomePage", "myPage")).setup().get();
		ManCenterFragment centre = tab(home, ManCenterFragment.class);
		// the home's start signs the stored account in again; the centre may read the stored login back into
		// the session while that goes on, so wait for the new token in the store
		BackgroundWork.until(() -> centre.signRecordData != null && !token.equals(storedToken(phone)));
		// signs today in
		centre.getView().findViewById(R.id.text_for_qian_dao).performClick();
		// The sign tap started SignActivity, which is built here from that same intent.
		Intent toSign = shadowOf(home).getNextStartedActivity();
		SignActivity sign = Robolectric.buildActivity(SignActivity.class, toSign).setup().get();
		BackgroundWork.until(() -> ((TextView) sign.findViewById(R.id.points)).getText().length() > 0);
		sign.findViewById(R.id.signin).performClick();
		BackgroundWork.until(() -> shadowOf(sign).getResultCode() == SignActivity.SIGNED_RESULT);
		// Robolectric does not return results by itself, so the signed result is handed back to
		// the home, and the wait below then looks for the refreshed record.
		shadowOf(home).receiveResult(toSign, SignActivity.SIGNED_RESULT, null);
		// Two days are expected: the earlier one from the data, and today.
		BackgroundWork.until(() -> SignRecordActivity.days(centre.signRecordData).size() == 2);

		// The record screen opened from the centre should list those same two days, each a
		// different entry.
		centre.getView().findViewById(R.id.sign_record_text).performClick();
		SignRecordActivity record = Robolectric.buildActivity(SignRecordActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		ListView days = (ListView) record.findViewById(R.id.listview);
		assertEquals(2, days.getAdapter().getCount());
		assertNotEquals(days.getAdapter().getItem(0), days.getAdapter().getItem(1));
	}

	private static HomePage open(Intent intent) {
		// setClass fills in HomePage, so callers give only the action, data and extras.
		return Robolectric.buildActivity(HomePage.class, intent.setClass(RuntimeEnvironment.getApplication(), HomePage.class))
				.setup().get();
	}

	private static Class<?> shownTab(HomePage home) {
		// Pending transactions run first so that a switch just requested is visible.
		home.getSupportFragmentManager().executePendingTransactions();
		Class<?> shown = null;
		for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
			if (fragment.isAdded() && !fragment.isHidden()) {
				// Fails if more than one fragment is visible; null is returned when none is.
				assertNull(shown);
				shown = fragment.getClass();
			}
		}
		return shown;
	}

	private static Intent opened(String link) {
		// Each link opens a fresh home, and the first screen past the start ad is returned.
		return nextScreen(open(new Intent(Intent.ACTION_VIEW, Uri.parse("mymall://open?" + link))));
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
		// A plain start shows the home tab.
		assertEquals(MainFragment.class, shownTab(home));
		assertEquals(InformationFragment.class, tap(home, R.id.ll_informationActivity));
		assertEquals(JinNangFragment.class, tap(home, R.id.ll_mallDuiba));
		assertEquals(ManCenterFragment.class, tap(home, R.id.ll_my));
		assertEquals(MainFragment.class, tap(home, R.id.ll_mainActivity));

		// opened on the user centre, as its screens return, the home tab still leads home
		HomePage mine = open(new Intent().putExtra("HomePage", "myPage"));
		assertEquals(ManCenterFragment.class, shownTab(mine));
		// The home tab still leads home when the screen was opened on the centre.
		assertEquals(MainFragment.class, tap(mine, R.id.ll_mainActivity));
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
		// The low-price link opens the web share screen with the platform extra and type 11.
		assertEquals("11", item.getStringExtra("type"));
		// a link without its platform opens the item's page too
		assertEquals(WebShareActivity.class.getName(), opened("type=sePrice&=123456").getComponent().getClassName());

		// a package link without its package opens nothing
		assertNull(opened("type=package"));
	}
}
