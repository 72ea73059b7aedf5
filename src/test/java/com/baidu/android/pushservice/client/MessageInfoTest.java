/*
 * Tests the defaults and setters of MessageInfo and its decoding of image bytes into a Bitmap
 * through toBitmap.
 */
package com.baidu.android.pushservice.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageInfoTest {

	@Test
	public void textFieldsAreEmptyUntilSetAndKeepWhatIsSetNullIncluded() {
		// The second argument is the access token. Passing null gives null back.
		MessageInfo info = new MessageInfo("key", null);
		assertEquals("key", info.getAppKey());
		assertNull(info.getAccessToken());
		// Title, description and url default to "" rather than null, and visibility defaults to
		// true.
		assertEquals("", info.getTitle());
		assertEquals("", info.getDescription());
		assertEquals("", info.getUrl());
		assertTrue(info.isVisible());

		info.setTitle("降价");
		// A null set here is kept as null and not turned back into "".
		info.setDescription(null);
		info.setUrl("http://shop.example/1");
		info.setAccessToken("t");
		info.setAppKey("k2");
		info.setVisible(false);
		assertEquals("降价", info.getTitle());
		assertNull(info.getDescription());
		assertEquals("http://shop.example/1", info.getUrl());
		assertEquals("t", info.getAccessToken());
		assertEquals("k2", info.getAppKey());
		assertEquals(false, info.isVisible());
	}

	@Test
	public void theImageIsDecodedOnlyOnceDataIsSet() {
		MessageInfo info = new MessageInfo("key", "token");
		// With no image data set, toBitmap gives null.
		assertNull(info.toBitmap());

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// Encodes a 3x2 PNG. The width check below shows the bitmap was decoded from these bytes.
		Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		info.setImageData(png.toByteArray());
		Bitmap bitmap = info.toBitmap();
		assertNotNull(bitmap);
		assertEquals(3, bitmap.getWidth());
	}
}
