/*
 * Feeds merchant answers straight into BusinessActivity's handler and checks that only an answer
 * for the selected category replaces the grid's items. The activity is built but never created, so
 * the test sets the grid adapter, the category list and the selection by hand. Each answer is
 * placed in tempInfoList before message 201 is handled.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import com.rallarix.mymall.adapter.ThumbnailAdapter;
import com.rallarix.mymall.model.IntStringPair;
import com.rallarix.mymall.model.ItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BusinessHandlerTest {

	private static ArrayList<ItemInfo> answer(int category, String link) {
		ArrayList<ItemInfo> merchants = new ArrayList<ItemInfo>();
		// One merchant whose category is the given one and whose link identifies it in the
		// assertions.
		merchants.add(new ItemInfo(category, 2, "m" + category, "http://img/" + category + ".png", link));
		return merchants;
	}

	@Test
	public void theSelectedCategorysMerchantsAreShownAndAnAnswerForAnotherCategoryIsDropped() {
		BusinessActivity activity = Robolectric.buildActivity(BusinessActivity.class).get();
		activity.gridAdapter = new ThumbnailAdapter(activity, activity.infoList, 100);
		activity.typeList.add(new IntStringPair(7, "数码"));
		activity.typeList.add(new IntStringPair(9, "家电"));
		// selectPos 1 selects category 9, the second entry in typeList.
		activity.selectPos = 1;

		activity.tempInfoList = answer(9, "http://shop/9");
		// handleMessage is called directly, so the answer is processed at once without a looper.
		activity.mHandler.handleMessage(Message.obtain(null, 201));
		assertEquals(1, activity.infoList.size());
		assertEquals("http://shop/9", activity.infoList.get(0).getLinkUrl());

		// an answer that belongs to category 7 while 9 is selected leaves the grid alone
		activity.tempInfoList = answer(7, "http://shop/7");
		activity.mHandler.handleMessage(Message.obtain(null, 201));
		assertEquals("http://shop/9", activity.infoList.get(0).getLinkUrl());
	}
}
