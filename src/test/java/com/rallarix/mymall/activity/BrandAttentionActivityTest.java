/*
 * Checks the brand picker and provides helpers that AttentionBrandActivityTest reuses. names
 * reduces a brand list to its subtitles for comparison. followed asks the server directly for the
 * signed-in user's followed brands. follow taps a brand's follow button and waits until that
 * server list agrees. The test walks the category tabs, follows and unfollows one brand, searches
 * by keyword into the grouped list, and clears the keyword to return to the grid.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.model.ProductDetail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrandAttentionActivityTest {

	@Rule
	public final TestRule session = Member.session();

	/**
	 * Subtitles carry the brand names, so comparing these lists checks which brands are shown and
	 * in what order.
	 */
	static List<String> names(List<ProductDetail> brands) {
		return brands.stream().map(ProductDetail::getSubtitle).collect(Collectors.toList());
	}

	/** The signed-in user's followed brands, as the server lists them. */
	static String followed() {
		// Returns the response body as text; callers only test whether a brand name occurs in it.
		return new ApiClient().request("/brand/userlist", 0, "userToken", UserSession.getInstance().getToken());
	}

	/** Taps a brand's follow button, then waits until the server has taken it. */
	static TextView follow(BrandAttentionActivity brands, int position, boolean on) {
		// The name is read before the tap so that the wait below can look for it in the server's
		// list.
		String name = brands.displayedBrands.get(position).getSubtitle();
		brands.gridAdapter.getView(position, null, brands.brandGrid).findViewById(R.id.check).performClick();
		// Waits until the name's presence in the server list equals on, so one helper serves both
		// following and unfollowing, and until isLoaded is false again.
		BackgroundWork.until(() -> followed().contains(name) == on && !brands.isLoaded);
		// A fresh row view is built from the adapter so that its label reflects the new follow
		// state.
		return (TextView) brands.gridAdapter.getView(position, null, brands.brandGrid).findViewById(R.id.check);
	}

	@Test
	public void aCategoryListsItsBrandsWhichAreFollowedAndUnfollowedAndAKeywordFindsBrands() throws Exception {
		Member.signIn("13621000041", "pass-41");
		// as the followed-brands grid opens it for a user who follows none: its add tile alone
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandAttentionActivity.class)
				.putExtra("sellistBran", new ArrayList<String>(Arrays.asList("add_brand")))
				.putExtra("delBranId", new ArrayList<String>(Arrays.asList((String) null)));
		BrandAttentionActivity brands = Robolectric.buildActivity(BrandAttentionActivity.class, intent).setup().get();
		// Expects three category tabs, with the first category's two brands shown.
		BackgroundWork.until(() -> brands.typeViews.size() == 3 && names(brands.displayedBrands).equals(Arrays.asList("华为", "Kindle")));
		brands.typeViews.get(1).performClick();
		BackgroundWork.until(() -> names(brands.displayedBrands).equals(Arrays.asList("小米", "美的")));

		// The label reads 已关注 once the brand is followed and +关注 again after unfollowing, and
		// doing both leaves the member's follow list as it began.
		assertEquals("已关注", follow(brands, 1, true).getText().toString());
		assertEquals("+关注", follow(brands, 1, false).getText().toString());

		brands.searchInput.setText("阅读器");
		brands.findViewById(R.id.button_search).performClick();
		// A keyword search shows its results in brandList rather than in the grid.
		BackgroundWork.until(() -> brands.brandList.getVisibility() == View.VISIBLE && !brands.loadingDialog.isShowing());
		// groupedBrands holds one list per group; this keyword yields a single group with a single
		// brand.
		assertEquals(Arrays.asList("Kindle"), names(brands.groupedBrands.get(0)));
		assertEquals(1, brands.groupedBrands.size());
		// an empty keyword goes back to the category's brands
		brands.searchInput.setText("");
		brands.findViewById(R.id.button_search).performClick();
		// Checked without waiting, because clearing the keyword switches back to the grid at once.
		assertEquals(View.VISIBLE, brands.brandGrid.getVisibility());
		assertFalse(brands.brandList.getVisibility() == View.VISIBLE);
	}
}
