/*
 * Shows a friends screen with back and share buttons, starting ShareSDK in onCreate and stopping
 * it in onDestroy. As a ShareContentProvider, it fills the share parameters for each target
 * platform, chosen by substrings of the platform's string form.
 */
package com.rallarix.mymall.activity;

import android.os.Bundle;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.rallarix.mymall.R;
import com.rallarix.mymall.share.ShareContentProvider;
import com.rallarix.mymall.share.ShareDialog;

public class FriendActivity extends MyBaseActivity implements ShareContentProvider {

	ShareDialog shareManager = null;
	View headerView = null;
 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_friends);

		// Paired with stopSDK in onDestroy, so the SDK runs only while this activity exists.
		ShareSDK.initSDK(this);

		headerView =   findViewById(R.id.toolbar_title);
		findViewById(R.id.toolbar_back).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.toolbar_share).setOnClickListener(new ShareClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 释放
		ShareSDK.stopSDK(this);
	}

	@Override
	public void prepareContent(Platform.ShareParams shareParams, Platform platform) {

		String shareTo = platform.toString();

		// WeChat Moments gets a title and link with empty text; Sina Weibo gets a blank title and
		// the link appended to its text; every other platform gets a title, text and link. All of
		// them then receive the same image URL.
		if(shareTo.contains("wechat.moments")) {
			shareParams.setTitle("好物shopdemo 手机购物必备神器");
			shareParams.setText("");
			shareParams.setComment("");
			shareParams.setTitleUrl("http://service.shop.example/sharingActivities/list");
			shareParams.setUrl("http://service.shop.example/sharingActivities/list");

		} else if (shareTo.contains("sina.weibo")) {
			shareParams.setTitle("");
			shareParams.setText("@Shopdemo【好物】好物shopdemo 手机购物必备神器\n" + "http://service.shop.example/sharingActivities/list");

		} else {
			shareParams.setTitle("【好物分享】");
			shareParams.setText("好物shopdemo 手机购物必备神器");
			shareParams.setTitleUrl("http://service.shop.example/sharingActivities/list");
			shareParams.setUrl("http://service.shop.example/sharingActivities/list");
		}

		shareParams.setImageUrl("http://content.shop.example/app/logo.png");
		shareParams.setVenueName("");
	}
}
