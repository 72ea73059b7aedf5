/*
 * Shows the cursor in the demand input when the field is clicked; the submit listener hides it
 * again.
 */
package com.rallarix.mymall.activity;

import android.view.View;

final class AskHelpFocusListener implements View.OnClickListener {
	private AskHelpActivity activity;

	AskHelpFocusListener(AskHelpActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		activity.demandEdit.setCursorVisible(true);
	}
}
