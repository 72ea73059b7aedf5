/*
 * Hosts the app's four-tab home screen, keeping one fragment per tab in the R.id.fragment
 * container and switching tabs by hiding every fragment and showing one in a single transaction.
 * Each fragment is created the first time its tab is opened, and curSelectPos records the selected
 * tab. On creation it initializes AlibabaSDK, starts a notice thread and the push service, chooses
 * the first tab, routes ACTION_VIEW links through UrlToActivity and passes push extras to
 * UserSession. Page-view intervals run from inTime until savePvHistory, which is called on every
 * tab switch and in onStop. Touch events reach the registered listeners before normal dispatch.
 */
package com.rallarix.mymall.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.Environment;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.rallarix.mymall.R;
import com.rallarix.mymall.common.NetworkMonitor;
import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.custom.AccessChecker;
import com.rallarix.mymall.service.MallPushService;
import com.rallarix.mymall.session.AppUtils;
import com.common.prefs.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomePage extends MyBaseFragmentActivity implements View.OnClickListener {
    private Context mContext;
    public TextView vtop1;
    public TextView vtop2;
    public TextView vtop3;
    public TextView vtop4;
    private String page;
    Handler handler = new HomeHandler(this);
    // 首页的四个导航
    private LinearLayout ll_mainActivity;
    private LinearLayout ll_informationActivity;
    private LinearLayout ll_mallDuiba;
    private LinearLayout ll_my;
    // 导航图标
    private ImageView img_mainActivity;
    private ImageView img_informationActivity;
    private ImageView img_mallDuiba;
    private ImageView img_my;
    // 导航文字
    private TextView tv_mainActivity;
    private TextView tv_informationActivity;
    private TextView tv_mallDuiba;

    private TextView tv_my;
    // 四个Fragment
    private MainFragment mMain; // 首页
    private InformationFragment mInformaTion; // 社区
    private JinNangFragment mDuiba;// 商城
    private ManCenterFragment mWoDe;// 我的


    private final int MES_ERR = 1000;// 错误
    private final int MES_GET_NOTICE = 400;// 公告
    private final int MES_GET_USER_URL = 300;

    public final static int REFRASH_HOME = 10;
    public final static int REFRASH_MY = 20;
    public final static int REFRASH_DUIBA = 30;

    private LinearLayout noNetLin;
    private NetworkMonitor checkNet;
    public static HomePage instance;

    private String userUrl = "";// 用户保存的url

    /**
     * Time in milliseconds of the last back press that showed the exit toast. Because it starts at
     * 0, the first press always shows the toast.
     */
    private long exitTime = 0; // 点击退出app的时间
    private String imei;
    private String userToken;
    private String inTime;
    private String loginInTime;
    private String loginOutTime;
    private String outTime;
    /**
     * Selected tab: 0 main, 1 information, 2 duiba, 3 my. onClick compares it with the tapped tab
     * to tell a tab switch from a re-tap of the current tab.
     */
    private int curSelectPos = 0;
    private MallPushService mService;
    /**
     * Passed to the page-view and login-history records, then reset to empty after each tab
     * switch.
     */
    private String atcId = "";
    /**
     * The 10 is only an initial capacity, not a limit. add appends without checking, so the same
     * listener can appear more than once and is then called once per entry.
     */
    private ArrayList<TouchEventListener> onTouchListeners = new ArrayList<>(10);

    public static HomePage getInstance() {
        return instance;
    }

    /**
     * Resets all four tabs to the unselected colour and icon so the caller can highlight one tab.
     * It hides vtop1 to vtop3 but leaves vtop4 alone. Any tag "1" on vtop1 to vtop4 becomes "2",
     * which marks a button that was showing when its tab lost focus. Example: vtop1 has tag "1"
     * and the user opens tab 1, so vtop1 is hidden and tagged "2". Returning to tab 0 in onClick
     * shows it again and sets the tag back to "1".
     */
    private void changeColors() {
        tv_my.setTextColor(getResources().getColor(R.color.color_hint));
        tv_mainActivity.setTextColor(getResources().getColor(R.color.color_hint));
        tv_mallDuiba.setTextColor(getResources().getColor(R.color.color_hint));
        tv_informationActivity.setTextColor(getResources().getColor(R.color.color_hint));
        img_informationActivity.setImageResource(R.drawable.tab_icon_sq_new);
        img_my.setImageResource(R.drawable.tab_icon_more_new);
        img_mainActivity.setImageResource(R.drawable.tab_icon_sy_new);
        img_mallDuiba.setImageResource(R.drawable.tab_icon_sc);
        vtop1.setVisibility(View.GONE);
        vtop2.setVisibility(View.GONE);
        vtop3.setVisibility(View.GONE);
        if (vtop1.getTag() != null) {
            if (vtop1.getTag().toString().equals("1"))
                vtop1.setTag("2");
        }
        if (vtop2.getTag() != null) {
            if (vtop2.getTag().toString().equals("1"))
                vtop2.setTag("2");
        }
        if (vtop3.getTag() != null) {
            if (vtop3.getTag().toString().equals("1"))
                vtop3.setTag("2");
        }
        if (vtop4.getTag() != null) {
            if (vtop4.getTag().toString().equals("1"))
                vtop4.setTag("2");
        }
    }

    /**
     * NoticeTask runs on a new background thread, not on the UI thread. No reference to the thread
     * is kept, so it cannot be joined or interrupted from here.
     */
    private void getNotice() {
        Thread thread = new Thread(new NoticeTask(this));
        thread.start();
    }

    /**
     * Binds the tab views and makes this activity the click listener for all four tab containers.
     * It must run after setContentView and before setDefaultFragment or changeColors, because both
     * of those use these fields.
     */
    private void init() {
        ll_my = (LinearLayout) findViewById(R.id.ll_my);
        ll_mainActivity = (LinearLayout) findViewById(R.id.ll_mainActivity);
        ll_mallDuiba = (LinearLayout) findViewById(R.id.ll_mallDuiba);
        ll_mainActivity.setOnClickListener(this);
        ll_mallDuiba.setOnClickListener(this);
        ll_my.setOnClickListener(this);
        tv_my = (TextView) findViewById(R.id.tv_my);
        tv_mainActivity = (TextView) findViewById(R.id.tv_mainActivity);
        tv_mallDuiba = (TextView) findViewById(R.id.tv_mallDuiba);
        img_my = (ImageView) findViewById(R.id.img_my);
        img_mainActivity = (ImageView) findViewById(R.id.img_mainActivity);
        img_mallDuiba = (ImageView) findViewById(R.id.img_mallDuiba);
        img_informationActivity = (ImageView) findViewById(R.id.img_informationActivity);
        tv_informationActivity = (TextView) findViewById(R.id.tv_informationActivity);
        ll_informationActivity = (LinearLayout) findViewById(R.id.ll_informationActivity);
        ll_informationActivity.setOnClickListener(this);
    }

    /**
     * Opens a tab by name. "myPage" selects 3, "duibaPage" selects 2 and "information" selects 1.
     * Any other value, including "MainPage", selects 0. The method resets all tab styles, hides
     * all fragments, adds the chosen fragment if it is new, shows it and commits. Only the
     * "myPage" branch turns on the my fragment's touch listener, and the other branches turn it
     * off.
     */
    private void setDefaultFragment(String string) {
        changeColors();
        FragmentManager fm = getSupportFragmentManager();
        // 开启一个Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragments(transaction);
        if (string.equals("myPage")) {// 进入我的
            curSelectPos = 3;
            tv_my.setTextColor(this.getResources().getColor(R.color.bt_color));
            img_my.setImageResource(R.drawable.tab_icon_more_new_pr);
            if (mWoDe == null) {
                mWoDe = new ManCenterFragment();
                transaction.add(R.id.fragment, mWoDe);
                mWoDe.registerTouchListener(true);
            }
            transaction.show(mWoDe);
        } else if (string.equals("duibaPage")) {// 跳转到兑吧
            curSelectPos = 2;
            tv_mallDuiba.setTextColor(this.getResources().getColor(
                    R.color.bt_color));
            img_mallDuiba.setImageResource(R.drawable.tab_icon_sc_pr);
            if (mDuiba == null) {
                mDuiba = new JinNangFragment();
                transaction.add(R.id.fragment, mDuiba);
            }
            if (mWoDe != null)
                mWoDe.registerTouchListener(false);
            transaction.show(mDuiba);
        } else if (string.equals("information")) {// 进入社区
            curSelectPos = 1;
            tv_informationActivity.setTextColor(this.getResources().getColor(
                    R.color.bt_color));
            img_informationActivity.setImageResource(R.drawable.tab_icon_sq_new_pr);
            if (mInformaTion == null) {
                mInformaTion = new InformationFragment();
                transaction.add(R.id.fragment, mInformaTion);
            }
            if (mWoDe != null)
                mWoDe.registerTouchListener(false);
            transaction.show(mInformaTion);
        } else {
            curSelectPos = 0;
            tv_mainActivity.setTextColor(this.getResources().getColor(
                    R.color.bt_color));
            img_mainActivity.setImageResource(R.drawable.tab_icon_sy_new_pr);
            if (mMain == null) {
                mMain = new MainFragment();
                transaction.add(R.id.fragment, mMain);
            }
            // Assigned on every visit to the main tab, including when the fragment already exists,
            // so the main fragment always holds the current vtop1 view.
            mMain.goto_Top = vtop1;
            if (mWoDe != null)
                mWoDe.registerTouchListener(false);

            transaction.show(mMain);
        }
        // A single commit makes the hide, add and show steps take effect together, so two tabs are
        // never visible at once.
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrefsUtil.put(getApplicationContext(), "trueCoreLockPWDKey", Boolean.valueOf(false));
        // Evaluates to 1, which is used as the ordinal into Environment.values(). onNewIntent
        // repeats the same setup.
        int environmentIndex = Integer.parseInt("1");
        getNotice();
        AlibabaSDK.setProperty("login", "", "true");
        AlibabaSDK.setEnvironment(Environment.values()[environmentIndex]);
        AlibabaSDK.asyncInit(this, new WelcomeInitCallback(this));
        this.setContentView(R.layout.mallhomepage);
        mContext = HomePage.this;
        noNetLin = (LinearLayout) findViewById(R.id.nonet_lin);
        // The monitor receives the no-network layout. It starts in onStart and stops in onStop.
        checkNet = new NetworkMonitor(HomePage.this, noNetLin);
        vtop1 = (TextView)findViewById(R.id.vtop1);
        vtop2 = (TextView)findViewById(R.id.vtop2);
        vtop3 = (TextView)findViewById(R.id.vtop3);
        vtop4 = (TextView)findViewById(R.id.vtop4);
        IntentFilter intentFilter = new IntentFilter(
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The system broadcasts ACTION_CLOSE_SYSTEM_DIALOGS, for example when the home key is
        // pressed. The receiver is registered here and unregistered in onDestroy, and the two
        // calls must stay paired.
        registerReceiver(mHomeKeyEventReceiver, intentFilter);
        init();// 初始化界面控件
        // The tab name comes from the "HomePage" extra and defaults to "MainPage". A true "status"
        // in the "CenterHeadState" preferences overrides it with "myPage" and is cleared through
        // AppUtils.saveHeadState.
        page = getIntent().getStringExtra("HomePage");
        if (page == null) {
            page = "MainPage";
        }
        SharedPreferences headSetting = getApplicationContext().getSharedPreferences(
                "CenterHeadState", MODE_PRIVATE);
        boolean isChangeHead = headSetting.getBoolean("status", false);
        if (isChangeHead) {
            page = "myPage";
            AppUtils.saveHeadState(getApplicationContext(), false);
        }
        // Must follow init(), because setDefaultFragment styles the tab views that init binds.
        setDefaultFragment(page);
        Intent intent = getIntent();
        String action = intent.getAction();
        // Only link launches with ACTION_VIEW are routed to a detail screen; a normal launch skips
        // this.
        if (Intent.ACTION_VIEW.equals(action)) {
            UrlToActivity();
        }
        String mall_push = intent.getStringExtra("push");
        // Push data is read only when the "push" extra is exactly "1". pushType must be a numeric
        // string, because Integer.parseInt throws NumberFormatException on null or non-digits.
        if (mall_push != null && mall_push.equals("1")) {
            UserSession.getInstance().pushMsgId = intent
                    .getStringExtra("pushMsgId");
            UserSession.getInstance().pushType = Integer.parseInt(intent
                    .getStringExtra("pushType"));
            UserSession.getInstance().pushId = intent.getStringExtra("pushId");
            UserSession.getInstance().pushExtra = intent
                    .getStringExtra("");
            UserSession.getInstance().handlePush(
                    HomePage.this);
        }
        // The push service is started on every creation of this activity.
        Intent pushIntent = MallPushService.connectIntent(getApplication());
        startService(pushIntent);

    }

    /**
     * Reads the launch intent's URI and does nothing when it is null. It dispatches on the "type"
     * query parameter. A null type, "product" and "panicbuy" are ignored. "package",
     * "inspirationProduct", "information", "lowPrice" and "sePrice" each start a screen, and any
     * other type also does nothing.
     */
    public void UrlToActivity() {
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        Uri uri = intent.getData();
        String urlLog = "---UrlToActivity---" + uri + "---scheme---" + scheme;
        if (uri != null) {
            String type = uri.getQueryParameter("type");
            String typeDetail = uri.getQueryParameter("");
            String platform = uri.getQueryParameter("");
            String duplicate = uri.getQueryParameter("");
            String discount = uri.getQueryParameter("");
            uri.getQueryParameter("");
            uri.getQueryParameter("");
            String packageId = uri.getQueryParameter("packageId");
            String productName = uri.getQueryParameter("productName");
            String suiTao = uri.getQueryParameter("productkeyword");
            String weburl = uri.getQueryParameter("weburl");
            String productImage = uri.getQueryParameter("productImage");
            String string = "" + uri;
            String paramLog = "---type---" + type + "" + typeDetail + "-platform="
                    + platform + "-duplicate=" + duplicate + "discount="
                    + discount + "packageId=" + packageId + "productName="
                    + productName;
            if (type != null && !type.equals("product")
                    && !type.equals("panicbuy")) {
                // This branch can start two activities: the package detail when packageId is
                // present, then the search screen when productName is present.
                if (type.equals("package")) {// 包详情
                    if (packageId != null) {
                        String productId = uri.getQueryParameter("productId");
                        Intent i = new Intent(this, JinNangInfoActivity0.class);
                        i.putExtra("", packageId);
                        if (productId != null) {
                            i.putExtra("", productId);
                            i.putExtra("isScrol", true);
                            i.putExtra("fromType", "1");
                            i.putExtra("fromTypeSource", "0");
                        }
                        i.putExtra("type", "6");
                        startActivity(i);
                    }
                    if (productName != null) {
                        Intent intentRank = new Intent(HomePage.this,
                                StreetSearchActivity.class);
                        // The search word is productkeyword when it is non-empty, otherwise
                        // productName. Example: productkeyword="" and productName="x" give searchW
                        // "x".
                        if (suiTao != null) {
                            if (!suiTao.isEmpty())
                                intentRank.putExtra("searchW", suiTao);
                            else
                                intentRank.putExtra("searchW", productName);
                        } else {
                            intentRank.putExtra("searchW", productName);
                        }
                        intentRank.putExtra("platform", "wisdom");
                        startActivity(intentRank);
                    }
                } else if (type.equals("inspirationProduct")) {
                    String productId = uri.getQueryParameter("productId");
                    packageId = uri.getQueryParameter("packageId");
                    Intent i = new Intent(this, JinNangInfoActivity0.class);
                    i.putExtra("", packageId);
                    i.putExtra("name", "");
                    i.putExtra("", productId);
                    i.putExtra("isScrol", true);
                    i.putExtra("type", "6");
                    startActivity(i);
                    overridePendingTransition(R.anim.activity_opens,
                            R.anim.activity_closes);
                } else if (type.equals("information")) {// 文章
                    // informationId is passed on as read, so it is null when the link omits it.
                    String informationId = uri.getQueryParameter("informationId");
                    Intent intent1 = new Intent(HomePage.this,
                            InformationInfoActivity.class);
                    intent1.putExtra("informationId", informationId);
                    intent1.putExtra("type", "4");
                    intent1.putExtra("oneLevelWord", "0");
                    intent1.putExtra("formType", "4");
                    startActivity(intent1);
                } else if (type.equals("lowPrice")) {
                    String iId = uri.getQueryParameter("");
                    String theme = uri.getQueryParameter("platform");// 获取即将跳转商品详情的平台
                    // The platform chooses the detail path. An empty string uses item type 1 and
                    // "tmall" uses type 2, both through the AlibabaSDK item view. Anything else
                    // opens the web view, including a missing parameter, because "".equals(null)
                    // is false. The item id goes through Long.parseLong on the first two paths, so
                    // it must be numeric there.
                    if ("".equals(theme)) {
                        showTaokeItemDetailByItemId(Long.parseLong(iId), 1,
                                "11", iId, theme);
                    } else if ("tmall".equals(theme)) {// 如果是_天猫
                        showTaokeItemDetailByItemId(Long.parseLong(iId), 2,
                                "11", iId, theme);
                    } else {
                        toOtherWebviewActivity("11", iId, theme);
                    }
                } else if (type.equals("sePrice")) {
                    String iId = uri.getQueryParameter("");
                    String theme = uri.getQueryParameter("platform");// 获取即将跳转商品详情的平台
                    if ("".equals(theme)) {
                        showTaokeItemDetailByItemId(Long.parseLong(iId), 1,
                                "10", iId, theme);
                    } else if ("tmall".equals(theme)) {// 如果是_天猫
                        showTaokeItemDetailByItemId(Long.parseLong(iId), 2,
                                "10", iId, theme);
                    } else {
                        toOtherWebviewActivity("10", iId, theme);
                    }
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mHomeKeyEventReceiver);
    }

    private BroadcastReceiver mHomeKeyEventReceiver = new HomeKeyEventReceiver(this);

    /**
     * The first back press shows a toast and stores the time. A second press within 2000 ms clears
     * the head state, finishes and ends the process with System.exit. Example: a press at t=10000
     * shows the toast, and a press at 11500 (difference 1500) exits. A press at 12500 instead
     * (difference 2500) shows the toast again and restarts the window. super.onKeyDown is skipped
     * for back presses, so the default back handling is not started.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {// ACTION_DOWN
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtil.showToast(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT);
                exitTime = System.currentTimeMillis();
            } else {
                AppUtils.saveHeadState(mContext, false);
                finish();
                System.exit(0);
            }

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each start refreshes UserSession, starts network monitoring and opens a new page-view
     * interval. If savePvHistory earlier marked the session as logged out, a new login time is
     * recorded and the flag is cleared.
     */
    @Override
    protected void onStart() {
        super.onStart();
        UserSession.getInstance().handlePush(getApplicationContext());
        UserSession.getInstance().prepare();
        UserSession.getInstance().loadSettings();
        UserSession.getInstance().syncState();
        checkNet.startMonitoring();
        imei = AppUtils.getImei(getApplicationContext());
        inTime = AppUtils.getCurrentTime();
        userToken = UserSession.getInstance().getUserToken();
        if (AppUtils.isLoggedOut(getApplicationContext())) {// 登录状态
            loginInTime = AppUtils.getCurrentTime();
            AppUtils.setLoggedOut(getApplicationContext(), false, loginInTime);
        }
    }

    /**
     * Clicks are ignored while AccessChecker.isBlocked() is true. The my fragment's touch listener
     * is turned off first on every click, and only a switch to tab 3 turns it back on. Tapping the
     * tab that is already selected triggers a scroll action for tabs 0 and 2. The transaction is
     * committed on every unblocked click, even when it is empty.
     */
    @Override
    public void onClick(View v) {
        if (!AccessChecker.isBlocked()) {
            FragmentManager fm = getSupportFragmentManager();
            // 开启一个Fragment事务
            FragmentTransaction transaction = fm.beginTransaction();
            if (mWoDe != null)
                mWoDe.registerTouchListener(false);
            switch (v.getId()) {
                case R.id.ll_mainActivity:
                    if (curSelectPos != 0) {
                        hideFragments(transaction);
                        curSelectPos = 0;
                        changeColors();
                        tv_mainActivity.setTextColor(this.getResources()
                                .getColor(R.color.bt_color));
                        img_mainActivity
                                .setImageResource(R.drawable.tab_icon_sy_new_pr);
                        // changeColors has just turned tag "1" into "2", so both values mean the
                        // button was showing before. It is shown again and tagged back to "1".
                        if (vtop1.getTag()!=null && (vtop1.getTag().toString().equals("1") || vtop1.getTag().toString().equals("2"))){
                            vtop1.setVisibility(View.VISIBLE);
                            vtop1.setTag("1");
                        }
                        if (mMain == null) {
                            mMain = new MainFragment();
                            // Unlike setDefaultFragment, this path sets goto_Top only when the
                            // fragment is first created here.
                            mMain.goto_Top = vtop1;
                            transaction.add(R.id.fragment, mMain);
                        }
                        transaction.show(mMain);
                        // Order matters: savePvHistory closes the previous tab's interval with the
                        // old inTime and atcId, and only then are they reset for the new tab.
                        savePvHistory();
                        atcId = "";
                        inTime = AppUtils.getCurrentTime();
                    } else {
                        // A re-tap on the main tab scrolls to the top only when vtop1 is tagged
                        // "1".
                        if (vtop1.getTag()!=null && vtop1.getTag().toString().equals("1"))
                            mMain.hideFooterAndScrollTop();
                    }
                    break;
                case R.id.ll_informationActivity:
                    if (curSelectPos != 1) {
                        hideFragments(transaction);
                        curSelectPos = 1;
                        changeColors();
                        tv_informationActivity.setTextColor(this.getResources()
                                .getColor(R.color.bt_color));
                        if (vtop2.getTag()!=null&&vtop2.getTag().toString().equals("1"))
                            vtop2.setVisibility(View.VISIBLE);
                        img_informationActivity
                                .setImageResource(R.drawable.tab_icon_sq_new_pr);
                        if (mInformaTion == null) {
                            mInformaTion = new InformationFragment();
                            transaction.add(R.id.fragment, mInformaTion);
                        }
                        transaction.show(mInformaTion);
                        savePvHistory();
                        atcId = "";
                        inTime = AppUtils.getCurrentTime();
                    } else {
                        if (vtop2.getTag()!=null) {
                            vtop2.getTag().toString().equals("1");
                        }
                    }
                    break;
                case R.id.ll_mallDuiba:
                    if (curSelectPos != 2) {
                        hideFragments(transaction);
                        curSelectPos = 2;
                        changeColors();
                        tv_mallDuiba.setTextColor(this.getResources().getColor(
                                R.color.bt_color));
                        img_mallDuiba.setImageResource(R.drawable.tab_icon_sc_pr);
                        // Uses the same tag restore as the main tab. On a re-tap,
                        // mDuiba.scrollToTop runs only when vtop3 is tagged "1".
                        if (vtop3.getTag()!=null && (vtop3.getTag().toString().equals("1") || vtop3.getTag().toString().equals("2"))){
                            vtop3.setVisibility(View.VISIBLE);
                            vtop3.setTag("1");
                        }
                        if (mDuiba == null) {
                            mDuiba = new JinNangFragment();
                            mDuiba.goto_Top = vtop3;
                            transaction.add(R.id.fragment, mDuiba);
                        }
                        transaction.show(mDuiba);
                        savePvHistory();
                        atcId = "";
                        inTime = AppUtils.getCurrentTime();
                    }else {
                        if (vtop3.getTag()!=null && vtop3.getTag().toString().equals("1"))
                            mDuiba.scrollToTop();
                    }
                    break;
                case R.id.ll_my:
                    if (curSelectPos != 3) {
                        hideFragments(transaction);
                        curSelectPos = 3;
                        changeColors();
                        tv_my.setTextColor(this.getResources().getColor(
                                R.color.bt_color));
                        img_my.setImageResource(R.drawable.tab_icon_more_new_pr);
                        // A new fragment is added and an existing one is shown, with its
                        // touchListener registered on this activity again. The fragment's own
                        // listener is enabled in both cases, and refreshChoose runs after it is
                        // shown.
                        if (mWoDe == null) {
                            mWoDe = new ManCenterFragment();
                            transaction.add(R.id.fragment, mWoDe);
                        } else {
                            transaction.show(mWoDe);
                            registerMyOnTouchListener(mWoDe.touchListener);
                        }
                        mWoDe.registerTouchListener(true);
                        transaction.show(mWoDe);
                        savePvHistory();
                        atcId = "";
                        inTime = AppUtils.getCurrentTime();
                        mWoDe.refreshChoose();
                    }
                    break;
            }
            transaction.commit();
        }
    }

    /**
     * Hides every fragment that has been created. Null fragments were never added to the
     * transaction, so they are skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mDuiba != null) {
            transaction.hide(mDuiba);
        }
        if (mWoDe != null) {
            transaction.hide(mWoDe);
        }
        if (mMain != null) {
            transaction.hide(mMain);
        }
        if (mInformaTion != null) {
            transaction.hide(mInformaTion);
        }

    }

    /**
     * Records the page-view interval from inTime to now with atcId and userToken. If the app is no
     * longer in the foreground or the screen is off, the visit is treated as ended. The stored
     * login time to now is saved as login history and the logged-out flag is set, which the next
     * onStart uses to start a new login interval.
     */
    private void savePvHistory() {
        outTime = AppUtils.getCurrentTime();
        AppUtils.savePageView(getApplicationContext(), imei, atcId, "", "",
                inTime, outTime, userToken);
        PowerManager pm = (PowerManager) getApplicationContext()
                .getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        if (!AppUtils.isAppInForeground(getApplicationContext())
                || !isScreenOn) {
            loginOutTime = AppUtils.getCurrentTime();
            loginInTime = AppUtils
                    .getLoginInTime(getApplicationContext());
            AppUtils.saveLoginHistory(getApplicationContext(), imei, atcId,
                    loginInTime, loginOutTime, userToken);
            AppUtils.setLoggedOut(getApplicationContext(), true,
                    loginInTime);
        }
    }

    /**
     * For an intent delivered to this existing instance, the push extras are handled as in
     * onCreate, with the same numeric pushType requirement. The lock flag and AlibabaSDK setup are
     * then repeated. Links are not routed here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String mall_push = intent.getStringExtra("push");
        if (mall_push != null && mall_push.equals("1")) {
            UserSession.getInstance().pushMsgId = intent
                    .getStringExtra("pushMsgId");
            UserSession.getInstance().pushType = Integer.parseInt(intent
                    .getStringExtra("pushType"));
            UserSession.getInstance().pushId = intent.getStringExtra("pushId");
            UserSession.getInstance().pushExtra = intent
                    .getStringExtra("");
            UserSession.getInstance().handlePush(
                    HomePage.this);
        }
        PrefsUtil.put(getApplicationContext(), "trueCoreLockPWDKey", Boolean.valueOf(false));
        int environmentIndex = Integer.parseInt("1");
        AlibabaSDK.setProperty("login", "", "true");
        AlibabaSDK.setEnvironment(Environment.values()[environmentIndex]);
        AlibabaSDK.asyncInit(this, new WelcomeInitCallback(this));
    }

    @Override
    protected void onStop() {
        // Monitoring stops and the current interval is saved before super.onStop. onStart reopens
        // both.
        checkNet.stopMonitoring();
        savePvHistory();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 检测sharePreference中状态
        SharedPreferences headSetting = this.getSharedPreferences("data",
                MODE_PRIVATE);
        boolean isLogin = headSetting.getBoolean("isLogin", false);
        if (isLogin)
            setDefaultFragment("MainPage");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Every registered listener sees each event before normal dispatch, and their return values
     * are ignored. A listener must not register or unregister during this loop, because changing
     * an ArrayList while iterating over it throws ConcurrentModificationException.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (TouchEventListener listener : onTouchListeners) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void registerMyOnTouchListener(
            TouchEventListener myOnTouchListener) {
        onTouchListeners.add(myOnTouchListener);
    }

    public void unregisterMyOnTouchListener(
            TouchEventListener myOnTouchListener) {
        // remove drops only the first equal entry, so a listener that was registered twice stays
        // registered once.
        onTouchListeners.remove(myOnTouchListener);
    }

    /**
     * True only on API levels below 11.
     */
    public static final boolean NEEDS_PROXY = Integer.valueOf(Build.VERSION.SDK_INT)
            .intValue() < 11;

    /**
     * Records the item view, then opens the item detail through AlibabaSDK's ItemService. The
     * extra parameters set itemDetailViewType to "baichuanH5" and the TaokeParams carry an empty
     * pid. The page code is "10.5" unless pageSource is "11". For example, "lowPrice" passes "11"
     * and records "10.6", while "sePrice" passes "10" and records "10.5". The code and platform
     * are then sent to UserSession.recordPage.
     */
    public void showTaokeItemDetailByItemId(long itemId, int type, String pageSource, String iid, String platform){
        AppUtils.recordItemView(getApplicationContext(),itemId + "",pageSource);
        ItemService itemService = AlibabaSDK.getService(ItemService.class);
        Map<String, String> exParams = new HashMap<String, String>();
        exParams.put("itemDetailViewType", "baichuanH5");
        TaokeParams taokeParams =  new TaokeParams(); //带淘客信息的入口需要初始化该对象
        taokeParams.pid = "";
        itemService.showTaokeItemDetailByItemId(HomePage.this, new TaokeDetailCallback(HomePage.this),null, itemId, type, exParams,taokeParams);
        String pagrCode = "10.5";
        if (pageSource.equals("11"))
            pagrCode = "10.6";
        Map<String, Object> pageMap = new HashMap<String, Object>();
        pageMap.put("", iid);
        pageMap.put("platform", platform);
        UserSession.getInstance().recordPage(mContext, pageSource, pagrCode, pageMap);
    }

    /**
     * Uses the same page-code rule and appends ".0" to it, so type "11" gives "10.6.0" and type
     * "10" gives "10.5.0". It then opens WebShareActivity with the type and platform.
     */
    public void toOtherWebviewActivity(String type, String iId, String platform) {
        String pagrCode = "10.5";
        if (type.equals("11"))
            pagrCode = "10.6";
        Intent i = new Intent(HomePage.this, WebShareActivity.class);
        i.putExtra("", pagrCode + ".0");
        i.putExtra("type", type);
        i.putExtra("", iId);
        i.putExtra("", "");
        i.putExtra("name", "");
        i.putExtra("platform", platform);
        startActivity(i);

    }
}
