/*
 * Handles the keyboard search action on the search box: saves the query to the matching history,
 * opens the results screen and closes this screen.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchLenovoEditorActionListener implements TextView.OnEditorActionListener {
	private SearchLenovoActivity activity;

	SearchLenovoEditorActionListener(SearchLenovoActivity searchLenovoActivity){
		this.activity = searchLenovoActivity;
	}
	
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if(actionId == EditorInfo.IME_ACTION_SEARCH){
			Intent searchIntent = new Intent();
			// Inspiration mode opens InspirationSearchActivity even when the text is empty. Other
			// modes open StreetSearchActivity, passing the query and the search type as platform,
			// but only when the text is non-empty.
			if(activity.searchType.equals("inspiration")){
				activity.saveInspirationHistory(activity.searchInput.getText().toString());
				searchIntent.setClass(activity, InspirationSearchActivity.class);
				searchIntent.putExtra("keyword", activity.searchInput.getText().toString());
				activity.startActivity(searchIntent);
			}else{
				searchIntent.setClass(activity, StreetSearchActivity.class);
				if(activity.searchInput.getText().toString().length()!=0){
					activity.saveSearchHistory(activity.searchInput.getText().toString());
					searchIntent.putExtra("searchW", activity.searchInput.getText().toString());
					searchIntent.putExtra("platform", activity.searchType);
					activity.startActivity(searchIntent);
				}
			}
			// The screen finishes on every search action, including an empty non-inspiration query
			// that starts nothing.
			activity.finish();
		}
		return false;
	}

}
