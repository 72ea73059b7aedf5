/*
 * Feeds hand-built messages straight to JinNangInfoActivity's handler, with the activity built but
 * not created. It checks that the favourite status received on opening sets both collected flags
 * but leaves insNum alone, while a tapped removal clears the flags and lowers insNum by one.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoHandlerTest {

	/**
	 * Builds a message with the given what and arg1, plus a bundle that carries tag under the key
	 * "tag".
	 */
	private static Message message(int what, int arg1, String tag) {
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = arg1;
		Bundle data = new Bundle();
		data.putString("tag", tag);
		msg.setData(data);
		return msg;
	}

	@Test
	public void onlyATappedHeartChangesThePackageCount() {
		JinNangInfoActivity activity = Robolectric.buildActivity(JinNangInfoActivity.class).get();
		// collectIcon is set by hand because the activity is never created, so no layout supplies
		// it.
		activity.collectIcon = new ImageView(activity);

		// the favourite status on opening: collected, count untouched
		activity.handler.handleMessage(message(101, 0, null));
		assertTrue(activity.isInsCollected);
		assertTrue(activity.insCollectedFlag);
		assertEquals(0, activity.insNum);

		// a tap that removed it
		activity.insCollectChanged = true;
		// With insCollectChanged set, the del message counts as a tap, so insNum goes from 0 to
		// -1.
		activity.handler.handleMessage(message(12, 0, "del"));
		assertFalse(activity.isInsCollected);
		assertFalse(activity.insCollectedFlag);
		assertEquals(-1, activity.insNum);
	}
}
