/*
 * Performs a third-party combined login. It posts the platform and login name, along with the
 * phone and validation code typed into RegisterActivity, to /client/login and reports back through
 * the activity's handler. A nonzero status puts the server message in inviteCode and sends 1000.
 * On success, the returned token and head photo are saved in UserSession with the platform and
 * login name, and 200 is sent. An unparsable reply or any other exception sends 1000 with a fixed
 * network-error text.
 */
package com.rallarix.mymall.activity;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

final class JointLoginTask implements Runnable
{
	private RegisterActivity activity;
	private final String platform;
	private final String loginName;
	
	JointLoginTask(RegisterActivity activity, String platform, String loginName)
	{
		this.activity = activity;
		this.platform = platform;
		this.loginName = loginName;
	}

	@Override
	public void run()
	{
		ApiClient toJointLogin = null;
		try
		{
			toJointLogin = new ApiClient();
			String path = "/client/login";
			String res = toJointLogin.post(path, 1, "isCombinedLogin",
					"2", "combinedLoginPlatform",
					this.platform, "combinedLoginName",
					this.loginName, "phone", activity.phoneEdit
							.getText().toString(), "area",
					null, "validCode", activity.confirmEdit
							.getText().toString());
			String debugText = "toJointLoginRes-str=" + res;
			// 取到原始信息
			try
			{
				JSONObject result = new JSONObject(res);
				int status = result.getInt("status");
				String message = result.getString("message");
				// inviteCode is filled before the send so that the handler can read the message
				// when 1000 arrives.
				if (status != 0)
				{
					// 第三方登陆绑定失败，消息内容为错误信息
					activity.inviteCode = message;
					activity.handler.sendEmptyMessage(1000);
				}
				else
				{
					String resArr = result.getString("result");
					JSONObject resObj = new JSONObject(
							resArr);
					String loginToken = resObj.getString("token");
					String loginPhoto = resObj.getString("headPhoto");
					String password = com.baidu.android.pushservice.a.b.c.passwordHash(activity.passwordEdit
							.getText().toString());
					// 更新用户状态
					UserSession.getInstance().saveOpenIdLogin(loginToken,loginPhoto,platform,loginName);
					// 发送登陆成功消息
					activity.handler.sendEmptyMessage(200);
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				activity.inviteCode = "网络不给力啦，稍后再试嘛";
				activity.handler.sendEmptyMessage(1000);
			}
		}
		catch (Exception e)
		{
			activity.inviteCode = "网络不给力啦，稍后再试嘛";
			activity.handler.sendEmptyMessage(1000);
			e.printStackTrace();
		}
	}
}
