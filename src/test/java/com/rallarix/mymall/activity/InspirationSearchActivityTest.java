/*
 * Drives the inspiration search against the stub server, inside the Member session rule. Opening
 * it with a keyword fills inspirationList with packages, and later productList and labelList. A
 * label narrows the packages, and a pull-up past the end toasts that there is no more. Rows open
 * JinNangInfoActivity or JinNangInfoActivity13. When a search finds nothing, the empty layout
 * leads to AskHelpActivity, whose send needs demand text and a signed-in member before it finishes
 * and opens AskHelpOkActivity.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.model.ProductDetail;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InspirationSearchActivityTest {

	@BeforeClass
	public static void startServer() throws IOException {
		ShopServerFixture.server();
	}

	/**
	 * Every test runs inside the rule from Member.session(); only the no-results test signs in,
	 * and the refused ask runs without a member.
	 */
	@Rule
	public final TestRule session = Member.session();

	private static InspirationSearchActivity open(String keyword) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InspirationSearchActivity.class)
				.putExtra("keyword", keyword);
		InspirationSearchActivity activity = Robolectric.buildActivity(InspirationSearchActivity.class, intent).setup().get();
		// The loading dialog shows while the search runs, so the screen is read only once it is
		// gone.
		BackgroundWork.until(() -> !activity.loadingDialog.isShowing());
		return activity;
	}

	private static List<String> ids(List<ProductDetail> packages) {
		List<String> ids = new ArrayList<String>();
		for (ProductDetail detail : packages) {
			// getTitle holds the package id here, and the ids are sorted so the order the server
			// returns them in does not matter.
			ids.add(detail.getTitle());
		}
		Collections.sort(ids);
		return ids;
	}

	@Test
	public void aKeywordShowsItsPackagesProductsAndTheirLabels() {
		InspirationSearchActivity activity = open("手机");
		assertEquals(Arrays.asList("11"), ids(activity.inspirationList));
		// Products and labels arrive after the packages, so the test waits for them separately.
		BackgroundWork.until(() -> activity.productList.size() == 2 && activity.labelList.size() == 2);
		assertEquals(2, activity.productListView.getAdapter().getCount());
		// getPhone carries the label name, so the first label reads 性价比.
		assertEquals("性价比", activity.labelList.get(0).getPhone());

		// product_label switches tabs: the product list shows and the package list hides.
		activity.findViewById(R.id.product_label).performClick();
		assertEquals(View.VISIBLE, activity.productListView.getVisibility());
		assertEquals(View.GONE, activity.inspirationListView.getVisibility());
		for (int i = 0; i < 2; i++) {
			View row = activity.productListView.getAdapter().getView(i, null, activity.productListView);
			assertEquals(activity.productList.get(i).get("productName"),
					((TextView) row.findViewById(R.id.text_product_name)).getText().toString());
		}
	}

	@Test
	public void aLabelShowsItsPackagesAndThenSaysThereAreNoMore() {
		InspirationSearchActivity activity = open("手机");
		BackgroundWork.until(() -> activity.labelList.size() == 2);
		activity.labelListView.performItemClick(null, 0, 0);
		BackgroundWork.until(() -> !activity.loadingDialog.isShowing());
		// After the first label is picked, the result grows from package 11 to 11, 12 and 14, and
		// that label is marked through isLoggedOut.
		assertEquals(Arrays.asList("11", "12", "14"), ids(activity.inspirationList));
		assertTrue(activity.labelList.get(0).isLoggedOut());

		// A pull-up asks for the next page. The server has none, so the list stays at three and
		// the toast says 没有更多数据.
		activity.onPullUpToRefresh();
		BackgroundWork.until(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, activity.inspirationList.size());
	}

	@Test
	public void rowsOpenTheirPackages() {
		InspirationSearchActivity activity = open("手机");
		BackgroundWork.until(() -> activity.productList.size() == 2);
		activity.inspirationListView.performItemClick(null, 1, 1);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(JinNangInfoActivity.class.getName(), open.getComponent().getClassName());
		// Click position 1 opens package 11 with collInspirationPosition 0, so positions in this
		// list run one ahead of indexes in inspirationList.
		assertEquals("11", open.getStringExtra("id"));
		assertEquals(0, open.getIntExtra("collInspirationPosition", -1));

		activity.productListView.performItemClick(null, 1, 1);
		open = shadowOf(activity).getNextStartedActivity();
		assertEquals(JinNangInfoActivity13.class.getName(), open.getComponent().getClassName());
		// In the product list, position 1 matches productList index 1; the row opens
		// JinNangInfoActivity13 with package 11 as id and that product's productId as proId.
		assertEquals("11", open.getStringExtra("id"));
		assertEquals(activity.productList.get(1).get("productId"), open.getStringExtra("proId"));
	}

	@Test
	public void aSearchWithoutResultsAsksForHelpAndShowsTheConfirmation() throws Exception {
		Member.signIn("13621000061", "pass-61");
		InspirationSearchActivity activity = open("潜水艇");
		// 潜水艇 matches nothing, so the empty layout is shown with its ask-for-help button.
		assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());
		AskHelpActivity ask = LoginActivityTest.tapOpens(activity, R.id.askHelpBtn, AskHelpActivity.class);
		ask.findViewById(R.id.ask_inspiration).performClick();
		// A send with no demand text only toasts this prompt and stays on the screen.
		assertEquals("您想要什么样的锦囊呢", ShadowToast.getTextOfLatestToast());

		ask.demandEdit.setText("潜水艇模型");
		ask.findViewById(R.id.ask_inspiration).performClick();
		// For a signed-in member, the send finishes the ask screen and starts AskHelpOkActivity,
		// whose back button then closes it.
		BackgroundWork.until(ask::isFinishing);
		Intent ok = shadowOf(ask).getNextStartedActivity();
		assertEquals(AskHelpOkActivity.class.getName(), ok.getComponent().getClassName());
		AskHelpOkActivity done = Robolectric.buildActivity(AskHelpOkActivity.class, ok).setup().get();
		done.findViewById(R.id.back).performClick();
		assertTrue(done.isFinishing());
	}

	@Test
	public void aRefusedAskShowsTheServersMessage() {
		AskHelpActivity ask = Robolectric.buildActivity(AskHelpActivity.class).setup().get();
		ask.demandEdit.setText("潜水艇模型");
		ask.findViewById(R.id.ask_inspiration).performClick();
		// With no member signed in, the server refuses the ask; its message 请先登录 is toasted and
		// the ask screen stays open.
		BackgroundWork.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ask.isFinishing());
	}
}
