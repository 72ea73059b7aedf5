package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaicaijiaResultActivityTest {

	@BeforeClass
	public static void startServer() throws IOException {
		ShopServerFixture.server();
	}

	private static Map<String, String> item(String platform, String id) {
		Map<String, String> item = new HashMap<String, String>();
		item.put("platform", platform);
		item.put("", id);
		return item;
	}

	@Test
	public void theLowestPricesOfTheKeywordAreListedAndANonTaobaoRowOpensTheProductPage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaicaijiaResultActivity.class).putExtra("searchW", "华为");
		BaicaijiaResultActivity activity = Robolectric.buildActivity(BaicaijiaResultActivity.class, intent).setup().get();
		BackgroundWork.until(() -> !activity.results.isEmpty());
		for (Map<String, String> result : activity.results) {
			assertTrue(result.get("productName").contains("华为"));
		}

		int jd = -1;
		for (int i = 0; i < activity.results.size(); i++) {
			jd = "jd".equals(activity.results.get(i).get("platform")) ? i : jd;
		}
		activity.resultList.performItemClick(null, jd, jd);
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebShareActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("jd", page.getStringExtra("type"));
	}

	@Test
	public void onlyNumberedTaobaoAndTmallItemsOpenOnTheTaobaoItemPage() {
		assertEquals(1, ResultItemClickListener.itemType(item("taobao", "4001")));
		assertEquals(2, ResultItemClickListener.itemType(item("tmall", "2001")));
		assertEquals(0, ResultItemClickListener.itemType(item("tmall", "a2001")));
		assertEquals(0, ResultItemClickListener.itemType(item("jd", "1001")));
		assertEquals(0, ResultItemClickListener.itemType(item("taobao", null)));
	}
}
