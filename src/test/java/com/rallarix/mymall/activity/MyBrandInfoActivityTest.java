/*
 * Checks that a brand removed in the grid's edit mode stays removed when the screen loads again. A
 * member of the test's own follows three brands through /brand/useradd. The screen opens with
 * three brands, and the middle one is removed through the adapter between two clicks on the edit
 * button. After the saved-order toast, a fresh screen loads the remaining two in their order.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.custom.BrandAdapter;
import com.rallarix.mymall.custom.BrandDragGridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyBrandInfoActivityTest {

	@Rule
	public final TestRule session = Member.session();

	/**
	 * Builds the screen and waits until its brand list reaches the given size, so both loads are
	 * compared only once complete.
	 */
	private static MyBrandInfoActivity open(int brands) {
		MyBrandInfoActivity activity = Robolectric.buildActivity(MyBrandInfoActivity.class).setup().get();
		BackgroundWork.until(() -> activity.brands.size() == brands);
		return activity;
	}

	private static String names(MyBrandInfoActivity activity) {
		StringBuilder names = new StringBuilder();
		activity.brands.forEach(b -> names.append(b.get("name")).append(' '));
		return names.toString().trim();
	}

	@Test
	public void aBrandRemovedOnTheGridStaysAwayWhenTheGridLoadsAgain() throws Exception {
		// an account of the test's own that follows three brands
		Member.signIn("13900001701", "pass-1701");
		String token = UserSession.getInstance().token;
		ApiClient client = new ApiClient();
		for (String brand : new String[] { "b1", "b3", "b4" }) {
			client.post("/brand/useradd", 0, "brandId", brand, "typeId", "", "operation", "add", "userToken", token);
		}

		MyBrandInfoActivity activity = open(3);
		// removeItem(1) drops the middle brand, so the names at 0 and 2 are the ones expected to
		// remain, joined by one space as names() builds them.
		String kept = activity.brands.get(0).get("name") + " " + activity.brands.get(2).get("name");
		// The first click enters edit mode, and the second, after the removal, saves the order.
		activity.findViewById(R.id.brand_edit_button).performClick();
		// the grid's delete button takes the brand out of the adapter
		((BrandAdapter) ((BrandDragGridView) activity.findViewById(R.id.brand_grid_view)).getAdapter()).removeItem(1);
		activity.findViewById(R.id.brand_edit_button).performClick();
		BackgroundWork.until(() -> "排序已保存".equals(ShadowToast.getTextOfLatestToast()));

		// A new screen must list just the two kept names, in the same order, e.g. "A C" after "A B
		// C" lost B.
		assertEquals(kept, names(open(2)));
	}
}
