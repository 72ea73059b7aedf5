package com.rallarix.mymall.stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.android.pushservice.a.b.c;
import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.EncryptUtil;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server's rules, through ApiClient calls made as the app's tasks make them. */
@RunWith(RobolectricTestRunner.class)
public class ShopServerTest {
	private static ShopServer server;
	private final ApiClient client = new ApiClient();

	@BeforeClass
	public static void startServer() throws IOException {
		server = ShopServerFixture.server();
	}

	// as SearchResultTask asks
	private JSONArray search(String mode, String keyword, String filter, int page, int rows) throws Exception {
		return new JSONObject(client.request("/search/searchWisdom", 2, "searchType", mode, "keyword", keyword,
				"mr", Integer.toString(rows), "start", Integer.toString(page), "filter", filter, "imei", "", "userToken", ""))
				.getJSONArray("result");
	}

	@Test
	public void searchFiltersSortsAndPages() throws Exception {
		String cheapFirst = "{\"sort\":\"priceSort,1\",\"rule\":\"\",\"platform\":\"jd,tmall\"}";
		assertEquals("2001", search("wisdom", "(华为)", cheapFirst, 1, 1).getJSONObject(0).getString("productId"));
		assertEquals("1001", search("wisdom", "(华为)", cheapFirst, 2, 1).getJSONObject(0).getString("productId"));
		assertEquals(0, search("wisdom", "(华为)", cheapFirst, 3, 1).length());
		// every word must match
		assertEquals(2, search("wisdom", "(kindle)", "{\"sort\":\"compositeSort,0\",\"rule\":\"\"}", 1, 20).length());
		assertEquals(1, search("wisdom", "(kindle):+白色", "{\"sort\":\"compositeSort,0\",\"rule\":\"\"}", 1, 20).length());
		// the preferential search shows only products on offer, within the price range
		JSONArray offers = search("preferential", "", "{\"sort\":\"compositeSort,0\",\"rule\":\"all\",\"price\":\"0,699\"}", 1, 20);
		assertEquals(3, offers.length());
		for (int i = 0; i < offers.length(); i++) {
			assertTrue(offers.getJSONObject(i).getDouble("price") <= 699);
		}
	}

	private String login(String phone, String password) throws Exception {
		JSONObject json = new JSONObject(client.request("/client/login", 1, "phone", EncryptUtil.encrypt(phone),
				"password", EncryptUtil.encrypt(c.f(password)), "isCombinedLogin", "0"));
		return json.getInt("status") == 0 ? json.getJSONObject("result").getString("token") : null;
	}

	private int register(String phone, String password, String code) throws Exception {
		return new JSONObject(client.post("/client/register", 1, "phone", EncryptUtil.encrypt(phone),
				"password", EncryptUtil.encrypt(c.f(password)), "validCode", code, "area", null)).getInt("status");
	}

	private String code(String phone, String type) throws Exception {
		client.request("/client/getvalidcode", 1, "phone", EncryptUtil.encrypt(phone), "type", type);
		return server.lastValidCode(phone);
	}

	@Test
	public void accountsKeepTheirPasswords() throws Exception {
		String phone = "13900000101";
		String code = code(phone, "0");
		assertEquals(1, register(phone, "secret1", "000000".equals(code) ? "111111" : "000000"));
		assertEquals(0, register(phone, "secret1", code));
		assertEquals(1, register(phone, "secret1", code(phone, "0")));
		assertEquals(null, login(phone, "wrong"));
		String token = login(phone, "secret1");
		JSONObject changed = new JSONObject(client.request("/client/changepwd", 1, "userToken", token,
				"orgpassword", EncryptUtil.encrypt(c.f("secret1")), "password", EncryptUtil.encrypt(c.f("secret2"))));
		assertEquals(0, changed.getInt("status"));
		assertEquals(null, login(phone, "secret1"));
		// a forgotten password is reset with a code sent to a known phone
		JSONObject reset = new JSONObject(client.request("/client/resetpwd", 1, "phone", EncryptUtil.encrypt(phone),
				"password", EncryptUtil.encrypt(c.f("secret3")), "validCode", code(phone, "1")));
		assertEquals(0, reset.getInt("status"));
		assertTrue(login(phone, "secret3") != null);
	}

	@Test
	public void favouritesBelongToTheirUser() throws Exception {
		String phone = "13900000102";
		register(phone, "pw", code(phone, "0"));
		String token = login(phone, "pw");
		// as ModifyFavoriteTask, ProductFavoriteStatusTask, MyCollectLoader and DeleteFavoriteTask ask
		String id = new JSONObject(client.request("/user/modfavorite", 0, "platform", "jd", "productId", "1002",
				"productName", "电饭煲", "operation", "add", "userToken", token)).getString("id");
		JSONObject state = new JSONObject(client.request("/favoritestatus/product", 0, "userToken", token,
				"productId", "1002", "operation", "query"));
		assertTrue(state.getBoolean("result"));
		assertEquals(id, state.getString("id"));
		JSONObject list = new JSONObject(client.request("/user/favoritelist", 0, "userToken", token, "mr", "20", "start", "1"));
		assertEquals(0, list.getInt("message"));
		assertEquals(1, list.getInt("total"));
		client.request("/user/modfavorite", 0, "id", id, "operation", "del", "userToken", token);
		list = new JSONObject(client.request("/user/favoritelist", 0, "userToken", token, "mr", "20", "start", "1"));
		assertEquals(0, list.getJSONArray("result").length());
		// a package favourite (FavoriteUpdateTask) counts for everyone and shows as the user's own
		int before = hotPackage("", "13").getInt("favNum");
		client.request("/inspirationfavorite/favorite", 0, "productId", "0", "packageId", "13", "operation", "add",
				"favorteType", "2", "userToken", token);
		JSONObject mine = hotPackage(token, "13");
		assertTrue(mine.getBoolean("isFavorite"));
		JSONObject anyone = hotPackage("", "13");
		assertFalse(anyone.getBoolean("isFavorite"));
		assertEquals(before + 1, anyone.getInt("favNum"));
		assertEquals(before + 1, mine.getInt("favNum"));
	}

	// as MainActivity.fetchHotPackages asks
	private JSONObject hotPackage(String token, String packageId) throws Exception {
		JSONArray rows = new JSONObject(client.request("/inspirationpackage/hotPackage", 0, "mr", "10", "start", "1",
				"userToken", token)).getJSONObject("result").getJSONArray("rows");
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).getString("packageId").equals(packageId)) {
				return rows.getJSONObject(i);
			}
		}
		throw new AssertionError("package " + packageId + " not listed");
	}
}
