/*
 * Shows the dialog_heardpic layout inside an AlertDialog and wires its two text options to
 * DialogFirstClickListener and DialogSecondClickListener, each of which receives this listener and
 * the dialog.
 */
package com.rallarix.mymall.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.rallarix.mymall.R;

final class ShowDialogClickListener implements View.OnClickListener {
	
	final ManCenterActivity activity;

	ShowDialogClickListener(ManCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		final AlertDialog dialog = new AlertDialog.Builder(this.activity)
				.create();
		// show() comes first because AlertDialog installs its own content when it is first shown,
		// which would replace a layout set earlier.
		dialog.show();
		final Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_heardpic);
		final TextView takePhotoText = (TextView) window
				.findViewById(R.id.photo);
		final TextView chooseText = (TextView) window
				.findViewById(R.id.camera);
		takePhotoText.setOnClickListener(new DialogFirstClickListener(this,
				dialog));
		chooseText.setOnClickListener(new DialogSecondClickListener(this,
				dialog));
	}
	
}
