/*
 * Builds a popup of share targets from a ShareConfig and shares through ShareSDK when one is
 * clicked. The setters must run before initView (or prepare), because initView reads shareConfig
 * and dialogMode only once; showAtLocation just displays what initView built. A click dismisses
 * the popup and, unless it was the cancel button, looks up the platform by the name stored in the
 * item's tag. It then lets the content provider fill the content and attaches the listener before
 * calling share.
 */
package com.rallarix.mymall.share;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.rallarix.mymall.R;

/**
 * 分享面板：列出各分享平台，点选一个后由内容提供者填写分享内容，交给该平台分享，结果报给平台监听器。
 */
public class ShareDialog implements View.OnClickListener {
	private final Activity activity;
	private final PopupWindow popup;
	private PlatformActionListener actionListener;
	private ShareContentProvider contentProvider;
	private ShareContent shareContent;
	private ShareConfig shareConfig = new ShareConfig();
	private boolean dialogMode;

	public ShareDialog(Activity activity) {
		this.activity = activity;
		this.popup = new PopupWindow(activity);
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.actionListener = listener;
	}

	public void setActionListener(PlatformActionListener listener) {
		setPlatformActionListener(listener);
	}

	public void setPlatformListener(PlatformActionListener listener) {
		setPlatformActionListener(listener);
	}

	public void setContentProvider(ShareContentProvider provider) {
		this.contentProvider = provider;
	}

	public void setShareContentProvider(ShareContentProvider provider) {
		setContentProvider(provider);
	}

	public void setShareContent(ShareContent content) {
		this.shareContent = content;
	}

	public void setShareConfig(ShareConfig config) {
		this.shareConfig = config;
	}

	// 对话框方式：点面板外即关闭
	public void setDialogMode(boolean dialogMode) {
		this.dialogMode = dialogMode;
	}

	/**
	 * 建立面板：每个平台一项，外加取消
	 */
	public void initView() {
		View view = LayoutInflater.from(activity).inflate(R.layout.share_dialog, null);
		LinearLayout platformList = (LinearLayout) view.findViewById(R.id.share);
		// The loop is bounded by platforms.length, so names and icons need at least as many
		// entries or an ArrayIndexOutOfBoundsException is thrown.
		for (int i = 0; i < shareConfig.platforms.length; i++) {
			TextView item = new TextView(activity);
			item.setText(shareConfig.names[i]);
			item.setGravity(Gravity.CENTER);
			item.setCompoundDrawablesWithIntrinsicBounds(0, shareConfig.icons[i], 0, 0);
			// The tag holds the ShareSDK platform name that onClick later passes to share.
			item.setTag(shareConfig.platforms[i]);
			item.setOnClickListener(this);
			platformList.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		view.findViewById(R.id.cancel).setOnClickListener(this);
		popup.setContentView(view);
		popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusability and outside touch are set from dialogMode only when the view is built.
		// Changing the mode afterwards has no effect until initView runs again.
		popup.setFocusable(dialogMode);
		popup.setOutsideTouchable(dialogMode);
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		popup.showAtLocation(parent, gravity, x, y);
	}

	public void prepare() {
		initView();
	}

	@Override
	public void onClick(View v) {
		// Dismissing first closes the panel for the cancel button and platform items alike.
		popup.dismiss();
		if (v.getId() != R.id.cancel) {
			share((String) v.getTag());
		}
	}

	/**
	 * 分享到名为 name 的平台
	 */
	final void share(String name) {
		Platform platform = ShareSDK.getPlatform(name);
		// A preset ShareContent is reused across shares, so the provider's changes to it carry
		// over to the next share. Without a preset, a fresh one is made for each share.
		ShareContent content = shareContent != null ? shareContent : new ShareContent();
		if (contentProvider != null) {
			contentProvider.prepareContent(content, platform);
		}
		// The listener is set again on every share, and a null listener is set as well.
		platform.setPlatformActionListener(actionListener);
		platform.share(content);
	}
}
