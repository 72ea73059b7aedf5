/*
 * Registers a new account and then logs in with it straight away, reporting each outcome through
 * RegisterActivity's handler. The phone and the passwordHash result are encrypted and posted, with
 * the validation code and deviceToken, to /client/register. On status 0, the same credentials are
 * posted to /client/login. A successful login stores the token, phone, password value and head
 * photo in UserSession and then sends 200.
 */
package com.rallarix.mymall.activity;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.EncryptUtil;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterTask implements Runnable
{
	private RegisterActivity activity;
	
	RegisterTask(RegisterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		ApiClient regClient = null;
		try
		{
			regClient = new ApiClient();
			String path = "/client/register";
			String res = "";
			String password = com.baidu.android.pushservice.a.b.c.passwordHash(activity.passwordEdit.getText()
					.toString());
			// 调用注册的接口
			res = regClient.post(path, 1, "phone", EncryptUtil.encrypt(activity.phoneEdit.getText().toString()),
							"password", EncryptUtil.encrypt(password), "validCode", activity.confirmEdit.getText()
							.toString(),"area",activity.deviceToken);
			try
			{
				JSONObject result = new JSONObject(res);
				int status = result.getInt("status");
				String message = result.getString("message");
				// A registration failure sends 400 and a login failure sends 300, each with the
				// server message in inviteCode, so the handler can tell which step failed.
				if (status != 0)
				{
					// 注册失败，消息内容为错误信息
					activity.inviteCode = message;
					activity.handler.sendEmptyMessage(400);
				}
				else
				{
					// Login reuses the same client and the same encrypted phone and password, so
					// no second passwordHash call is made.
					String loginPath = "/client/login";
					String loginRes = regClient.post(loginPath,1,"phone",EncryptUtil.encrypt(activity.phoneEdit.getText().toString()),
							"password", EncryptUtil.encrypt(password),"isCombinedLogin","0");
					JSONObject loginResult = new JSONObject(loginRes);
					int loginResStatus = loginResult.getInt("status");
					String loginResMessage = loginResult.getString("message");
					if(loginResStatus != 0)
					{
						activity.inviteCode= loginResMessage;
						activity.handler.sendEmptyMessage(300);
					}
					else
					{
						String loginResArr = loginResult.getString("result");
						JSONObject loginResObj = new JSONObject(loginResArr);
						String loginToken = loginResObj.getString("token");
						String loginPhoto = loginResObj.getString("headPhoto");

						//保存登陆状态
						UserSession.getInstance().saveLogin(loginToken,activity.phoneEdit.getText().toString(),password,loginPhoto);
						//发送登陆成功消息
						activity.handler.sendEmptyMessage(200);
					}
				}
			}
			catch (JSONException e)
			{
				// A malformed response prints its trace and is reported to the handler as a failure.
				e.printStackTrace();
				activity.inviteCode = e.getMessage();
				activity.handler.sendEmptyMessage(400);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Network and other failures share code 400 with registration errors, using the
			// exception text as the message; getMessage can return null.
			activity.inviteCode = e.getMessage();
			activity.handler.sendEmptyMessage(400);
		}
	}
}
