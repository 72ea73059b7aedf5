/*
 * Handles the soft keyboard's search action for one of two screens, chosen by which constructor
 * built the listener. For BrandSearchActivity20 it starts a search with the field's text and
 * consumes the action. For BrandAttentionActivity it searches non-blank input, or for blank input
 * restores the type tabs and grid and hides the search list. It then returns false so default
 * handling still runs.
 */
package com.rallarix.mymall.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private BrandAttentionActivity activity;
    private BrandSearchActivity20 searchActivity;

    SearchEditorActionListener(BrandAttentionActivity activity) {
    	this.activity=activity;
    }

    // 智慧搜索：软键盘的搜索键按输入的词搜索
    SearchEditorActionListener(BrandSearchActivity20 activity) {
    	this.searchActivity=activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

	    if (searchActivity != null) {
		    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			    searchActivity.startSearch(v.getText().toString());
			    return true;
		    }
		    return false;
	    }

	    if (actionId == EditorInfo.IME_ACTION_SEARCH) {

		    String keywords = activity.searchInput.getText().toString().trim().toString();
		    // The blank check uses the trimmed text, but the untrimmed text is what gets searched.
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

	    return false;
    }

}
