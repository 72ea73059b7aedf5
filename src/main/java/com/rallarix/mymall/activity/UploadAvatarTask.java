/*
 * Uploads the avatar file on the calling thread with HeadUploader, handing it the fragment's
 * handler for the result. avatarFile must already hold the saved image before this runs.
 */
package com.rallarix.mymall.activity;

import com.rallarix.mymall.common.HeadUploader;

/**
 * 把裁剪保存好的头像文件上传到 /client/headupload，结果交给个人中心的 handler
 */
final class UploadAvatarTask implements Runnable {
	private final ManCenterFragment fragment;

	UploadAvatarTask(ManCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		new HeadUploader(fragment.activity, fragment.handler).uploadHead("https://sso.shop.example:8443/client/headupload",
				fragment.avatarFile.toString(), fragment.handler);
	}
}
