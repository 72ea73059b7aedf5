/*
 * Saves four keywords through BusinessSearchActivity and reads back the BusinessHistory
 * preferences it writes.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusinessSearchActivityTest {

	@Test
	public void historyDropsAnEqualOlderKeywordIgnoringSpacesAndSkipsBlankOnes() {
		BusinessSearchActivity activity = Robolectric.buildActivity(BusinessSearchActivity.class).create().get();
		activity.saveSearchHistory("abc");
		activity.saveSearchHistory("def");
		activity.saveSearchHistory("ab c");
		activity.saveSearchHistory("   ");

		SharedPreferences prefs = activity.getSharedPreferences("BusinessHistory", Context.MODE_PRIVATE);
		// Worked through: abc, def and ab c make three saves, but ab c equals abc once spaces are
		// ignored, so abc's slot business_1 is removed while the size stays 3. The blank keyword
		// adds nothing.
		assertEquals(3, prefs.getInt("business_size", 0));
		assertFalse(prefs.contains("business_1"));
		assertEquals("def", prefs.getString("business_2", ""));
		assertEquals("ab c", prefs.getString("business_3", ""));
	}
}
