/*
 * Reports a unique visitor by posting content to /behavior/uniquevisitor. When the JSON reply's
 * status is 0, the reply message goes to MainActivity's handler as what 889. Otherwise nothing is
 * sent, and exceptions are only printed.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ApiClient;

import org.json.JSONObject;

final class UniqueVisitorTask implements Runnable
{
	private MainActivity activity;
	private final String content;
	
	// 构造函数
	UniqueVisitorTask(MainActivity activity, String content)
	{
		this.activity = activity;
		this.content = content;
	}
	
	@Override
	public void run()
	{
		ApiClient client = new ApiClient();
		String res = "";
		String path = "/behavior/uniquevisitor";
		try
		{
			res = client.post(path, 0, "content", this.content);
			JSONObject result = new JSONObject(res);
			int status = result.getInt("status");
			String message = result.getString("message");
			if (status == 0)
			{
				Message msg = new Message();
				// 889 tells this reply apart from PageViewTask's, which uses 888.
				msg.what = 889;
				msg.obj = message;
				activity.handler.sendMessage(msg);
				return;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
