/*
 * Runs ApiClient against the stub shop server: one request per host type 0, 1 and 2, a long
 * gzipped answer, and logout on status -1 outside login. It also checks that every host throws
 * IOException once the server is stopped. The server starts once per class and is rebound after
 * the stop test.
 */
package com.rallarix.mymall.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.rallarix.mymall.stub.server.ShopServer;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
	private static ShopServer server;

	@BeforeClass
	public static void startServer() throws IOException {
		server = ShopServerFixture.server();
	}

	@Test
	public void eachHostAnswers() throws Exception {
		ApiClient client = new ApiClient(RuntimeEnvironment.getApplication());
		// type 0: the business host, as HelpFetchTask asks
		assertEquals(0, new JSONObject(client.request("/user/help", 0, null)).getInt("status"));
		// type 1: the sso host over https, as ForgetValidCodeTask asks
		JSONObject code = new JSONObject(client.request("/client/getvalidcode", 1, "phone",
				EncryptUtil.encrypt("13900000001"), "type", "0"));
		// request takes a path, the host type, then key/value pairs; the code returned must equal
		// the one the server stored for the phone.
		assertEquals(server.lastValidCode("13900000001"), code.getString("result"));
		// type 2: the search host, as SearchKeywordTask asks
		JSONObject counts = new JSONObject(client.request("/search/searchwordTotalplatform", 2, "keyword", "(手机)",
				"filter", "", "imei", "", "userToken", ""));
		// The stub answers this keyword with five entries.
		assertEquals(5, counts.getJSONArray("result").length());
	}

	@Test
	public void longAnswerArrivesGzippedUnder700() throws Exception {
		// every product with its price history: longer than the server sends unzipped
		String json = new ApiClient().request("/search/searchWisdom", 2, "searchType", "wisdom", "keyword", "",
				"mr", "20", "start", "1", "filter", "{\"sort\":\"compositeSort,0\",\"rule\":\"\"}");
		// Over 4096 bytes, so it arrives gzipped and the client must unzip it before parsing.
		assertTrue(json.getBytes(StandardCharsets.UTF_8).length > 4096);
		assertEquals(10, new JSONObject(json).getJSONArray("result").length());
	}

	@Test
	public void statusMinusOneLogsOutExceptOnLogin() throws Exception {
		UserSession.init(RuntimeEnvironment.getApplication());
		UserSession session = UserSession.getInstance();
		session.restoreSession(RuntimeEnvironment.getApplication());
		// A logged-in session whose token the server does not know.
		session.saveLogin("token-the-server-never-gave", "13900000002", "x", "");
		ApiClient client = new ApiClient(RuntimeEnvironment.getApplication());
		// an unbound third-party sign-in answers -1 too, but login keeps the session
		client.request("/client/login", 1, "isCombinedLogin", "1", "combinedLoginPlatform", "qq", "combinedLoginName", "nobody");
		assertTrue(session.isLoggedIn());
		// The unknown token gets -1, and outside login that clears the session: not logged in,
		// token "".
		JSONObject json = new JSONObject(client.request("/user/favoritelist", 0, "userToken", session.getToken(), "mr", "20", "start", "1"));
		assertEquals(-1, json.getInt("status"));
		assertFalse(session.isLoggedIn());
		assertEquals("", session.getToken());
	}

	@Test
	public void hostsThatDoNotAnswerThrow() throws Exception {
		ApiClient client = new ApiClient();
		server.stop();
		try {
			for (int type = 0; type < 3; type++) {
				// Copied into a final local so the lambda can capture it.
				final int host = type;
				assertThrows(IOException.class, () -> client.request("/user/help", host, null));
			}
		} finally {
			// Rebinding in finally keeps the server up for tests JUnit runs after this one.
			server.bind();
		}
	}
}
