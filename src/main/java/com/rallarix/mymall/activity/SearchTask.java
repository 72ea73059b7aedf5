package com.rallarix.mymall.activity;

import com.rallarix.mymall.session.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs a list screen's search off the UI thread: the 商城 tab's next page of scenes for a gesture
 * (JinNangFragment.requestItems), or a page of the cheap search's products (preferential products
 * of the chosen category, in the chosen sort and price range; pageNumber is the page), handed to its
 * handler as 200 with the products' text, or 1000.
 */
final class SearchTask implements Runnable {
	private JinNangFragment fragment;
	private String gesture;
	private SearchCheapActivity cheapActivity;
	private int type;

	SearchTask(JinNangFragment fragment, String gesture) {
		this.fragment = fragment;
		this.gesture = gesture;
	}

	SearchTask(SearchCheapActivity cheapActivity, int type) {
		this.cheapActivity = cheapActivity;
		this.type = type;
	}

	@Override
	public void run() {
		if (fragment != null) {
			JinNangFragment.requestItems(fragment, gesture);
		} else if (cheapActivity != null) {
			SearchCheapActivity activity = cheapActivity;
			JSONObject filter = new JSONObject();
			try {
				filter.put("sort", activity.currentSort + "," + activity.priceSortOrder);
				filter.put("rule", CategoryClickListener.selected(activity));
				filter.put("platform", activity.platformFilter);
				filter.put("price", activity.minPrice + "," + activity.maxPrice);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			new RequestTask(activity.handler, 200, type, false, "/search/searchWisdom", 2, "searchType", "preferential",
					"keyword", activity.searchKeyword, "mr", "20", "start", Integer.toString(activity.pageNumber),
					"filter", filter.toString()).run();
		}
	}
}
