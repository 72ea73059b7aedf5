/*
 * Overrides the push receiver's a callback. It first brings up MainActivity. When the custom
 * content is JSON with a known type, it then opens a detail screen on top: jinnang and jinnang2
 * open two package screens with name and id, and huodong opens the web ad screen with activityId
 * and albumName. With an unknown type, malformed JSON or null content, only MainActivity is
 * started.
 */
package com.rallarix.mymall.common;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.rallarix.mymall.activity.JinNangInfoActivity;
import com.rallarix.mymall.activity.JinNangInfoActivity13;
import com.rallarix.mymall.activity.MainActivity;
import com.rallarix.mymall.activity.WebAdActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PushTestServer extends PushMessageReceiver {

	@Override
	public final void a(Context context, String customContentString) {
		Intent intent = new Intent();
		// NEW_TASK is required because an application context, not an activity, starts the screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context.getApplicationContext(), MainActivity.class);
		context.getApplicationContext().startActivity(intent);
		
		if (customContentString != null) {
			String customMessageStr = "customContentString--->" + customContentString;

			try {
				JSONObject customContentJsonObject = new JSONObject(customContentString);
				// getString throws JSONException when type, name or id is missing, which ends the
				// handling after MainActivity has started.
				String type = customContentJsonObject.getString("type");

				if (type.equals("jinnang")) {
					intent = new Intent(context.getApplicationContext(), JinNangInfoActivity.class);
					intent.putExtra("name", customContentJsonObject.getString("name"));
					intent.putExtra("id", customContentJsonObject.getString("id"));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.getApplicationContext().startActivity(intent);
				} else if (type.equals("jinnang2")) {
					intent = new Intent(context.getApplicationContext(), JinNangInfoActivity13.class);
					intent.putExtra("name", customContentJsonObject.getString("name"));
					intent.putExtra("id", customContentJsonObject.getString("id"));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.getApplicationContext().startActivity(intent);
				} else if (type.equals("huodong")) {
					// Reuses the MainActivity intent and only changes its class, so the flags
					// already added carry over.
					intent.setClass(context.getApplicationContext(), WebAdActivity.class);
					intent.putExtra("activityId", customContentJsonObject.getString("id"));
					intent.putExtra("albumName", customContentJsonObject.getString("name"));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.getApplicationContext().startActivity(intent);
				}
			} catch (JSONException e) {
				customMessageStr = "JSONException--->" + e;
			}
		}
	}
}
