/*
 * Tests the home screen's user-centre tab, reached by starting HomePage with the "HomePage" extra
 * set to "myPage". The server fixture is started once per class. Signed out, each entry must lead
 * to LoginActivity. Signed in, the entries lead to the account, sign and gesture-lock screens, and
 * the avatar goes through album pick, crop and upload. The collection tests first seed items
 * through ApiClient's /user/action, then read the tab labels and the list fragments held by
 * ManCenterFragment's static pager adapter. The @After step puts that static state back, because
 * it outlives each activity within one JVM.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.fragmeng.MenCenterSampleListFragment;
import com.rallarix.mymall.model.ProductItem;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user centre, the home's fourth tab ("我的"), signed out and signed in. */
@RunWith(RobolectricTestRunner.class)
public class ManCenterFragmentTest {

	@BeforeClass
	public static void startServer() throws IOException {
		ShopServerFixture.server();
	}

	/**
	 * ManCenterFragment's choose flag, its adapter and pager, and the list fragment's counter are
	 * static. A test left in choose mode, or holding an old adapter, would otherwise change what
	 * the next test sees.
	 */
	@After
	public void reset() throws ReflectiveOperationException {
		SignedIn.signOut();
		ManCenterFragment.isChoose = false;
		ManCenterFragment.mPagerAdapter = null;
		ManCenterFragment.mViewPager = null;
		MenCenterSampleListFragment.isInfoRetrun = 0;
		ShadowToast.reset();
	}

	private static HomePage open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePage.class).putExtra("HomePage", "myPage");
		return Robolectric.buildActivity(HomePage.class, intent).setup().get();
	}

	private static Intent tap(HomePage home, int id) {
		home.findViewById(id).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void signedOutTheEntriesAskForASignIn() {
		HomePage home = open();
		// While signed out, the sign-in text is invisible but still clickable, which the loop
		// below relies on.
		assertEquals(View.INVISIBLE, home.findViewById(R.id.text_for_qian_dao).getVisibility());
		// All four entries are clicked in turn, and each must start LoginActivity.
		for (int id : new int[] { R.id.account_img_layout, R.id.sufeitui_img, R.id.text_for_qian_dao, R.id.indent_text }) {
			assertEquals(LoginActivity.class.getName(), tap(home, id).getComponent().getClassName());
		}
	}

	@Test
	public void signedInTheEntriesOpenTheAccountAndTheGestureLockFirst() throws Exception {
		String phone = SignedIn.newAccount();
		HomePage home = open();
		// The phone is masked as its first three digits, four stars, then the digits from index 7
		// on, e.g. "13621000021" shows as "136****0021".
		assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), ((TextView) home.findViewById(R.id.text_for_hua)).getText().toString());
		assertEquals(AccountActivity.class.getName(), tap(home, R.id.account_img_layout).getComponent().getClassName());
		assertEquals(SignActivity.class.getName(), tap(home, R.id.text_for_qian_dao).getComponent().getClassName());
		// The defaults passed to getIntExtra differ from the expected values, so a missing "type"
		// or "act" extra fails. The lock opens with act 0 here, and with act 1 from account_text.
		Intent lock = tap(home, R.id.indent_text);
		assertEquals(CoreLockActivity.class.getName(), lock.getComponent().getClassName());
		assertEquals(1, lock.getIntExtra("type", 0));
		assertEquals(0, lock.getIntExtra("act", 1));
		assertEquals(1, tap(home, R.id.account_text).getIntExtra("act", 0));
	}

	/**
	 * Clicks the avatar, then walks the dialog's content view: its first child is the sheet, the
	 * sheet's first child is a group, and that group's second child is the album button. A change
	 * to that layout's order breaks this helper.
	 */
	private static Intent pickFromAlbum(HomePage home) {
		home.findViewById(R.id.sufeitui_img).performClick();
		ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) sheet.getChildAt(0)).getChildAt(1).performClick();
		Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		return pick;
	}

	@Test
	public void anAlbumPictureCroppedBecomesTheUploadedAvatar() throws Exception {
		SignedIn.newAccount();
		HomePage home = open();
		// a cancelled pick starts no crop
		shadowOf(home).receiveResult(pickFromAlbum(home), Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(home).getNextStartedActivityForResult());

		shadowOf(home).receiveResult(pickFromAlbum(home), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/7")));
		Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(Uri.parse("content://media/external/images/7"), crop.getData());
		// A 320x320 JPEG is written to small.jpg on external storage before the crop result
		// arrives. That result carries no data, so the screen must read the cropped picture from
		// this file.
		try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "small.jpg"))) {
			Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(home).receiveResult(crop, Activity.RESULT_OK, null);
		BackgroundWork.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		// The session's avatar URL must point at the server's head-image path once the upload
		// toast has shown.
		assertTrue(UserSession.getInstance().getAvatarUrl().startsWith("http://content.shop.example/head/"));
	}

	/** Collects an item as the app's collect buttons do (user action 1; type "2" products, "0" packages, "1" news). */
	private static void collect(String contentType, String id, String name) throws JSONException {
		JSONObject data = new JSONObject().put("", id).put("name", name).put("source", "jd").put("price", "59.00")
				.put("imageUrl", "").put("levelCode", "");
		new ApiClient().request("/user/action", 0, "userToken", UserSession.getInstance().getToken(), "action", "1",
				"contentType", contentType, "data", data.toString());
	}

	/**
	 * Reads the fragment held at that position by the static pager adapter: 0 lists products, 1
	 * packages and 2 news.
	 */
	private static MenCenterSampleListFragment tab(int position) {
		return (MenCenterSampleListFragment) ManCenterFragment.mPagerAdapter.getScrollTabHolders().get(position);
	}

	/**
	 * The sliding tabs' first child holds one TextView per tab, and each label is the name, a
	 * newline and the count, e.g. "单品\n2".
	 */
	private static String tabText(HomePage home, int position) {
		ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.sliding_tabs)).getChildAt(0);
		return ((TextView) tabs.getChildAt(position)).getText().toString();
	}

	@Test
	public void theCollectionTabsListWhatTheUserCollectedAndARowOpensItsPage() throws Exception {
		SignedIn.newAccount();
		collect("2", "jd9101", "保温杯");
		collect("2", "jd9102", "电水壶");
		collect("0", "9201", "露营清单");
		collect("0", "9202", "年货清单");
		// News items are collected by the titles of the first two entries on the news home page,
		// each with an empty id.
		JSONArray news = new JSONObject(new ApiClient().request("/search/newsHomePage", 2, "start", "1", "mr", "2")).getJSONArray("result");
		for (int i = 0; i < 2; i++) {
			collect("1", "", news.getJSONObject(i).getString("title"));
		}
		HomePage home = open();
		// The wait covers both loads: the counts on the first and third tabs, the package tab's
		// adapter and the session's ads. Only then is the middle label checked.
		BackgroundWork.until(() -> "单品\n2".equals(tabText(home, 0)) && "资讯\n2".equals(tabText(home, 2))
				&& tab(1).myInspirationAdapter != null && !UserSession.getInstance().ads.isEmpty());
		assertEquals("锦囊\n2", tabText(home, 1));

		// Position 0 holds jd9102, the product collected last, so the grid lists newest first. The
		// same order puts 9202 at package position 0, which is why position 1 is 9201.
		tab(0).mGridView.performItemClick(null, 0, 0);
		Intent product = shadowOf(home).getNextStartedActivity();
		assertEquals(OtherWebviewActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("jd9102", product.getStringExtra("productId"));
		tab(1).mListView.performItemClick(null, 1, 1);
		Intent pack = shadowOf(home).getNextStartedActivity();
		assertEquals(JinNangInfoActivity0.class.getName(), pack.getComponent().getClassName());
		assertEquals("9201", pack.getStringExtra("id"));
		tab(2).mListView.performItemClick(null, 0, 0);
		Intent article = shadowOf(home).getNextStartedActivity();
		assertEquals(InformationInfoActivity.class.getName(), article.getComponent().getClassName());
		assertEquals(tab(2).listQuery.get(0).get("newsId"), article.getStringExtra("informationId"));
	}

	@Test
	public void whileChoosingARowIsNotOpenedButItsMarkDeletesIt() throws Exception {
		SignedIn.newAccount();
		collect("2", "jd9101", "保温杯");
		collect("2", "jd9102", "电水壶");
		HomePage home = open();
		BackgroundWork.until(() -> "单品\n2".equals(tabText(home, 0)));
		// In choose mode a row click starts nothing. Instead, each row's choose mark is visible,
		// and tapping it deletes that item.
		home.findViewById(R.id.choose_icon).performClick();
		tab(0).mGridView.performItemClick(null, 0, 0);
		assertNull(shadowOf(home).getNextStartedActivity());

		View row = tab(0).myCollProductAdapter.getView(0, null, tab(0).mGridView);
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_choose).getVisibility());
		row.findViewById(R.id.iv_choose).performClick();
		// Deleting row 0 (jd9102) drops the label from 2 to 1, and leaves the earlier-collected
		// item as the only row.
		BackgroundWork.until(() -> "单品\n1".equals(tabText(home, 0)));
		assertEquals("保温杯", ((ProductItem) tab(0).myCollProductAdapter.getItem(0)).getName());
	}
}
