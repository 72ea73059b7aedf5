/*
 * Opens the inspiration types screen against the stub server and waits for its three types. It
 * checks that the first label ends in a package count in full-width brackets, and that tapping
 * that type starts InspirationSearchActivity with the type name as keyword.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 灵感集市, opened from the shop tab: the inspiration types with their package counts. */
@RunWith(RobolectricTestRunner.class)
public class InspirationTpyeCustomActivityTest {

	@BeforeClass
	public static void startServer() throws IOException {
		ShopServerFixture.server();
	}

	@Test
	public void theTypesShowHowManyPackagesTheyHoldAndATypeOpensItsSearch() {
		InspirationTpyeCustomActivity types = Robolectric.buildActivity(InspirationTpyeCustomActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), InspirationTpyeCustomActivity.class)).setup().get();
		ListView list = types.findViewById(R.id.listview);
		// The types load in the background, so the test waits until the adapter holds all three.
		BackgroundWork.until(() -> list.getAdapter().getCount() == 3);
		String first = list.getAdapter().getItem(0).toString();
		// A label is a name followed by a count in full-width brackets, such as A（5）; the label
		// itself serves as the failure message.
		assertTrue(first, first.matches(".+（\\d+）"));

		list.performItemClick(null, 0, 0);
		Intent search = shadowOf(types).getNextStartedActivity();
		assertEquals(InspirationSearchActivity.class.getName(), search.getComponent().getClassName());
		// The keyword is the label cut before the full-width bracket, so A（5） gives A.
		assertEquals(first.substring(0, first.indexOf('（')), search.getStringExtra("keyword"));
	}
}
