package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JinNangInfoActivityTest {

	@Test
	public void productsCarryThePlatformAndItemIdThatATapOpens() {
		JinNangInfoActivity activity = Robolectric.buildActivity(JinNangInfoActivity.class).get();
		activity.parseProductList("{\"total\":1,\"rows\":[{\"productPrice\":\"9.9\",\"productName\":\"杯子\","
				+ "\"productUrl\":\"http://item.shop.example/1\",\"favNum\":\"2\",\"productId\":\"1\","
				+ "\"productkeyword\":\"杯\",\"platform\":\"tmall\",\"realId\":\"123\",\"imageText\":"
				+ "[{\"attributeImageUrl\":\"http://img.shop.example/1.png\",\"attributeText\":\"\","
				+ "\"imageHeight\":\"600\",\"imageWidth\":\"400\"}]}]}");

		assertEquals("tmall", activity.parsedProducts.get(0).get("platform"));
		assertEquals("123", activity.parsedProducts.get(0).get("realId"));
	}
}
