/*
 * Checks how the flash-sale page's WebViewClient handles its links. The test loads the page the
 * activity opens, takes every href in it and sends each one to shouldOverrideUrlLoading. Links to
 * numbered Taobao or Tmall items go to the trade service. Any other link loads in the same
 * WebView.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import com.alibaba.sdk.android.trade.UnpaidItemService;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebThActivityTest {

	@BeforeClass
	public static void startServer() throws IOException {
		// Runs once before the test; the page the activity loads is fetched from this server.
		ShopServerFixture.server();
	}

	@Test
	public void theFlashSalePagesNumberedTaobaoOrTmallItemsLeaveThePageAndOtherLinksOpenInIt() throws IOException {
		// the flash-sale strip's "more" (MsMoreClickListener) with the page the strip's answer names
		String page = "http://share.store.example:90/product/template?type=panicbuy&p=";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebThActivity.class).putExtra("", page).putExtra("type", "11");
		WebThActivity activity = Robolectric.buildActivity(WebThActivity.class, intent).setup().get();
		WebViewClient client = shadowOf(activity.webView).getWebViewClient();
		String html;
		// Reads the same page the WebView was given, straight from the server, so its links can be
		// replayed.
		try (InputStream in = new URL(shadowOf(activity.webView).getLastLoadedUrl()).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}

		int items = 0;
		int pages = 0;
		// Captures each double-quoted href value in order.
		Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
		while (link.find()) {
			// Unescapes &amp; so the link matches what the WebView itself would pass on.
			String url = link.group(1).replace("&amp;", "&");
			// Every link is expected to be taken over by the client, whichever way it is handled.
			assertTrue(client.shouldOverrideUrlLoading(activity.webView, url));
			if (url.contains("item.htm?id=")) {
				// For an item link, the digits after "id=" must equal the item number the trade
				// service recorded.
				assertEquals(url.substring(url.indexOf("id=") + 3), Long.toString(UnpaidItemService.lastItemId));
				items++;
			} else {
				// Any other link is loaded into the same WebView, so it becomes the last loaded
				// URL.
				assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
				pages++;
			}
		}
		// The page must hold at least two item links and one other link.
		assertTrue(items > 1 && pages > 0);

		client.shouldOverrideUrlLoading(activity.webView, "https://item.taobao.com/item.htm?id=x1");
		// An id that is not numeric is not handed to the trade service; the page loads in the
		// WebView instead.
		assertEquals("https://item.taobao.com/item.htm?id=x1", shadowOf(activity.webView).getLastLoadedUrl());
	}
}
