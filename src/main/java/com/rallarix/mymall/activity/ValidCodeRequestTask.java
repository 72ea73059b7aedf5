/*
 * Requests a validation code from /client/getvalidcode for the encrypted phone number, adding
 * isCombinedLogin "3" when RegisterActivity holds both a platform and an openId. Status 0 sends
 * 500 to the handler and then passes the result string to RegisterActivity.onMessageText. Any
 * other status sends 400 with the server message in inviteCode. Parse errors and other failures
 * send 400 with a fixed retry text.
 */
package com.rallarix.mymall.activity;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.EncryptUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class ValidCodeRequestTask implements Runnable
{
	private RegisterActivity activity;
	
	ValidCodeRequestTask(RegisterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		ApiClient validCodeClient = null;
		try
		{
			validCodeClient = new ApiClient();
			String path = "/client/getvalidcode";
			String res = "";
			
			// 第三方登录流程时附加isCombinedLogin参数
			if(activity.platform!=null && activity.openId!=null)
			{
				res = validCodeClient.post(path,1,"phone", EncryptUtil.encrypt(activity.phoneEdit.getText().toString()),
						"type","0","isCombinedLogin","3");
			}
			else
			{
				res = validCodeClient.post(path,1,"phone", EncryptUtil.encrypt(activity.phoneEdit.getText().toString()),
						"type","0");
			}
			try
			{
				JSONObject result = new JSONObject(res);
				int status = result.getInt("status");
				String message = result.getString("message");
				
				if(status != 0)
				{
					//验证码获取失败，消息内容为错误信息
					activity.inviteCode = message;
					activity.handler.sendEmptyMessage(400);
				}
				else
				{
					// The handler is notified before onMessageText runs, so handling of 500 does
					// not depend on the result string having been processed.
					activity.handler.sendEmptyMessage(500);
					RegisterActivity.onMessageText(activity, result.getString("result"));
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				activity.inviteCode = "获取验证码异常，请重试";
				activity.handler.sendEmptyMessage(400);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			activity.inviteCode = "获取验证码异常，请重试 ";
			activity.handler.sendEmptyMessage(400);
		}
	}
}
