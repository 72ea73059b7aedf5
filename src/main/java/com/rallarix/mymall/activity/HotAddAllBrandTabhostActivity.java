/*
 * Hosts two tabs, HotBrandActivity and AllBrandActivity20, whose contents are activities run
 * inside this one through a LocalActivityManager. onCreate builds the header, the tabs and their
 * listeners. Each lifecycle callback is forwarded to the manager, so the embedded activities
 * pause, stop and are destroyed together with the host. styleTabs colours the indicators and asks
 * the selected tab's static instance to refresh. onStart gathers the values that saveSession
 * writes out as page-visit and session records on stop.
 */
package com.rallarix.mymall.activity;

import android.annotation.SuppressLint;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.session.AppUtils;

import org.xutils.common.util.DensityUtil;

@SuppressLint({ "ResourceAsColor", "ResourceAsColor" })
public class HotAddAllBrandTabhostActivity extends MyBaseActivity {

	TabHost tabHost;
	private RelativeLayout contentLayout;
	private String userId;
	String pageTag;
	private String cityId;
	private String extraTag;
	private String sessionId;
	String deviceId;
	private String entryType;
	private LocalActivityManager localActivityManager;

	// Only the first down event of a back press (repeat count 0) is intercepted: it returns result
	// code 7 with the launching intent and finishes. Every other key event goes to the default
	// dispatch.
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 捕捉返回事件按钮
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			setResult(7, getIntent());
			finish();
			return false;
		}
		return super.dispatchKeyEvent(event);
	}

	// Each tab's content is an activity started from an intent carrying "tabHost" = true, which
	// HotBrandActivity reads to hide its own back button.
	private void tabHostFactory(String name, String indicator, Class<?> clas) {
		TabHost.TabSpec spec = tabHost.newTabSpec(name);
		spec.setIndicator(indicator);
		Intent hotInspiration = new Intent(getApplicationContext(), clas);
		hotInspiration.putExtra("tabHost", true);
		spec.setContent(hotInspiration);
		tabHost.addTab(spec);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setStatusBarColor(R.color.tn_tap_bg);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hot_all_add_tabhost_layout);
		tabHost = (TabHost) findViewById(R.id.tabhost);
		contentLayout = (RelativeLayout) findViewById(R.id.content);
		contentLayout.setBackgroundColor(Color.parseColor(""));
		// 返回点击事件
		findViewById(R.id.backLayout).setOnClickListener(
				new HotAddBackClickListener(this));
		// 右上角点击事件
		View action = findViewById(R.id.head_action_layout);
		action.setVisibility(View.VISIBLE);
		action.setOnClickListener(new HotAddActionClickListener(this));

		// The manager is created and given dispatchCreate before tabHost.setup receives it,
		// because intent-based tabs are launched through it as soon as addTab runs.
		localActivityManager = new LocalActivityManager(
				this, false);
		localActivityManager.dispatchCreate(savedInstanceState);
		tabHost.setup(localActivityManager);
		tabHostFactory("tab1", "", HotBrandActivity.class);
		tabHostFactory("tab2", "", AllBrandActivity20.class);

		// Styling runs after both tabs exist, so the loop covers both indicators and refreshes
		// whichever tab is current at start-up.
		styleTabs(tabHost);
		tabHost.setOnTabChangedListener(new HotAddTabChangeListener(this));

	}

	final void styleTabs(TabHost tabhost) {
		// The selected and unselected branches set the same background, so only the text colour
		// state list tells them apart.
		for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
			// 修改tabhost的样式
			View localView = tabhost.getTabWidget().getChildAt(i);
			TextView localtv = (TextView) tabhost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);
			localtv.setTextSize(18);
			localtv.setSingleLine();
			localtv.setWidth(DensityUtil.dip2px(80));
			if (tabhost.getCurrentTab() == i) {// 选中
				localView.setBackgroundDrawable(getResources().getDrawable(
						R.color.tn_tab_current_bg));
				localtv.setTextColor(this.getResources().getColorStateList(
						R.color.select_topbar_text_color));
				// Index 0 maps to HotBrandActivity and any other index to AllBrandActivity20,
				// matching the order the tabs were added; the null checks cover a tab whose
				// activity has not been created yet.
				if (i == 0) {
					if (HotBrandActivity.instance != null) {
						HotBrandActivity.instance.refreshIfCityChanged();
					}
				} else {
					if (AllBrandActivity20.instance != null) {
						AllBrandActivity20.instance.refreshIfChanged();
					}
				}
			} else {// 不选中
				localView.setBackgroundDrawable(getResources().getDrawable(
						R.color.tn_tab_current_bg));
				localtv.setTextColor(this.getResources().getColorStateList(
						R.color.select_topbar_text_color_normal));
			}
		}
	}

	@Override
	protected void onResume() {
		// Refreshes the all-brands tab on every resume, whichever tab is showing, before the
		// embedded activities are resumed.
		if (AllBrandActivity20.instance != null) {
			AllBrandActivity20.instance.refreshIfChanged();
		}
		super.onResume();
		localActivityManager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Passing isFinishing tells the embedded activities whether the host is being closed
		// rather than just paused.
		localActivityManager.dispatchPause(isFinishing());
	}

	@Override
	protected void onStart() {
		super.onStart();
		// deviceId is a fresh timestamp on each start, and a new session tag is stored only when
		// AppUtils reports that a session must begin.
		userId = AppUtils.getUserId(getApplicationContext());
		pageTag = "";
		deviceId = AppUtils.getTimestamp();
		cityId = UserSession.getInstance().getCityId();
		if (AppUtils.needsSessionStart(getApplicationContext())) {
			extraTag = AppUtils.getTimestamp();
			AppUtils.setSessionState(getApplicationContext(), false, extraTag);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		localActivityManager.dispatchStop();
		saveSession();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		localActivityManager.dispatchDestroy(isFinishing());
	}

	// Always records a page visit stamped with a new timestamp. Only when the app has left the
	// foreground or the screen is off does it also record a session end under the stored tag and
	// set the session flag to true.
	final void saveSession() {
		sessionId = AppUtils.getTimestamp();
		AppUtils.recordPageVisit(getApplicationContext(), userId, pageTag, "", "", deviceId,
				sessionId, cityId);
		boolean onScreen = ((PowerManager) getApplicationContext()
				.getSystemService(Context.POWER_SERVICE)).isScreenOn();
		if (!(AppUtils.isAppForeground(getApplicationContext())) || !onScreen) {
			entryType = AppUtils.getTimestamp();
			extraTag = AppUtils.getSessionTag(getApplicationContext());
			AppUtils.recordSessionEnd(getApplicationContext(), userId, pageTag,
					extraTag, entryType, cityId);
			AppUtils.setSessionState(getApplicationContext(), true, extraTag);
		}
	}
}
