package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.io.IOException;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The brands a smart search in brand mode finds; a row opens the brand's page. */
@RunWith(RobolectricTestRunner.class)
public class BrandSreachResultActivityTest {

	@BeforeClass
	public static void startServer() throws IOException {
		ShopServerFixture.server();
	}

	@After
	public void reset() {
		BrandSreachResultActivity.instance = null;
	}

	@Test
	public void theBrandsOfAWordAreListedAndARowOpensItsBrandPage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandSreachResultActivity.class).putExtra("brand", "家电");
		BrandSreachResultActivity activity = Robolectric.buildActivity(BrandSreachResultActivity.class, intent).setup().get();
		BackgroundWork.until(() -> activity.resultAdapter != null);
		assertTrue(activity.resultItems.size() >= 2);
		for (Map<String, Object> brand : activity.resultItems) {
			assertEquals("家电", brand.get("typeName"));
		}
		assertEquals("以上是所有内容", activity.footerTextView.getText().toString());
		// the footer row opens nothing
		int footer = activity.resultItems.size();
		activity.resultListView.performItemClick(null, footer, footer);
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.resultListView.performItemClick(null, 1, 1);
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(FamousBrandImageActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(activity.resultItems.get(1).get("brandId"), page.getStringExtra("brandId"));
	}
}
