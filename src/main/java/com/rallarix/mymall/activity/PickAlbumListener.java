/*
 * Avatar option that opens the system image picker over external storage images. It starts the
 * picker from the fragment, so the result comes back to ManCenterFragment with request code 0.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.provider.MediaStore;

import com.rallarix.mymall.myview.ActionSheetDialog;

/**
 * 头像选项“从相册中选择”(请求码 0，返回后裁剪所选图片)
 */
final class PickAlbumListener implements ActionSheetDialog.OnSheetItemClickListener {
	private final ManCenterFragment fragment;

	PickAlbumListener(ManCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(int which) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// Using the fragment's startActivityForResult routes the result to the fragment rather
		// than only to its host activity.
		fragment.startActivityForResult(intent, 0);
	}
}
