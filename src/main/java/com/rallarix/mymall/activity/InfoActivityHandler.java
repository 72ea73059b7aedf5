/*
 * Handles replies for the topic's package list. A page of rows is parsed and the list is redrawn.
 * A parse error or message 1000 clears isLoading and sets requestPage back to loadedPage, so the
 * next scroll to the bottom asks for the same page again.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.rallarix.mymall.session.InspirationRequester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题锦囊列表的消息：PACKAGES 为一页锦囊(result 的 rows)，1000 为失败。
 */
final class InfoActivityHandler extends Handler {
	private final InsprationConcentrateInfoActivity activity;

	InfoActivityHandler(InsprationConcentrateInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case InspirationRequester.PACKAGES:
			try {
				// It tells parseItems whether this reply answers page 1, read from the requestPage
				// that the scroll listener set before sending the request.
				activity.parseItems(new JSONObject(String.valueOf(msg.obj)).getString("rows"), activity.requestPage == 1);
				activity.populateList(activity.listView);
			} catch (JSONException e) {
				e.printStackTrace();
				activity.isLoading = false;
				activity.requestPage = activity.loadedPage;
			}
			break;
		case 1000:
			activity.isLoading = false;
			activity.requestPage = activity.loadedPage;
			Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
