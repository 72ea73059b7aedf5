/*
 * Starts the camera so the photo is written straight into the fragment's avatarFile. Request code
 * 1 lets the fragment recognise the capture when it returns. The which argument is ignored.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.rallarix.mymall.myview.ActionSheetDialog;

/**
 * 头像选项“拍照”：照片写入 avatarFile(请求码 1，返回后裁剪)
 */
final class TakePhotoListener implements ActionSheetDialog.OnSheetItemClickListener {
	private final ManCenterFragment fragment;

	TakePhotoListener(ManCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(int which) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fragment.avatarFile));
		fragment.startActivityForResult(intent, 1);
	}
}
