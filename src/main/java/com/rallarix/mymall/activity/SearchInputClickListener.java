/*
 * Makes the text cursor visible once the search box is tapped. The clicked view is cast to
 * EditText, so this listener must only be attached to an EditText.
 */
package com.rallarix.mymall.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

// 点搜索框才显示光标
final class SearchInputClickListener implements View.OnClickListener {
	private final Activity activity;

	SearchInputClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		((EditText) v).setCursorVisible(true);
	}
}
