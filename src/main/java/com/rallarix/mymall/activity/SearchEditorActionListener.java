package com.rallarix.mymall.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private BrandAttentionActivity activity;

    SearchEditorActionListener(BrandAttentionActivity activity) {
    	this.activity=activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

	    if (actionId == EditorInfo.IME_ACTION_SEARCH) {

		    // Blank or whitespace-only input restores the grid view; otherwise the untrimmed text
		    // is searched.
		    String keywords = activity.searchInput.getText().toString().trim().toString();
		    if (activity.searchInput.getText().toString() != null && !(keywords.isEmpty())) {
			    activity.gridAdapters.clear();
			    activity.searchBrands(activity.searchInput.getText().toString());
		    } else {
			    // 用户输入为空时，加载原来的内容
			    activity.refreshBrandGrid(activity.brandGrid);
			    
			    activity.typeContainer.setVisibility(View.VISIBLE);
			    activity.emptyText.setVisibility(View.VISIBLE);
			    activity.brandGrid.setVisibility(View.VISIBLE);
			    activity.brandList.setVisibility(View.GONE);
		    }
	    }

	    // Returning false leaves the action unconsumed, so the default editor handling still runs.
	    return false;
    }

}
