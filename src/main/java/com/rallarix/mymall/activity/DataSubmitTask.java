/*
 * Posts one data string to /data/submission. When the JSON reply has status 0, the reply's message
 * goes to MainActivity's handler under the what code given at construction. Exceptions are
 * printed.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ApiClient;

import org.json.JSONObject;

final class DataSubmitTask implements Runnable
{
	private MainActivity activity;
	private final String data;
	private final int messageWhat;
	
	DataSubmitTask(MainActivity activity, String data, int messageWhat)
	{
		this.activity = activity;
		this.data = data;
		this.messageWhat = messageWhat;
	}
	
	@Override
	public void run()
	{
		ApiClient client = new ApiClient();
		String path = "/data/submission";
		String res = "";
		try
		{
			res = client.post(path, 0, "data", this.data);
			JSONObject result = new JSONObject(res);
			int status = result.getInt("status");
			String message = result.getString("message");
			// Only status 0 counts as success; for any other status nothing is sent, so the
			// handler gets no signal at all.
			if (status == 0)
			{
				Message msg = new Message();
				msg.what = this.messageWhat;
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
