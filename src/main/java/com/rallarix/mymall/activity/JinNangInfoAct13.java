/*
 * Article detail screen whose NetworkMonitor, attached to the content layout, runs only between
 * onStart and onStop. The back, collection and help buttons all report to onClick, but only the
 * back button acts, by finishing the activity.
 */
package com.rallarix.mymall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.NetworkMonitor;

import java.util.ArrayList;

public class JinNangInfoAct13 extends Activity implements View.OnClickListener {
	private LinearLayout container;// 容器
	private NetworkMonitor statsHelper;// 网络监测
	private ImageView backButton, actionButton, helpButton;

	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	private ArrayList<Object> inspirationList = new ArrayList<Object>();
	private ArrayList<Object> articleList = new ArrayList<Object>();
	/**
	 * Message handling for this screen lives in ArticleHandler, which is built with this activity.
	 */
	private Handler handler = new ArticleHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_jin_nang_info_13);

		container = (LinearLayout) findViewById(R.id.layout_content);
		statsHelper = new NetworkMonitor(this, container);
		findViewById(R.id.txt_title);
		findViewById(R.id.title_bar);
		backButton = (ImageView) findViewById(R.id.btn_back);
		actionButton = (ImageView) findViewById(R.id.iv_mine_collection);
		helpButton = (ImageView) findViewById(R.id.btn_help);

		backButton.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
	}

	/**
	 * Monitoring follows the visible lifetime: each onStart start is paired with a stop in onStop.
	 */
	protected void onStart() {
		super.onStart();
		this.statsHelper.startMonitoring();
	}

	protected void onStop() {
		super.onStop();
		this.statsHelper.stopMonitoring();
	}
}
