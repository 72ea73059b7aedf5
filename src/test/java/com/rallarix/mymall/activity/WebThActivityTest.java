package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebThActivityTest {

	@Test
	public void aNumberedTaobaoOrTmallItemLeavesThePageAndOtherLinksOpenInIt() {
		String page = "http://share.store.example:90/product/template?type=product&p=";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebThActivity.class).putExtra("", page).putExtra("type", "10");
		WebThActivity activity = Robolectric.buildActivity(WebThActivity.class, intent).setup().get();
		WebViewClient client = shadowOf(activity.webView).getWebViewClient();

		assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://detail.tmall.com/item.htm?id=2001"));
		assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://item.taobao.com/item.htm?id=4001"));
		assertEquals(page, shadowOf(activity.webView).getLastLoadedUrl());

		client.shouldOverrideUrlLoading(activity.webView, "https://item.taobao.com/item.htm?id=x4001");
		assertEquals("https://item.taobao.com/item.htm?id=x4001", shadowOf(activity.webView).getLastLoadedUrl());
	}
}
