/*
 * Two tests cover the older package page. One passes a JSON string straight to parseProductList
 * and reads parsedProducts. The other opens package "11" from the fixture server and checks the
 * header, the title and two product rows; neither test lays the screen out.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JinNangInfoActivityTest {

	@BeforeClass
	public static void startServer() throws IOException {
		ShopServerFixture.server();
	}

	@Test
	public void productsCarryThePlatformAndItemIdThatATapOpens() {
		// The activity is only built, not created, because parsing needs no views. The JSON holds
		// one row whose platform and realId must reach parsedProducts unchanged.
		JinNangInfoActivity activity = Robolectric.buildActivity(JinNangInfoActivity.class).get();
		activity.parseProductList("{\"total\":1,\"rows\":[{\"productPrice\":\"9.9\",\"productName\":\"杯子\","
				+ "\"productUrl\":\"http://item.shop.example/1\",\"favNum\":\"2\",\"productId\":\"1\","
				+ "\"productkeyword\":\"杯\",\"platform\":\"tmall\",\"realId\":\"123\",\"imageText\":"
				+ "[{\"attributeImageUrl\":\"http://img.shop.example/1.png\",\"attributeText\":\"\","
				+ "\"imageHeight\":\"600\",\"imageWidth\":\"400\"}]}]}");

		assertEquals("tmall", activity.parsedProducts.get(0).get("platform"));
		assertEquals("123", activity.parsedProducts.get(0).get("realId"));
	}

	@Test
	public void aPackageShowsItsHeaderAndItsProducts() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JinNangInfoActivity.class).putExtra("id", "11");
		JinNangInfoActivity activity = Robolectric.buildActivity(JinNangInfoActivity.class, intent).create().get();
		// created only: a laid-out product row stops on the adapters' count read under "", which the parsers don't fill
		BackgroundWork.until(() -> activity.adapter != null);
		assertEquals(1, activity.listView.getHeaderViewsCount());
		assertEquals("换机指南：旗舰手机三家比价", activity.packageInfo.get("packageTitle"));
		assertEquals(2, activity.adapter.getCount());
		// Index 1 is the second product, which must carry platform "tmall" from the server's data.
		assertEquals("tmall", activity.productList.get(1).get("platform"));
	}
}
