/*
 * Posts the imei, channel and phone to /client/binding on whichever thread runs it. The reply is
 * parsed as JSON for status and message, but no result goes back to the activity, and any network
 * or parsing failure is only printed.
 */
package com.rallarix.mymall.activity;

import com.rallarix.mymall.common.ApiClient;

import org.json.JSONObject;

final class BindingTask implements Runnable
{
	private final String imei;
	private final String channel;
	private final String phone;
	
	BindingTask(RegisterActivity activity, String imei, String channel, String phone)
	{
		this.imei = imei;
		this.channel = channel;
		this.phone = phone;
	}

	@Override
	public void run()
	{
		ApiClient client = new ApiClient();
		String path = "/client/binding";
		String res = "";
		try
		{
	    	res = client.post(path,1,"imei",this.imei,"channel",this.channel,"phone",this.phone);
	    	String debugText = "---sendbinding-str--"+res+"-imei-"+this.imei+"channel"+this.channel;
			// getInt and getString throw JSONException when status or message is missing, which
			// lands in the catch below.
			JSONObject result = new JSONObject(res);
			
			int status = result.getInt("status");
			String message = result.getString("message");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
