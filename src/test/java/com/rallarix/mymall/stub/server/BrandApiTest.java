package com.rallarix.mymall.stub.server;

import static org.junit.Assert.assertEquals;

import com.rallarix.mymall.common.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The brand screens' server rules, through ApiClient calls made as the app's brand tasks make them. */
@RunWith(RobolectricTestRunner.class)
public class BrandApiTest {
	private static String token;
	private final ApiClient client = new ApiClient();

	@BeforeClass
	public static void signIn() throws Exception {
		Members members = ShopServerFixture.server().members;
		members.register("13900000301", "pw", members.validCode("13900000301", "0", "0"));
		token = members.login("13900000301", "pw").get("token").toString();
	}

	private JSONArray result(String path, String... keyValue) throws Exception {
		return new JSONArray(new JSONObject(client.post(path, 0, keyValue)).getString("result"));
	}

	private String myBrands() throws Exception {
		JSONArray rows = new JSONObject(new JSONObject(client.post("/brand/mybrand", 0, "userToken", token))
				.getString("result")).getJSONArray("rows");
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < rows.length(); i++) {
			names.append(rows.getJSONObject(i).getString("name")).append(' ');
		}
		return names.toString().trim();
	}

	@Test
	public void followedBrandsShowTheirRecordAndKeepTheSavedOrder() throws Exception {
		String huawei = new JSONObject(client.post("/brand/useradd", 0, "brandId", "b1", "typeId", "t1", "operation",
				"add", "userToken", token)).getString("id");
		String kindle = new JSONObject(client.post("/brand/useradd", 0, "brandId", "b3", "typeId", "t1", "operation",
				"add", "userToken", token)).getString("id");
		// the 数码 tab (first category) lists both with their follow records, the 家电 tab neither
		JSONArray digital = result("/brand/allBrand", "typeId", "1", "cid", "-1", "cid2", "-1", "start", "1", "mr",
				"20", "userToken", token);
		assertEquals(2, digital.length());
		assertEquals(huawei, digital.getJSONObject(0).getString("attentionId"));
		assertEquals(kindle, digital.getJSONObject(1).getString("attentionId"));
		assertEquals("", result("/brand/allBrand", "typeId", "2", "userToken", token).getJSONObject(0)
				.getString("attentionId"));
		// a sub-category word narrows the tab: 阅读器 (101 + 2) only to Kindle
		assertEquals(1, result("/brand/allBrand", "typeId", "1", "cid2", "103", "userToken", token).length());

		assertEquals("华为 Kindle", myBrands());
		client.post("/brand/sort", 0, "userToken", token, "data",
				new JSONArray().put(new JSONObject().put("", "b3")).put(new JSONObject().put("", "b1")).toString());
		assertEquals("Kindle 华为", myBrands());
		// my brands' products follow the followed brands
		assertEquals(5, new JSONObject(new JSONObject(client.post("/brand/newsProduct", 0, "userToken", token, "start",
				"1", "mr", "20")).getString("result")).getJSONArray("rows").length());
	}

	@Test
	public void brandProductsNarrowByTheChosenCategories() throws Exception {
		JSONArray first = result("/brand/category", "brandId", "b1", "pid", "");
		assertEquals("手机", first.getJSONObject(0).getString("name"));
		String phones = first.getJSONObject(0).getString("id");
		assertEquals(3, result("/brand/product", "brandId", "b1", "cid", phones, "cid2", "0", "start", "1").length());
		// 电脑 names none of the brand's products
		assertEquals(0, result("/brand/product", "brandId", "b1", "cid", first.getJSONObject(1).getString("id"))
				.length());
	}
}
