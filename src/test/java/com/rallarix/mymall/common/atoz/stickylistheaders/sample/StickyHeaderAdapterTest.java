/*
 * Checks that StickyHeaderAdapter groups brands by their "letter" entry, with a brand that has
 * none joining "#". It checks that getPositionForLetter gives the first index of a letter or -1,
 * and that only a group's first row shows its header view.
 */
package com.rallarix.mymall.common.atoz.stickylistheaders.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StickyHeaderAdapterTest {

	/**
	 * The letter is left out when null, so the adapter sees a brand with no letter at all.
	 */
	private static Map<String, String> brand(String name, String letter) {
		Map<String, String> brand = new HashMap<String, String>();
		brand.put("bName", name);
		if (letter != null) {
			brand.put("letter", letter);
		}
		return brand;
	}

	@Test
	public void brandsGroupByLetterAndTheIndexFindsEachGroupsFirst() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		ArrayList<Map<String, String>> brands = new ArrayList<Map<String, String>>();
		brands.add(brand("耐克", "#"));
		brands.add(brand("其它", null));
		brands.add(brand("华为", "H"));
		brands.add(brand("Kindle", "K"));
		brands.add(brand("凯乐", "K"));
		ArrayList<String> names = new ArrayList<String>();
		for (Map<String, String> b : brands) {
			names.add(b.get("bName"));
		}
		// names and brands are parallel lists in the same order.
		StickyHeaderAdapter adapter = new StickyHeaderAdapter(activity, names, brands);

		// a brand without a letter goes to "#"
		assertEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
		assertNotEquals(adapter.getHeaderId(2), adapter.getHeaderId(3));
		// Kindle at index 3 is the first K; the brand at 4 shares its group.
		assertEquals(3, adapter.getPositionForLetter("K"));
		assertEquals(-1, adapter.getPositionForLetter("Z"));
		// only the first brand of a letter shows the letter above it
		assertEquals(View.VISIBLE, ((LinearLayout) adapter.getView(3, null, null)).getChildAt(0).getVisibility());
		assertEquals(View.GONE, ((LinearLayout) adapter.getView(4, null, null)).getChildAt(0).getVisibility());
	}
}
