/*
 * Drives the product screen through Robolectric, with a search for 手机 on "wisdom" as the route in.
 * open() finds the row of one platform in that search, taps it and builds the ProductInfoActivity
 * from the Intent the tap started. The tests check the trade and web pages behind a Tmall and a
 * Gome product, the favourites a signed-in user collects, and the chart data buildPriceHistory
 * makes from a JSON price list. BackgroundWork.until waits for background loads before each
 * assertion.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;

import com.alibaba.sdk.android.trade.UnpaidItemService;
import com.rallarix.mymall.R;
import com.rallarix.mymall.common.UserSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The price trend: one chart point per price change, and the average and lowest price sent with 500. */
@RunWith(RobolectricTestRunner.class)
public class ProductInfoActivityTest {

	@Rule
	public final TestRule session = Member.session();

	/** The product screen of the search's row of one platform, as the row's tap opens it, with its platforms listed. */
	private static ProductInfoActivity open(StreetSearchActivity search, String platform) {
		// Scans productList for the first row of the platform; if no row has it, get() throws and
		// the test fails.
		int row = 0;
		while (!platform.equals(search.productList.get(row).get("platform"))) {
			row++;
		}
		// List positions run one ahead of productList indices, so row + 1 is passed; the
		// street-search test below shows this, where a tap at position 1 opens product 0.
		search.listView.performItemClick(null, row + 1, row + 1);
		Intent intent = shadowOf(search).getNextStartedActivity();
		ProductInfoActivity activity = Robolectric.buildActivity(ProductInfoActivity.class, intent).setup().get();
		// More than one entry in recommends means the screen has loaded its list of other
		// platforms.
		BackgroundWork.until(() -> activity.recommends.size() > 1);
		return activity;
	}

	/** The search's rows of 手机, one a platform. */
	private static StreetSearchActivity search() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StreetSearchActivity.class)
				.putExtra("searchW", "手机").putExtra("platform", "wisdom");
		StreetSearchActivity search = Robolectric.buildActivity(StreetSearchActivity.class, intent).setup().get();
		// Waits for more than two rows, so that open() can find several platforms, and for the
		// progress dialog to close, so the list is no longer being refilled.
		BackgroundWork.until(() -> search.productList.size() > 2 && !search.progressDialog.isShowing());
		return search;
	}

	private static void tap(ListView list, int position) {
		// Passes a newly built row view rather than null, so an item listener that reads the
		// clicked view gets one.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void aTmallItemOpensItsTradePageAGomeItemItsPagesAndAPlatformRowItsOffers() {
		StreetSearchActivity search = search();
		ProductInfoActivity tmall = open(search, "tmall");
		tmall.findViewById(R.id.product_title).performClick();
		// productId is the platform name followed by the item number, so the title tap must hand
		// the trade service the number after "tmall".
		assertEquals(tmall.productId, "tmall" + UnpaidItemService.lastItemId);
		assertEquals(2, UnpaidItemService.lastType);

		ProductInfoActivity gome = open(search, "gome");
		// The Gome item number is productId without its "gome" prefix; both web tabs build their
		// URLs from it.
		String number = gome.productId.substring("gome".length());
		gome.findViewById(R.id.comment_tab_txt).performClick();
		assertEquals("http://m.gome.com.cn/product_des-" + number + ".html", shadowOf(gome.webView).getLastLoadedUrl());
		gome.findViewById(R.id.user_tab_txt).performClick();
		assertEquals("http://m.gome.com.cn/product_appraise-" + number + ".html", shadowOf(gome.webView).getLastLoadedUrl());

		// the Tmall row of the Gome product: the compare screen lists the Tmall offers of the same product
		int row = 0;
		// Recommend rows keep their platform name in getOrderId; if no row is "tmall", get()
		// throws.
		while (!gome.recommends.get(row).getOrderId().equals("tmall")) {
			row++;
		}
		tap(gome.recommendListView, row);
		ComparePricesProductActivity compare = Robolectric.buildActivity(ComparePricesProductActivity.class,
				shadowOf(gome).getNextStartedActivity()).setup().get();
		BackgroundWork.until(() -> compare.currentItems.size() > 0);
		ListView offers = compare.findViewById(R.id.compare_prices);
		// The compare screen shows one offer for each entry in the package list at the tapped row.
		assertEquals(gome.orderDetailPackages.get(row).size(), offers.getAdapter().getCount());
		// Cleared so that the check below proves the offer tap set the type, not the earlier Tmall
		// title tap.
		UnpaidItemService.lastType = 0;
		tap(offers, 0);
		// The compare item's productName has the same "tmall" plus item-number form as productId.
		assertEquals(compare.currentItems.get(0).getProductName(), "tmall" + UnpaidItemService.lastItemId);
		assertEquals(2, UnpaidItemService.lastType);
	}

	private static String daysAgo(int days) {
		// The long literal keeps days times milliseconds-per-day from overflowing int; for
		// example, daysAgo(30) subtracts 2,592,000,000 ms. Locale.US keeps the digits ASCII.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - days * 86400000L));
	}

	@Test
	public void productsFavouredOnTheirScreenAreListedAmongTheUsersFavourites() throws Exception {
		Member.signIn("13900001703", "pass-1703");
		UserSession.getInstance().isLogin = true;
		StreetSearchActivity search = search();
		for (String platform : new String[] { "jd", "tmall" }) {
			ProductInfoActivity product = open(search, platform);
			// The more icon sets the favourite; the loop waits for favorited before it opens the
			// next platform.
			product.findViewById(R.id.more_icon).performClick();
			BackgroundWork.until(() -> product.favorited);
		}

		// as CollectClickListener opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCollectActivity.class).putExtra("record", 0);
		MyCollectActivity favourites = Robolectric.buildActivity(MyCollectActivity.class, intent).setup().get();
		// Exactly two entries means both favourites, the JD one and the Tmall one, were stored for
		// this account.
		BackgroundWork.until(() -> favourites.products.size() == 2);
	}

	@Test
	public void priceHistoryBecomesStepsBackFromTodayWithAverageAndLowest() {
		// The activity is built but not created, so the lists and handler that buildPriceHistory
		// writes to are set by hand.
		ProductInfoActivity activity = Robolectric.buildActivity(ProductInfoActivity.class).get();
		activity.valueList = new ArrayList<Double>();
		activity.dataList = new ArrayList<Double>();
		final List<Message> sent = new ArrayList<Message>();
		activity.handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Copies the message, because the Looper recycles the original after handleMessage
				// returns.
				sent.add(Message.obtain(msg));
			}
		};

		// oldest first, as /search/price answers; today's price is 100
		ProductInfoActivity.buildPriceHistory(activity, "[{\"price\":\"80\",\"data\":\"" + daysAgo(30) + "\"},"
				+ "{\"price\":\"120\",\"data\":\"" + daysAgo(10) + "\"}]", "100", "6.0");
		// Runs the queued messages so that sent holds what buildPriceHistory posted.
		shadowOf(Looper.getMainLooper()).idle();

		// The expected points sit on a 90-day axis: the price from 30 days ago at 90−30=60, the
		// change 10 days ago at 80 with the old price repeated at 79, today at 90, and the oldest
		// price carried back to 0.
		assertEquals("[0.0, 60.0, 79.0, 80.0, 89.0, 90.0]", activity.valueList.toString());
		assertEquals("[80.0, 80.0, 80.0, 120.0, 120.0, 100.0]", activity.dataList.toString());
		assertEquals(1, sent.size());
		assertEquals(500, sent.get(0).what);
		// The expected 96 equals the six plotted prices' sum, 580, divided by 6 and truncated; the
		// expected lowest, 80, is the minimum of 80, 120 and 100.
		assertEquals(96, sent.get(0).arg1);
		assertEquals(80, sent.get(0).arg2);
		// The fourth argument, "6.0", comes back unchanged as the message object.
		assertEquals("6.0", sent.get(0).obj);
	}
}
