/*
 * Feeds ProductAdapter one hand-built item per row type and checks the view and size each row
 * gets. It also checks that tapping a product image starts OtherWebviewActivity with the product
 * link and the id given to the adapter. item() builds the maps the adapter reads: a "type" entry
 * plus string pairs.
 */
package com.rallarix.mymall.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.activity.OtherWebviewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.xutils.common.util.DensityUtil;

/** The package detail's rows (JinNangInfoActivity0), one kind per item type its parser writes. */
@RunWith(RobolectricTestRunner.class)
public class PackageRowsTest {
	/**
	 * keyValue is read as key, value pairs. type is an Object so the test can pass it both as a
	 * string and as an int.
	 */
	private static Map<String, Object> item(Object type, String... keyValue) {
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("type", type);
		for (int i = 0; i < keyValue.length; i += 2) {
			item.put(keyValue[i], keyValue[i + 1]);
		}
		return item;
	}

	@Test
	public void eachItemTypeGetsItsRowAndAProductOpensItsPage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The nested product shared by the image row and the card row; its type is null because it
		// is not a row of its own.
		Map<String, Object> product = item(null, "name", "小米 电饭煲", "price", "299.00", "imageUrl", "", "platform", "jd",
				"pUrl", "http://share.store.example:90/product/template?type=product&p=jd1002", "productId", "1002");
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		items.add(item("6", "fHeight", "36"));
		// An int 3 among string types: the adapter is expected to take either form.
		items.add(item(3, "content", "正文"));
		items.add(item("1", "title", "第一步"));
		items.add(item("4", "imageUrl", "", "width", "400", "height", "200"));
		// Index 3 is the type "4" image row and index 4 (below) the type 5 card; both open this
		// product.
		items.get(3).put("product", product);
		items.add(item(5));
		items.get(4).put("product", product);
		// "12" comes back as the insiprationId extra; 300 is the width the image row scales to.
		ProductAdapter adapter = new ProductAdapter(activity, items, new Handler(), "12", 300, "l1", new HashMap<String, String>());

		// The type "6" spacer turns fHeight 36 dp into pixels.
		assertEquals(DensityUtil.dip2px(36), adapter.getView(0, null, null).getLayoutParams().height);
		assertEquals("正文", ((TextView) adapter.getView(1, null, null)).getText().toString());
		assertEquals("第一步", ((TextView) adapter.getView(2, null, null)).getText().toString());
		View image = adapter.getView(3, null, null);
		assertTrue(image instanceof ImageView);
		// 400 x 200 scaled to width 300 gives 200 * 300 / 400 = 150.
		assertEquals(150, image.getLayoutParams().height);
		View card = adapter.getView(4, null, null);
		assertEquals("小米 电饭煲", ((TextView) card.findViewById(R.id.text_product_name)).getText().toString());

		image.performClick();
		Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(OtherWebviewActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("http://share.store.example:90/product/template?type=product&p=jd1002", opened.getStringExtra("url"));
		// The extra key is spelled exactly as the adapter writes it.
		assertEquals("12", opened.getStringExtra("insiprationId"));
	}
}
