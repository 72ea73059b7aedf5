package com.rallarix.mymall.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Shows the packages of the tapped label: that label alone is checked, the list reloads from page 1
 * in keyword mode with the label id, and the drawer closes.
 */
final class LabelItemClickListener implements AdapterView.OnItemClickListener {
	private InspirationSearchActivity activity;

	LabelItemClickListener(InspirationSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		for (int i = 0; i < activity.labelList.size(); i++) {
			activity.labelList.get(i).setLoggedOut(i == position);
		}
		activity.labelAdapter.notifyDataSetChanged();
		activity.isKeywordMode = true;
		activity.searchKeyword = activity.labelList.get(position).getToken();
		activity.loadingDialog.show();
		InspirationSearchActivity.resetPageIndex(activity, 1);
		InspirationSearchActivity.reloadByKeyword(activity, 1, activity.searchKeyword);
		activity.drawerLayout.closeDrawers();
	}
}
