package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.EncryptUtil;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyMainBrandActivityTest {
	private static String token;

	/** A member of the test's own who follows two brands. */
	@BeforeClass
	public static void signIn() throws Exception {
		ShopServerFixture.server();
		ApiClient client = new ApiClient();
		String phone = EncryptUtil.encrypt("13900000518"), password = EncryptUtil.encrypt("pw");
		client.post("/client/getvalidcode", 1, "phone", phone, "type", "0");
		client.post("/client/register", 1, "phone", phone, "password", password, "validCode",
				ShopServerFixture.server().lastValidCode("13900000518"));
		token = new JSONObject(client.post("/client/login", 1, "phone", phone, "password", password, "isCombinedLogin", "0"))
				.getJSONObject("result").getString("token");
		for (String brand : new String[] { "b1", "b2" }) {
			client.post("/brand/useradd", 0, "brandId", brand, "typeId", "", "operation", "add", "userToken", token);
		}
	}

	@After
	public void signOut() {
		UserSession.getInstance().token = "";
	}

	@Test
	public void onALaterStartAProductRowOpensItsPageAndTheFloatButtonMyBrands() {
		UserSession.getInstance().token = token;
		RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).edit().putBoolean("fristBrand", false).commit();
		MyMainBrandActivity activity = Robolectric.buildActivity(MyMainBrandActivity.class).setup().get();
		BackgroundWork.until(() -> activity.productList.size() > 2);
		int row = 0;
		while (String.valueOf(activity.productList.get(row).get("source")).matches("taobao|tmall")) {
			row++;
		}
		Map<String, Object> product = activity.productList.get(row);
		activity.listView.performItemClick(null, row + activity.listView.getHeaderViewsCount(), row);
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(OtherWebviewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(product.get("pid"), page.getStringExtra("productId"));

		activity.floatButton.performClick();
		assertEquals(MyBrandActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
