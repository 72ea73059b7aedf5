/*
 * Opens the hot brand screen against the stub shop server and waits for its adapter. It then
 * checks each row of dataList against the view the adapter builds for it: a row holds up to three
 * brand cells, only the last row may hold fewer, and the sNum counts read row by row never rise.
 * Last, it sends a back key and checks the result code and the saved fristBrand flag.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallarix.mymall.R;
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
import org.robolectric.RuntimeEnvironment;

/** Hot brands, which the brand home opens on its first run: three brands a row, most products first. */
@RunWith(RobolectricTestRunner.class)
public class HotBrandActivityTest {

	@BeforeClass
	public static void startServer() throws IOException {
		// Starts the stub shop server once for the class, before any activity is built, so the
		// screen's requests have somewhere to go.
		ShopServerFixture.server();
	}

	@After
	public void reset() {
		// HotBrandActivity.instance is static and outlives the activity, so it is cleared after
		// each test and the next one starts without it set.
		HotBrandActivity.instance = null;
	}

	@Test
	public void theBrandsShowThreeARowMostProductsFirstAndBackTellsTheBrandHome() {
		HotBrandActivity activity = Robolectric.buildActivity(HotBrandActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HotBrandActivity.class)).setup().get();
		// Polls until brandAdapter is set, so the rows below are read only after the list has been
		// filled.
		BackgroundWork.until(() -> activity.brandAdapter != null);
		List<Integer> counts = new ArrayList<Integer>();
		for (int row = 0; row < activity.dataList.size(); row++) {
			ViewGroup cells = (ViewGroup) activity.brandAdapter.getView(row, null, activity.listView);
			assertEquals(activity.dataList.get(row).size(), cells.getChildCount());
			// Example: eight brands give rows of 3, 3 and 2, and only row 2, the last, may fall
			// short of three.
			assertTrue(cells.getChildCount() == 3 || row == activity.dataList.size() - 1);
			for (Map<String, Object> brand : activity.dataList.get(row)) {
				counts.add(Integer.parseInt((String) brand.get("sNum")));
			}
			// The first cell's grid_title shows the brand's sNum text, so the cell and the data
			// row must agree.
			assertEquals(activity.dataList.get(row).get(0).get("sNum"),
					((TextView) cells.getChildAt(0).findViewById(R.id.grid_title)).getText().toString());
		}
		// More than three counts means at least two rows, so the ordering check below crosses a
		// row boundary.
		assertTrue(counts.size() > 3);
		for (int i = 1; i < counts.size(); i++) {
			assertTrue(counts.get(i - 1) >= counts.get(i));
		}

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The back key sets result code 100 and writes fristBrand as false to the "data"
		// preferences; the default read here is true, so a flag that was never written would fail.
		assertEquals(100, shadowOf(activity).getResultCode());
		assertFalse(activity.getSharedPreferences("data", 0).getBoolean("fristBrand", true));
	}
}
