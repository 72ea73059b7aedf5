/*
 * Reports a page view by posting content to /behavior/pageView. When the JSON reply's status is 0,
 * the reply message goes to MainActivity's handler as what 888. Otherwise nothing is sent, and
 * exceptions are only printed.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ApiClient;

import org.json.JSONObject;

final class PageViewTask implements Runnable
{
	private MainActivity activity;
	private final String content;
	
	// 构造函数
	PageViewTask(MainActivity activity, String content)
	{
		this.activity = activity;
		this.content = content;
	}
	
	@Override
	public void run()
	{
		ApiClient client = new ApiClient();
		String path = "/behavior/pageView";
		String res = "";
		try
		{
			res = client.post(path, 0, "content", this.content);
			JSONObject result = new JSONObject(res);
			int status = result.getInt("status");
			String message = result.getString("message");
			if (status == 0)
			{
				Message msg = new Message();
				// 888 tells this reply apart from UniqueVisitorTask's, which uses 889.
				msg.what = 888;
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
