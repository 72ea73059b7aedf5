/*
 * Base fragment activity that turns on a translucent, tinted status bar, keeps UserSession login
 * fields across activity recreation and clears a lock preference when the app leaves the
 * foreground. onCreate initialises UserSession and the tint. onSaveInstanceState and
 * onRestoreInstanceState copy the same six UserSession fields to and from the Bundle. onStop uses
 * isAppOnForeground to decide whether to reset the preference, and setContentView marks the layout
 * root as fitting system windows so content is laid out below the translucent bar.
 */
package com.rallarix.mymall.activity;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.StatusBarTintHelper;
import com.rallarix.mymall.common.UserSession;
import com.common.prefs.SpUtils;

import java.util.List;

@TargetApi(14)
public class MyBaseFragmentActivity extends FragmentActivity
{
    /**
     * Passed to the tint helper as the status bar visibility.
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
    
    /**
     * <p>判断应用程序是否运行在前台.</p>
     * <p>当应用程序某个界面被遮挡时认为程序已经运行在后台,该方法不能够判断应用程序是否已经被“完全关闭”.</p>
     * */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // getRunningAppProcesses can return null; that case counts as not in the foreground.
        if (appProcesses == null)
            return false;

        // The first process whose name matches this package and whose importance is
        // IMPORTANCE_FOREGROUND returns true; no match returns false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    @SuppressWarnings("deprecation")
	@Override
    @TargetApi(14)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserSession.init(getApplicationContext());
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices keep an opaque status
        // bar and only the tint helper is applied.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        StatusBarTintHelper tintManager = new StatusBarTintHelper(this);
        
        tintManager.setStatusBarVisible(isStatusBarHeight);

        tintManager.setStatusBarBackgroundRes(colorId);
    }
    
    //此方法在onCreate之后调用
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    	// Copies back the six values onSaveInstanceState wrote, under the same keys, straight into
    	// the UserSession singleton.
    	UserSession app = UserSession.getInstance();
    	app.token = savedInstanceState.getString("token");
    	app.myPhone = savedInstanceState.getString("myPhone");
    	app.myHead = savedInstanceState.getString("myHead");
    	app.myPlatform = savedInstanceState.getString("myPlatform");
    	app.myOpenid = savedInstanceState.getString("myOpenid");
    	app.callback = savedInstanceState.getString("");
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	UserSession app = UserSession.getInstance();
        outState.putString("token", app.token);
        outState.putString("myPhone", app.myPhone);
        outState.putString("myHead", app.myHead);
        outState.putString("myPlatform", app.myPlatform);
        outState.putString("myOpenid", app.myOpenid);
        outState.putString("", app.callback);
        super.onSaveInstanceState(outState);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        UserSession.getInstance();
        UserSession.init(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When this activity stops and the app is no longer in the foreground, the stored
        // trueCoreLockPWDKey preference is set to false.
        if(!isAppOnForeground()){
        	//app enter background
        	SpUtils.put(getApplicationContext(), "trueCoreLockPWDKey", false);
        }
    }
    
    @Override
    public void setContentView(int resLayoutId) {
        // getChildAt(0) of the content frame is the inflated layout root; making it fit system
        // windows pads it so it is not drawn under the translucent status bar.
        super.setContentView(resLayoutId);
        ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(true);
    }
}
