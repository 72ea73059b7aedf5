/*
 * Click handler that opens a logout dialog with a custom layout and wires its two text buttons:
 * cancel gets a DismissDialogListener and confirm gets a LogoutConfirmListener, each given this
 * listener and the dialog.
 */
package com.rallarix.mymall.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.rallarix.mymall.R;

final class AccountDialogListener implements View.OnClickListener {
	final AccountActivity activity;
	
	AccountDialogListener(AccountActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		// The dialog is shown first, and its window's content is then replaced with the logout
		// layout, so both buttons are looked up in that window after show().
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_logout_layout);
		TextView cancelLogout = (TextView) window.findViewById(R.id.cancel_logout);
		TextView confirmLogoutUser = (TextView) window.findViewById(R.id.confirm_logout_user);
		cancelLogout.setOnClickListener(new DismissDialogListener(this, dialog));
		confirmLogoutUser.setOnClickListener(new LogoutConfirmListener(this, dialog));
	}
}
