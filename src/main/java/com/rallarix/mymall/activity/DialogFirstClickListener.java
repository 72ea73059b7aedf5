/*
 * Closes the avatar dialog and starts the gallery picker for images from the owner's activity.
 */
package com.rallarix.mymall.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * 头像对话框的第一项：从相册选择图片（请求码 0，返回后裁剪）
 */
final class DialogFirstClickListener implements View.OnClickListener {

	private final ShowDialogClickListener owner;
	private final AlertDialog dialog;

	DialogFirstClickListener(ShowDialogClickListener owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// Request code 0 marks a gallery pick, distinct from the camera's code 1 in
		// DialogSecondClickListener.
		owner.activity.startActivityForResult(intent, 0);
	}
}
