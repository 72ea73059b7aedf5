/*
 * Closes the avatar dialog and starts the camera, telling it through EXTRA_OUTPUT to write the
 * photo to the activity's headFile.
 */
package com.rallarix.mymall.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

/**
 * 头像对话框的第二项：拍照，照片写入 headFile（请求码 1，返回后裁剪）
 */
final class DialogSecondClickListener implements View.OnClickListener {

	private final ShowDialogClickListener owner;
	private final AlertDialog dialog;

	DialogSecondClickListener(ShowDialogClickListener owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT set, the camera writes the full image to the file instead of returning
		// a thumbnail in the result, so the photo for request code 1 is in headFile.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(owner.activity.headFile));
		owner.activity.startActivityForResult(intent, 1);
	}
}
