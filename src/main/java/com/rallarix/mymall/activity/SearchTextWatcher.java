/*
 * Reacts after each edit of a search field for one of two screens, chosen by constructor. For
 * BrandSearchActivity20, whitespace-only text hides the result list and shows the history view,
 * and any other text starts a query. For BrandAttentionActivity, an empty field hides the clear
 * icon and brings back the type tabs and brand grid in place of the search list.
 */
package com.rallarix.mymall.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
    private BrandAttentionActivity activity;
    private BrandSearchActivity20 searchActivity;

    SearchTextWatcher(BrandAttentionActivity activity) {
    	this.activity=activity;
    }

    // 智慧搜索：有字时查联想词，清空后回到热搜词和历史
    SearchTextWatcher(BrandSearchActivity20 activity) {
    	this.searchActivity=activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
	    if (searchActivity != null) {
		    if (s.toString().trim().length() == 0) {
			    searchActivity.resultListView.setVisibility(View.GONE);
			    searchActivity.historyScrollView.setVisibility(View.VISIBLE);
		    } else {
			    BrandSearchActivity20.startQuery(searchActivity);
		    }
		    return;
	    }
	    // The length here is not trimmed, so a field of only spaces shows the clear icon and
	    // leaves the current view as it is.
	    if (s.length() == 0) {
		    activity.clearSearchIcon.setVisibility(View.GONE);
		    activity.refreshBrandGrid(activity.brandGrid);
		    
		    activity.typeContainer.setVisibility(View.VISIBLE);
		    activity.emptyText.setVisibility(View.VISIBLE);
		    activity.brandGrid.setVisibility(View.VISIBLE);
		    activity.brandList.setVisibility(View.GONE);
	    } else {
		    activity.clearSearchIcon.setVisibility(View.VISIBLE);
	    }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
