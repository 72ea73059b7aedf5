package com.rallarix.mymall.share;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 底部分享面板：每个平台一个按钮，点击后由内容提供者填写分享内容，交给该平台分享，结果回调给监听器。
 */
public class ShareDialog {
	private final Activity activity;
	private final PopupWindow popup;
	private PlatformActionListener actionListener;
	private ShareContentProvider contentProvider;
	private ShareConfig shareConfig = new ShareConfig();
	private ShareContent shareContent = new ShareContent();
	private boolean dialogMode;

	public ShareDialog(Activity activity) {
		this.activity = activity;
		this.popup = new PopupWindow(activity);
	}

	public void setActionListener(PlatformActionListener listener) {
		this.actionListener = listener;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		setActionListener(listener);
	}

	public void setPlatformListener(PlatformActionListener listener) {
		setActionListener(listener);
	}

	public void setContentProvider(ShareContentProvider provider) {
		this.contentProvider = provider;
	}

	public void setShareContentProvider(ShareContentProvider provider) {
		setContentProvider(provider);
	}

	public void setShareConfig(ShareConfig config) {
		this.shareConfig = config;
	}

	public void setShareContent(ShareContent content) {
		this.shareContent = content;
	}

	// 对话框方式：点面板外或返回键关闭
	public void setDialogMode(boolean dialogMode) {
		this.dialogMode = dialogMode;
	}

	public void prepare() {
		initView();
	}

	public void initView() {
		LinearLayout panel = new LinearLayout(activity);
		panel.setOrientation(LinearLayout.HORIZONTAL);
		panel.setBackgroundColor(Color.WHITE);
		int padding = (int) (activity.getResources().getDisplayMetrics().density * 16);
		for (final String name : shareConfig.platforms) {
			TextView button = new TextView(activity);
			button.setText(name);
			button.setGravity(Gravity.CENTER);
			button.setPadding(0, padding, 0, padding);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					share(name);
				}
			});
			panel.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		}
		popup.setContentView(panel);
		popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.setOutsideTouchable(dialogMode);
		popup.setFocusable(dialogMode);
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		popup.showAtLocation(parent, gravity, x, y);
	}

	void share(String name) {
		Platform platform = ShareSDK.getPlatform(name);
		Platform.ShareParams params = new Platform.ShareParams();
		if (contentProvider != null) {
			contentProvider.prepareContent(params, platform);
		}
		shareContent.params = params;
		platform.setPlatformActionListener(actionListener);
		platform.share(params);
		popup.dismiss();
	}
}
