/*
 * Checks the click listeners of the collection screen without running its lifecycle. The activity
 * is only built, lists are filled through parseProducts and parseInspirations from JSON strings,
 * and each listener's onItemClick is called directly with the row position. In edit mode a product
 * click selects the row and starts nothing. Otherwise it opens ProductInfoActivity with the row's
 * fields as extras. An inspiration row opens the package screen that matches its package type.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A saved item opens its detail screen with its own fields; in edit mode a tap selects it instead. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

	@Test
	public void aProductOpensTheProductScreenOrIsSelectedWhileEditing() {
		// get() without create leaves the views uninflated; the parse methods and listeners only
		// need the lists.
		MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class).get();
		activity.parseProducts("[{\"id\":\"f1\",\"productName\":\"保温杯\",\"productId\":\"jd100\",\"productUrl\":\"http://item.shop.example/jd100\","
				+ "\"imageUrl\":\"http://img.shop.example/jd100.png\",\"price\":\"59.00\",\"orgPrice\":\"99.00\",\"platform\":\"jd\","
				+ "\"duplicate\":\"0\",\"discount\":\"6.0\",\"productType\":\"fullsite\"}]");
		activity.productAdapter = new GoodsAdapter(activity, activity, activity.products, "");
		ProductItemClickListener2 listener = new ProductItemClickListener2(activity);

		// While editing, a click marks products[0] as selected and the started-activity queue
		// stays empty.
		activity.editing = true;
		listener.onItemClick(null, null, 0, 0);
		assertTrue(activity.products.get(0).isSelected());
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.editing = false;
		listener.onItemClick(null, null, 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Each JSON field becomes an extra of the same name, except productUrl, which is passed as
		// "url".
		assertEquals(ProductInfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("jd", intent.getStringExtra("platform"));
		assertEquals("jd100", intent.getStringExtra("productId"));
		assertEquals("保温杯", intent.getStringExtra("productName"));
		assertEquals("59.00", intent.getStringExtra("price"));
		assertEquals("99.00", intent.getStringExtra("orgPrice"));
		assertEquals("http://item.shop.example/jd100", intent.getStringExtra("url"));
		assertEquals("http://img.shop.example/jd100.png", intent.getStringExtra("imageUrl"));
		assertEquals("fullsite", intent.getStringExtra("productType"));
	}

	@Test
	public void anInspirationOpensThePackageScreenOfItsType() {
		MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class).get();
		// imageText is itself a JSON array written as an escaped string inside the row, and total
		// 1 is stored as inspirationTotal.
		activity.parseInspirations("{\"total\":1,\"rows\":[{\"packageTitle\":\"露营\",\"packageId\":\"7\",\"productId\":\"31\","
				+ "\"productPrice\":\"20\",\"productName\":\"帐篷\",\"platform\":\"tmall\",\"packageType\":\"2\","
				+ "\"imageText\":\"[{\\\"attributeImageUrl\\\":\\\"http://img.shop.example/31.png\\\"}]\"}]}");
		assertEquals(1, activity.inspirationTotal);

		// A row with packageType "2" opens JinNangInfoActivity13, named by its packageTitle and
		// with "isScrol" set to true.
		new InspirationItemClickListener3(activity).onItemClick(null, null, 0, 0);

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(JinNangInfoActivity13.class.getName(), intent.getComponent().getClassName());
		assertEquals("露营", intent.getStringExtra("name"));
		assertTrue(intent.getBooleanExtra("isScrol", false));
	}
}
