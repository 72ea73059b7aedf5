/*
 * Checks that parseProductUrl splits a share link's p parameter into platform and item number. The
 * number is kept only for the two platforms the class comment names. It also checks that parseUrl
 * takes the platform from the host and reads id into rid and spm as is.
 */
package com.rallarix.mymall.common.other;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The article's buy button opens Taobao/Tmall items by number and other shops' pages by link. */
@RunWith(RobolectricTestRunner.class)
public class CoordinateConverterTest {

	@Test
	public void productLinksGiveThePlatformAndOnlyTaobaoOrTmallItemNumbers() {
		// p holds the platform followed by digits, here platform tmall and number 2001.
		Map<String, String> tmall = CoordinateConverter.parseProductUrl(
				"http://share.store.example:90/product/template?type=product&p=tmall2001");
		assertEquals("tmall", tmall.get("platform"));
		assertEquals("2001", tmall.get(""));

		Map<String, String> jd = CoordinateConverter.parseProductUrl(
				"http://share.store.example:90/product/template?type=product&p=jd1002");
		assertEquals("jd", jd.get("platform"));
		// For any other platform the number entry is empty.
		assertEquals("", jd.get(""));

		Map<String, String> page = CoordinateConverter.parseUrl("https://item.taobao.com/item.htm?id=55&spm=x");
		assertEquals("taobao", page.get("platform"));
		assertEquals("55", page.get("rid"));
		assertEquals("x", page.get("spm"));
	}
}
