/*
 * Hosts two pages in a TabHost backed by a LocalActivityManager: MyBrandInfoActivity on the first
 * tab and AllBrandActivity20 on the second, each started with a "tabHost" extra. The host's pause,
 * resume, stop and destroy callbacks are passed on to the manager so the embedded pages follow the
 * host's lifecycle. styleTabs restyles every tab and asks the selected page's static instance to
 * reload when the city or user has changed. onStart fills memberId, deviceId and userId, which
 * reportState then sends from onStop.
 */
package com.rallarix.mymall.activity;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.session.AppUtils;

import org.xutils.common.util.DensityUtil;

public class MyBrandActivity extends MyBaseActivity {

    private ImageView backButton;
    private RelativeLayout titleBar;
    TabHost tabHost;
    private LocalActivityManager localActivityManager;
    private TextView titleText;
    private String memberId;
    private String sessionId;
    private String userId;
    private String cityId;
    private String lastCityId;
    String keyword = "";


    String deviceId;

    /**
     * Runs from onStop, so it uses the ids onStart set; every call makes a new session id for the
     * main report, and the city report is sent only when the user is not logged in or the screen
     * is off.
     */
    final void reportState() {
        sessionId = AppUtils.newRequestId();
        AppUtils.sendReport(getApplicationContext(), memberId, keyword, "", "", deviceId, sessionId,userId);

        android.os.PowerManager pm = (PowerManager) getApplicationContext().getSystemService(
                Context.POWER_SERVICE);
        boolean isscreenon = pm.isScreenOn();
        if (!AppUtils.isLoggedIn(getApplicationContext()) || !isscreenon) {
            lastCityId = AppUtils.newRequestId();
            cityId = AppUtils.getCityId(getApplicationContext());
            AppUtils.sendCityReport(getApplicationContext(), memberId, keyword, cityId, lastCityId,userId);
            AppUtils.updateCity(getApplicationContext(), true, cityId);
        }
    }

    /**
     * Loops over every tab indicator; both branches set the same background, so only the text
     * colour marks the selection, and the selected page gets a refresh check.
     */
    final void styleTabs(TabHost tabHost) {
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            View view = tabHost.getTabWidget().getChildAt(i);

            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
                    .findViewById(android.R.id.title);

            tv.setTextSize(18);
            tv.setSingleLine();
            // 80 dp is converted to pixels for the current density, so the tab keeps the same
            // physical width on every screen.
            tv.setWidth(DensityUtil.dip2px(80));

            // 选中状态
            if (tabHost.getCurrentTab() == i) {
                view.setBackgroundDrawable(getResources().getDrawable(
                        R.color.substance_tab_bg));
                tv.setTextColor(getResources().getColorStateList(
                        R.color.substance_bg_blue));
                // Index 0 is the first tab only because onCreate adds tab1 before tab2; changing
                // that order means changing this mapping.
                if (i == 0) {
                    // The static instance stays null until that page's onCreate has run, so the
                    // check skips pages that have not been created yet.
                    if (MyBrandInfoActivity.instance != null) {
                        MyBrandInfoActivity.instance.refreshIfChanged();
                        MyBrandInfoActivity.instance.submitIfEditing();
                    }
                } else {
                    if (AllBrandActivity20.instance != null) {
                        AllBrandActivity20.instance.refreshIfChanged();
                    }
                }
            } else {
                view.setBackgroundDrawable(getResources().getDrawable(
                        R.color.substance_tab_bg));
                tv.setTextColor(getResources().getColorStateList(
                        R.color.substance_tab_text_color));
            }
        }
    }
    /**
     * Tab content is given as an Intent, so the LocalActivityManager passed to setup starts the
     * activity inside the tab instead of in a separate window.
     */
    private void addTab(String tabHosttag, String tabHostlabel, Class activityClass) {
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabHosttag);
        tabSpec.setIndicator(tabHostlabel);
        Intent intent = new Intent(getApplicationContext(), activityClass);
        intent.putExtra("tabHost",true);
        tabSpec.setContent(intent);
        tabHost.addTab(tabSpec);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first down press of Back is handled, because repeat events have a nonzero
        // repeat count; it returns the launching intent with result code 7 and consumes the key,
        // while all other keys go to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {

            setResult(7, getIntent());
            // finish current activity
            finish();
            return false;
        }
        return super.dispatchKeyEvent(event);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);

        tabHost=(TabHost)findViewById(R.id.tabhost);
        titleBar = (RelativeLayout)findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.drawable.brand_title_bg);
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setVisibility(View.GONE);

        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setImageResource(R.drawable.back_button_selector);
        backButton.setOnClickListener(new BackClickListener2(this));

        ImageView menuButton = (ImageView) findViewById(R.id.menu_button);
        menuButton.setImageResource(R.drawable.menu_selector);
        menuButton.setVisibility(View.VISIBLE);
        menuButton.setOnClickListener(new MenuClickListener(this));

        // The manager must receive dispatchCreate and be passed to setup before any Intent-based
        // tab is added, otherwise TabHost cannot host activities.
        localActivityManager = new LocalActivityManager(MyBrandActivity.this, false);
        localActivityManager.dispatchCreate(savedInstanceState);
        tabHost.setup(localActivityManager);
        addTab("tab1","",MyBrandInfoActivity.class);
        addTab("tab2","",AllBrandActivity20.class);

        // Runs after both tabs exist, so the loop styles both of them.
        styleTabs(tabHost);
        tabHost.setOnTabChangedListener(new TabChangeListener(MyBrandActivity.this));
        
    }






    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }



    @Override
    protected void onPause() {
        super.onPause();
        localActivityManager.dispatchPause(isFinishing());
    }

    @Override
    protected void onResume() {

        // The refresh checks run before super.onResume and dispatchResume, so a changed city or
        // user starts a reload before the pages resume.
        if (MyBrandInfoActivity.instance!=null){
            MyBrandInfoActivity.instance.refreshIfChanged();
        }
        if (AllBrandActivity20.instance!=null){
            AllBrandActivity20.instance.refreshIfChanged();
        }
        super.onResume();
        localActivityManager.dispatchResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        memberId = AppUtils.getMemberId(getApplicationContext());
        deviceId = AppUtils.newRequestId();
        userId = UserSession.getInstance().getUserId();
        // When a refresh is due, a new id is stored as cityId and handed to updateCity with false;
        // reportState later calls updateCity with true.
        if (AppUtils.shouldRefreshCity(getApplicationContext())) {
            cityId = AppUtils.newRequestId();
            AppUtils.updateCity(getApplicationContext(), false, cityId);
        }

        // The "fristGridBrand" flag in the private "data" preferences is set to false on every
        // start; commit writes it at once.
        SharedPreferences mSharedPreferences = MyBrandActivity.this.getSharedPreferences("data", MyBrandActivity.this.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("fristGridBrand", false);
        editor.commit();
    }

    @Override
    protected void onStop() {
        super.onStop();
        localActivityManager.dispatchStop();
        // The report is sent after the embedded pages have been stopped.
        reportState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localActivityManager.dispatchDestroy(isFinishing());
    }
}
