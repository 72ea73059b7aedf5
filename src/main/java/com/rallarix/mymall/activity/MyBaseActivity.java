/*
 * Base activity for ordinary screens that sets up UserSession and a tinted, translucent status bar
 * in onCreate. It keeps the session's login fields across process death by writing them into the
 * saved-state bundle and reading them back on restore. Subclasses that change the status bar
 * settings must do so before calling super.onCreate, because they are read only there.
 * setContentView is overridden so every layout's root is padded clear of the translucent bar.
 */
package com.rallarix.mymall.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.StatusBarTintHelper;
import com.rallarix.mymall.common.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 普通界面的基类：初始化会话、沉浸式状态栏，并保存/恢复登录信息（与 MyBaseFragmentActivity 相同）。
 */
@TargetApi(14)
public class MyBaseActivity extends Activity
{
    /**
     * 频道等界面的默认数据，每项以 "userdata" 为键
     */
    public static List<HashMap<String, String>> oldTestPeger = new ArrayList<HashMap<String, String>>();

    /**
     * Holds this activity; it is set in onCreate and is null before that.
     */
    protected Context context;
    /**
     * Read only in onCreate, so changing it afterwards has no effect on the bar already drawn.
     */
    private boolean isStatusBarHeight = true;
    /**
     * 沉浸颜色的着色器ID
     */
    private int colorId = R.color.color_blue_bg;
    /**
     * 沉浸颜色的透明度(0.0-1.0),默认为1.0无透明效果
     */
    private float alpha = 1f;

    /**
     * Must be called before super.onCreate to take effect.
     */
    public void setIsStatusBarHeight(boolean isStatusBarHeight) {
        this.isStatusBarHeight = isStatusBarHeight;
    }

    /**
     * Like setIsStatusBarHeight, this only takes effect when called before super.onCreate.
     */
    public void setStatusBarColor(int colorId) {
        this.colorId = colorId;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /**
     * Sets or clears only the FLAG_TRANSLUCENT_STATUS bit and leaves the other window flags as
     * they are.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        UserSession.init(getApplicationContext());
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices keep their normal opaque
        // bar.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        // The tint helper colours the area behind the bar with colorId; isStatusBarHeight controls
        // whether that area is shown.
        StatusBarTintHelper tintManager = new StatusBarTintHelper(this);
        tintManager.setStatusBarVisible(isStatusBarHeight);
        tintManager.setStatusBarBackgroundRes(colorId);
    }

    /**
     * The singleton can be rebuilt empty after the process is killed while the bundle survives, so
     * the five login fields are copied back from it. The keys must match those written in
     * onSaveInstanceState.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        UserSession app = UserSession.getInstance();
        app.token = savedInstanceState.getString("token");
        app.myPhone = savedInstanceState.getString("myPhone");
        app.myHead = savedInstanceState.getString("myHead");
        app.myPlatform = savedInstanceState.getString("myPlatform");
        app.myOpenid = savedInstanceState.getString("myOpenid");
    }

    /**
     * Writes the same five keys that onRestoreInstanceState reads.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        UserSession app = UserSession.getInstance();
        outState.putString("token", app.token);
        outState.putString("myPhone", app.myPhone);
        outState.putString("myHead", app.myHead);
        outState.putString("myPlatform", app.myPlatform);
        outState.putString("myOpenid", app.myOpenid);
        super.onSaveInstanceState(outState);
    }

    /**
     * Every layout passed here needs at least one child under the content frame, because
     * getChildAt(0) is called on it. That child is made to fit system windows so it is padded
     * below the translucent status bar.
     */
    @Override
    public void setContentView(int resLayoutId) {
        super.setContentView(resLayoutId);
        ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(true);
    }
}
