/*
 * Checks the street search for one word on the "wisdom" platform. It covers the result list and
 * the price sort, the tag chips that narrow the search, the platform and price-range filters, and
 * the price-trend panel a row's discount mark opens. open() waits for the first results, and each
 * action then waits for the progress dialog to close.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StreetSearchActivityTest {

	@BeforeClass
	public static void startServer() throws IOException {
		ShopServerFixture.server();
	}

	private static StreetSearchActivity open(String word) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StreetSearchActivity.class)
				.putExtra("searchW", word).putExtra("platform", "wisdom");
		StreetSearchActivity activity = Robolectric.buildActivity(StreetSearchActivity.class, intent).setup().get();
		// Waits for at least one product and for the progress dialog to close, so the list is
		// settled.
		BackgroundWork.until(() -> activity.productList.size() > 0 && !activity.progressDialog.isShowing());
		return activity;
	}

	private static double price(Map<String, Object> product) {
		// Prices are kept as strings in the product map; a non-string value would fail the cast.
		return Double.parseDouble((String) product.get("price"));
	}

	private static double last(List<Double> values) {
		return values.get(values.size() - 1);
	}

	private static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void aKeywordListsItsProductsAPriceSortReplacesThemAndARowOpensTheProduct() {
		StreetSearchActivity activity = open("手机");
		int found = activity.productList.size();
		assertEquals(found, activity.listAdapter.getCount());

		// The price button re-sorts the same products from dearest to cheapest; equal prices may
		// sit next to each other.
		activity.findViewById(R.id.btn_pirce).performClick();
		BackgroundWork.until(() -> !activity.progressDialog.isShowing());
		assertEquals(found, activity.productList.size());
		for (int i = 1; i < found; i++) {
			assertTrue(price(activity.productList.get(i - 1)) >= price(activity.productList.get(i)));
		}

		// Position 1 opens product 0, because list positions run one ahead of productList indices.
		activity.listView.performItemClick(null, 1, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProductInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(activity.productList.get(0).get("productId"), detail.getStringExtra("productId"));
	}

	@Test
	public void aTappedTagNarrowsTheSearch() {
		StreetSearchActivity activity = open("数码");
		int found = activity.productList.size();
		assertTrue(activity.tagContainer.getChildCount() > 0);
		// Each chip carries its tag text as the view tag, so the tapped tag can be compared with
		// searchTags.
		String tag = (String) activity.tagContainer.getChildAt(0).getTag();

		activity.tagContainer.getChildAt(0).performClick();
		BackgroundWork.until(() -> !activity.progressDialog.isShowing());
		// After the tap, searchTags holds the original word plus the tapped tag, and the narrower
		// search finds fewer products, but at least one.
		assertEquals(2, activity.searchTags.size());
		assertEquals(tag, activity.searchTags.get(1));
		assertTrue(activity.productList.size() > 0 && activity.productList.size() < found);
	}

	@Test
	public void theFiltersKeepTheChosenPlatformAndPriceRangeAndRefuseAGap() {
		// opened before the home loaded the platform list
		UserSession.getInstance().ads = new ArrayList<Map<String, Object>>();
		StreetSearchActivity activity = open("数码");
		// Five platform items are expected; the label at index 4 gives the platform name and its
		// count, read through getPhone.
		BackgroundWork.until(() -> activity.platformItems.size() == 5);
		assertEquals("亚马逊 (1件)", activity.platformItems.get(4).getPhone());
		tap(activity.platformListView, 4);
		ListView ranges = activity.findViewById(R.id.listview_discount);
		assertEquals("400-599", activity.discountItems.get(2).getPhone());
		tap(ranges, 2);
		tap(ranges, 0);
		// isLoggedOut is read as the chosen flag: range 2 stays chosen and the tap on range 0,
		// which would leave a gap, is refused.
		assertTrue(activity.discountItems.get(2).isLoggedOut());
		assertFalse(activity.discountItems.get(0).isLoggedOut());

		activity.findViewById(R.id.preferential_commit).performClick();
		BackgroundWork.until(() -> !activity.progressDialog.isShowing());
		assertEquals("amazon", activity.selectedPlatforms);
		assertEquals(1, activity.productList.size());
		assertEquals("amazon", activity.productList.get(0).get("platform"));
		// The commit searches Amazon only, and the single result's price lies inside the chosen
		// 400-599 range.
		assertTrue(price(activity.productList.get(0)) >= 400 && price(activity.productList.get(0)) <= 599);
	}

	@Test
	public void eachRowMarksItsFallenPriceAndADiscountTapDrawsTheTrendUpToTodaysPriceAndTheChartSwitchesToAYear() {
		StreetSearchActivity activity = open("手机");
		for (int i = 0; i < activity.productList.size(); i++) {
			TextView mark = activity.listAdapter.getView(i, null, activity.listView).findViewById(R.id.discount_view);
			// Index 2 of getCompoundDrawables is the right-hand drawable; every row is expected to
			// show the falling-price mark.
			assertEquals(R.drawable.price_trend_down, shadowOf(mark.getCompoundDrawables()[2]).getCreatedFromResId());
		}
		View row = activity.listAdapter.getView(0, null, activity.listView);
		row.findViewById(R.id.discount_view).performClick();
		// priceDataReady says that the trend lists have been filled.
		BackgroundWork.until(() -> activity.priceDataReady && !activity.progressDialog.isShowing());
		assertEquals(View.VISIBLE, activity.geomarkPanel.getVisibility());
		assertTrue(activity.priceXList.size() > 2);
		assertEquals(0, activity.priceXList.get(0), 0);
		// The default chart runs from 0 to 90 and ends at the product's current price.
		assertEquals(90, last(activity.priceXList), 0);
		assertEquals(price(activity.productList.get(0)), last(activity.priceYList), 0.001);

		activity.geomarkView.performClick();
		// Tapping the chart widens the axis to 360.
		assertEquals(360, last(activity.priceXList), 0);
	}
}
