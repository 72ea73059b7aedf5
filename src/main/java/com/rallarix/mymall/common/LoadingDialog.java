/*
 * A centered, non-cancel-on-outside-touch loading dialog using the loading_main layout.
 * createDialog builds a new dialog each time and stores it in a static field. When the window
 * gains focus, the frame animation in that layout's image background starts.
 */
package com.rallarix.mymall.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;

import com.rallarix.mymall.R;

public final class LoadingDialog extends Dialog {

	/**
	 * Always the most recently created dialog. onWindowFocusChanged reads this field, not the
	 * dialog receiving the call.
	 */
	private static LoadingDialog instance = null;

	private LoadingDialog(Context context, int theme) {
		super(context, R.style.DialogLoading);
	}

	public static LoadingDialog createDialog(Context context) {
		instance = new LoadingDialog(context, R.style.DialogLoading);
		instance.setContentView(R.layout.loading_main);
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;
		instance.setCanceledOnTouchOutside(false);
		return instance;
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		if (instance != null) {
			ImageView imageView = (ImageView) instance.findViewById(R.id.loadingImageView);
			AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
			animationDrawable.start();
		}
	}
}
