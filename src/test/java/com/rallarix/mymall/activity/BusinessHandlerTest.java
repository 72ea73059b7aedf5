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
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BusinessHandlerTest {

	private static Map<String, Object> cached(String id, String link) {
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("id", id);
		row.put("result", "[{\"id\":1,\"imageUrl\":\"http://img/" + id + ".png\",\"link\":\"" + link + "\",\"name\":\"m" + id + "\"}]");
		return row;
	}

	@Test
	public void selectedCategoryShowsItsCachedMerchantsAndDropsAnswersForAnotherCategory() {
		BusinessActivity activity = Robolectric.buildActivity(BusinessActivity.class).get();
		activity.gridAdapter = new ThumbnailAdapter(activity, activity.infoList, 100);
		activity.typeList.add(new IntStringPair(7, "数码"));
		activity.typeList.add(new IntStringPair(9, "家电"));
		activity.selectPos = 1;
		activity.mstrNavList.add(cached("7", "http://shop/7"));
		activity.mstrNavList.add(cached("9", "http://shop/9"));

		activity.mHandler.handleMessage(Message.obtain(null, 301));
		assertEquals(1, activity.infoList.size());
		assertEquals("http://shop/9", activity.infoList.get(0).getImageUrl());

		// a network answer that belongs to category 7 while 9 is selected leaves the grid alone
		ArrayList<ItemInfo> answer = new ArrayList<ItemInfo>();
		answer.add(new ItemInfo(7, 2, "http://img/x.png", "http://shop/x", "x"));
		activity.tempInfoList = answer;
		activity.mHandler.handleMessage(Message.obtain(null, 201));
		assertEquals("http://shop/9", activity.infoList.get(0).getImageUrl());
	}
}
