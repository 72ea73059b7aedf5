/*
 * Switches the street search input between the tag views and the tags as editable text. The tags
 * are joined with single spaces, so ["red", "shoe"] becomes "red shoe".
 */
package com.rallarix.mymall.activity;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;

final class SearchToggleClickListener implements View.OnClickListener {
	private StreetSearchActivity activity;

	SearchToggleClickListener(StreetSearchActivity streetSearchActivity) {
		activity = streetSearchActivity;
	}

	public final void onClick(View view) {
		activity.searchEdit.setCursorVisible(true);
		// With no tag views, only the cursor is made visible.
		if (activity.searchHistoryContainer.getChildCount() > 0) {
			String tagStr = com.baidu.android.pushservice.a.b.c.join(" ", activity.searchTags);

			if (activity.searchHistoryContainer.getVisibility() == View.VISIBLE) {
				activity.searchEdit.setText(tagStr);
				activity.searchHistoryContainer.setVisibility(View.GONE);
				activity.tagScroller.setVisibility(View.GONE);
				CharSequence text = activity.searchEdit.getText();
				if (text instanceof Spannable) {
					Spannable spanText = (Spannable) text;
					// Puts the caret after the last character so typing continues the joined text.
					Selection.setSelection(spanText, text.length());
				}
			} else {
				// The screen returns to tag view only while the text still equals the joined tags;
				// edited text stays in the input.
				if (activity.searchEdit.getText().toString().equals(tagStr)) {
					activity.searchEdit.setCursorVisible(false);
					activity.searchEdit.setText("");
					activity.searchHistoryContainer.setVisibility(View.VISIBLE);
					if (activity.tagCount > 0) {
						activity.tagScroller.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
}
