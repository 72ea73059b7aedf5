/*
 * Handles a tap on a row of the search screen's list. The tapped text is saved to the matching
 * history and opened in InspirationSearchActivity or StreetSearchActivity, and then the screen
 * finishes. Suggestions win whenever searchSuggestions is non-empty; otherwise the tap refers to
 * the filtered history list for the current mode.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class SearchLenovoItemClickListener implements AdapterView.OnItemClickListener {
	private SearchLenovoActivity activity;
	
	SearchLenovoItemClickListener(SearchLenovoActivity searchLenovoActivity){
		this.activity = searchLenovoActivity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent getIntent = new Intent();
		if(activity.searchType.equals("inspiration")){
			// Suggestion rows are indexed directly, matching the suggestion adapter's top-down
			// order.
			if(activity.searchSuggestions.size() > 0){
				activity.saveInspirationHistory(activity.searchSuggestions.get(position).getPhone());
				getIntent.setClass(activity, InspirationSearchActivity.class);
				getIntent.putExtra("keyword", activity.searchSuggestions.get(position).getPhone());
				activity.startActivity(getIntent);
			}else if(activity.filteredSearchList.size() > 0){
				activity.saveInspirationHistory(activity.filteredSearchList.get(activity.filteredSearchList.size() - 1 - position)
						.getPhone());
				getIntent.setClass(activity, InspirationSearchActivity.class);
				getIntent.putExtra("keyword", activity.filteredSearchList.get(activity.filteredSearchList.size() - 1 - position)
						.getPhone());
				activity.startActivity(getIntent);
			}
		}else{
			if(activity.searchSuggestions.size() > 0){
				activity.saveSearchHistory(activity.searchSuggestions.get(position).getPhone());
				getIntent.setClass(activity, StreetSearchActivity.class);
				getIntent.putExtra("searchW", activity.searchSuggestions.get(position).getPhone());
				// The street search also receives the word as brandDesc, which the history branch
				// below does not set.
				getIntent.putExtra("brandDesc", activity.searchSuggestions.get(position).getPhone());
				getIntent.putExtra("platform", activity.searchType);
				activity.startActivity(getIntent);
			}else if(activity.filteredInspirationList.size() > 0){
				activity.saveSearchHistory(activity.filteredInspirationList.get(activity.filteredInspirationList.size() - 1 - position)
						.getPhone());
				getIntent.setClass(activity, StreetSearchActivity.class);
				getIntent.putExtra("searchW", activity.filteredInspirationList.get(activity.filteredInspirationList.size() - 1 - position)
						.getPhone());
				getIntent.putExtra("platform", activity.searchType);
				activity.startActivity(getIntent);
			}
		}
		// The screen finishes even when both lists are empty and nothing was started.
		activity.finish();
	}

}
