/*
 * Runs after each edit of the search box. An empty box hides the clear button and reloads the
 * history for the current search type. Non-empty text shows the button and, outside inspiration
 * mode, requests fresh suggestions.
 */
package com.rallarix.mymall.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchLenovoTextWatcher implements TextWatcher {
	private SearchLenovoActivity activity;
	
	SearchLenovoTextWatcher(SearchLenovoActivity searchLenovoActivity){
		this.activity = searchLenovoActivity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		if(s.length() == 0){
			activity.clearButton.setVisibility(View.GONE);
			if(activity.searchType.equals("inspiration")){
				activity.loadInspirationHistory();
			}else{
				activity.loadSearchHistory();
			}
		}else{
			activity.clearButton.setVisibility(View.VISIBLE);
			if(!activity.searchType.equals("inspiration")){
				// Inspiration mode never fetches suggestions while the user types.
				SearchLenovoActivity.loadSuggestions(activity);
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		
	}

}
