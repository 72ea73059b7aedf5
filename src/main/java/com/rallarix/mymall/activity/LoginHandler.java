/*
 * Runs LoginActivity's UI reactions to posted login outcomes. Codes 0, 2 and 3 dismiss the loading
 * dialog and show a toast. Code 1 sets result 30 and finishes. Code 4 passes an authorized
 * third-party account to recordLogging, and code 5 opens RegisterActivity with a platform and id.
 * CombinedLoginRunnable is the sender of 0, 1 and 5.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.ToastUtil;

import cn.sharesdk.framework.Platform;

final class LoginHandler extends Handler {
	
	private LoginActivity activity;
	
	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		Intent intent;
		switch (msg.what) {
		case 0:
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			// Shows the text the sender placed in pendingValue before posting 0.
			ToastUtil.showToast(activity.getBaseContext(), activity.pendingValue, Toast.LENGTH_SHORT);
			break;
        case 1:
        	if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
        	intent = new Intent();
        	activity.setResult(30, intent);
        	activity.finish();
            break;
        case 2:
        	if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
        	Toast.makeText(activity, R.string.string79, Toast.LENGTH_SHORT).show();
        	break;
        case 3:
        	if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
        	Toast.makeText(activity, R.string.login_failed, Toast.LENGTH_SHORT).show();
        	break;
        case 4:
        	Toast.makeText(activity, R.string.login_authorized, Toast.LENGTH_SHORT).show();
        	// msg.obj must be an Object[] whose first element is a ShareSDK Platform; that
        	// platform's stored user id becomes the login name.
        	Object[] os = (Object[]) msg.obj;
        	Platform s = (Platform) os[0];
        	String result = "name=" + s.getName() + "" + s.getDb().getUserId();
    		String loginType = "";
    		String loginName = s.getDb().getUserId();
    		// Wechat, QQ and SinaWeibo map to weixin, qq and weibo, and any other name leaves the
    		// type empty. Case 5 repeats this mapping but leaves other names unchanged.
    		if (s.getName().equals("Wechat")) {
    			loginType = "weixin";
    		} else if (s.getName().equals("QQ")) {
    			loginType = "qq";
    		} else if (s.getName().equals("SinaWeibo")) {
    			loginType = "weibo";
    		}
    		activity.recordLogging(loginType, loginName);
    		// The platform's stored authorization is dropped after its id has been handed to
    		// recordLogging.
    		s.removeAccount(true);
        	break;
        case 5:
        	intent = new Intent();
        	// msg.obj is the {platform, id} pair that CombinedLoginRunnable builds for status -1.
        	Object[] passParams = (Object[])msg.obj;
        	String loginP = (String)passParams[0];
        	String openidP = (String)passParams[1];
        	if (loginP.equals("Wechat")) {
    			loginP = "weixin";
    		} else if (loginP.equals("QQ")) {
    			loginP = "qq";
    		} else if (loginP.equals("SinaWeibo")) {
    			loginP = "weibo";
    		}
        	intent.putExtra("platform", loginP);
        	intent.putExtra("openid", openidP);
        	intent.setClass(activity, RegisterActivity.class);
        	activity.startActivity(intent);
        	break;
        default:
        	break;
        }
	}
}
