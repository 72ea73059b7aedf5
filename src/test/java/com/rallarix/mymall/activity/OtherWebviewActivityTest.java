/*
 * Builds the product web page from intent extras (create only) and checks two buttons. Share must
 * fill the share panel with the product's name and image without closing the page, and the back
 * image must finish it.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.rallarix.mymall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The share button opens the share panel for the product; the back image closes the page. */
@RunWith(RobolectricTestRunner.class)
public class OtherWebviewActivityTest {

	@Test
	public void shareSharesTheProductAndBackClosesThePage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherWebviewActivity.class);
		intent.putExtra("url", "http://item.shop.example/jd100");
		intent.putExtra("platform", "jd");
		intent.putExtra("productId", "jd100");
		intent.putExtra("productName", "保温杯");
		intent.putExtra("imageUrl", "http://img.shop.example/jd100.png");
		OtherWebviewActivity activity = Robolectric.buildActivity(OtherWebviewActivity.class, intent).create().get();
		// Cleared after create, so only the share click below can set lastShown.
		OnekeyShare.lastShown = null;

		activity.findViewById(R.id.share).performClick();
		// Sharing leaves the page open; only the back image below finishes it.
		assertFalse(activity.isFinishing());
		assertEquals("保温杯", OnekeyShare.lastShown.values.get("text"));
		assertEquals("http://img.shop.example/jd100.png", OnekeyShare.lastShown.values.get("imageUrl"));

		activity.findViewById(R.id.back_image).performClick();
		assertTrue(activity.isFinishing());
	}
}
