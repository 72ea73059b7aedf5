/*
 * Exercises InspirationListActivity's static parse and display steps on hand-made JSON, with the
 * activity built but not created and its list views supplied by hand. The first test shows that a
 * parse while page is 2 appends to itemList, a parse while page is 1 replaces it, and
 * refreshDisplay puts the items into the list's adapter. The second shows that after labels are
 * fetched again, the label that matches selectedSectionToken is the one marked.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InspirationListActivityTest {

	/**
	 * Builds a JSON array with one package per id; for example, rows("1","2") gives two objects
	 * with packageId 1 and 2. A comma is added only once the builder holds more than the opening
	 * bracket.
	 */
	private static String rows(String... ids) {
		StringBuilder json = new StringBuilder("[");
		for (String id : ids) {
			json.append(json.length() > 1 ? "," : "").append("{\"packageId\":\"").append(id)
					.append("\",\"packageTitle\":\"锦囊").append(id).append("\",\"packageImage\":\"\",")
					.append("\"packageType\":\"0\",\"favNum\":\"1\"}");
		}
		return json.append("]").toString();
	}

	private static InspirationListActivity activity() {
		InspirationListActivity activity = Robolectric.buildActivity(InspirationListActivity.class).get();
		// The activity is never created, so the views that the static methods touch are made here.
		activity.listView = new ListView(activity);
		activity.labelListView = new ListView(activity);
		activity.refreshView = new PullToRefreshListView(activity);
		return activity;
	}

	@Test
	public void laterPagesAreAddedToTheListAndAFirstPageReplacesIt() throws Exception {
		InspirationListActivity activity = activity();
		InspirationListActivity.parseItems(activity, rows("1", "2"), true);
		activity.page = 2;
		InspirationListActivity.parseItems(activity, rows("3"), true);
		InspirationListActivity.refreshDisplay(activity);
		assertEquals(3, activity.listView.getAdapter().getCount());
		// Index 2 is the row from page 2, and getTitle returns its package id, 3.
		assertEquals("3", activity.itemList.get(2).getTitle());

		// Setting page back to 1 makes the next parse replace the three items with a single one.
		activity.page = 1;
		InspirationListActivity.parseItems(activity, rows("4"), true);
		InspirationListActivity.refreshDisplay(activity);
		assertEquals(1, activity.itemList.size());
		assertEquals("4", activity.itemList.get(0).getTitle());
	}

	@Test
	public void refetchedLabelsKeepTheChosenLabelChecked() throws Exception {
		InspirationListActivity activity = activity();
		activity.selectedSectionToken = "b";
		String labels = "[{\"labelId\":\"a\",\"labelName\":\"早餐\"},{\"labelId\":\"b\",\"labelName\":\"午餐\"}]";
		activity.inspirationLabelInfo(labels);
		activity.LoadImageLabel(labels);
		InspirationListActivity.applyPendingPage(activity, activity.pendingPage);

		assertEquals(2, activity.labelListView.getAdapter().getCount());
		// isLoggedOut carries the checked mark here: label a is unmarked and b, which matches
		// selectedSectionToken, is marked. getPhone carries the label name.
		assertFalse(activity.drawerItems.get(0).isLoggedOut());
		assertTrue(activity.drawerItems.get(1).isLoggedOut());
		assertEquals("午餐", activity.drawerItems.get(1).getPhone());
	}
}
