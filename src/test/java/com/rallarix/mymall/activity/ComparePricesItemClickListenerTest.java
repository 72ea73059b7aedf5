/*
 * Checks how ComparePricesItemClickListener routes a tapped offer. It uses a subclass of the
 * product screen that records each open request instead of starting a screen. Four offers are
 * added and tapped in order, and the recorded requests are compared as one string.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;

import com.rallarix.mymall.model.OrderDetail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An offer's product id picks the Taobao/Tmall trade page or, otherwise, the web page. */
@RunWith(RobolectricTestRunner.class)
public class ComparePricesItemClickListenerTest {

	/**
	 * Built with new rather than through Robolectric, so only the two overridden hooks and
	 * currentItems are used.
	 */
	static class RecordingActivity extends ComparePricesProductActivity {
		final List<String> opened = new ArrayList<String>();

		@Override
		void openTradeItem(int type, long itemId) {
			opened.add("trade " + type + " " + itemId);
		}

		@Override
		void openProductPage(int position) {
			opened.add("page " + position);
		}
	}

	@Test
	public void tmallAndTaobaoIdsOpenTheTradePageOthersTheWebPage() {
		RecordingActivity activity = new RecordingActivity();
		String[] ids = { "tmall123", "taobao456", "jd789", "tmallx1" };
		for (String id : ids) {
			// The id is the offer's third constructor argument, and the link carries it as well.
			activity.currentItems.add(new OrderDetail("", "http://item.example/" + id, id, "name", "1", "2", null, null));
		}
		ComparePricesItemClickListener listener = new ComparePricesItemClickListener(activity);
		for (int i = 0; i < ids.length; i++) {
			listener.onItemClick(null, null, i, i);
		}
		// tmall123 opens trade type 2 with item 123, and taobao456 opens type 1 with item 456.
		// jd789 has neither prefix and tmallx1 has no number after its prefix, so both fall back
		// to the page at their positions, 2 and 3.
		assertEquals("[trade 2 123, trade 1 456, page 2, page 3]", activity.opened.toString());
	}
}
