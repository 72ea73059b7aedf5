package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rallarix.mymall.R;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.io.IOException;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrandSreachResultActivityTest {

	@BeforeClass
	public static void startServer() throws IOException {
		ShopServerFixture.server();
	}

	@After
	public void forgetScreens() {
		BrandSreachResultActivity.instance = null;
		FamousBrandImageActivity.current = null;
	}

	@Test
	public void aBrandRowOpensTheBrandPageWhoseFilterListsItsCategories() {
		Intent search = new Intent(RuntimeEnvironment.getApplication(), BrandSreachResultActivity.class).putExtra("brand", "电");
		BrandSreachResultActivity results = Robolectric.buildActivity(BrandSreachResultActivity.class, search).setup().get();
		BackgroundWork.until(() -> results.resultItems.size() > 1);
		results.resultListView.performItemClick(null, 1, 1);

		Intent page = shadowOf(results).getNextStartedActivity();
		FamousBrandImageActivity brand = Robolectric.buildActivity(FamousBrandImageActivity.class, page).setup().get();
		BackgroundWork.until(() -> brand.adapter != null && !brand.brandName.isEmpty());
		assertEquals(results.resultItems.get(1).get("brandName"), brand.brandTitleView.getText().toString());
		assertTrue(brand.products.size() > 0);

		brand.findViewById(R.id.toolbar_brand_select).performClick();
		Intent filter = shadowOf(brand).getNextStartedActivity();
		BrandChooseActivity choose = Robolectric.buildActivity(BrandChooseActivity.class, filter).setup().get();
		BackgroundWork.until(() -> choose.firstItems.size() > 0);
		assertEquals(choose.firstItems.size(), choose.firstListView.getAdapter().getCount());
	}
}
