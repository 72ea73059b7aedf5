package com.rallarix.mymall.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
    private BrandAttentionActivity activity;

    SearchTextWatcher(BrandAttentionActivity activity) {
    	this.activity=activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
	    // Empty text restores the grid view, showing tabs, empty text and grid and hiding the
	    // search list. Any other text only shows the clear icon, and searching waits for the
	    // search action.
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
