/*
 * Loads inspiration labels for the activity's current packages on a background thread. It joins
 * the titles in packageList into packageIds, requests "/inspirationlabel/select" with them, and
 * hands the result string to inspirationLabelInfo and then LoadImageLabel before sending 201. A
 * non-zero status sends 1000 with the server message, and an exception sends 1000 with the
 * exception text.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import org.json.JSONObject;

import com.rallarix.mymall.common.ApiClient;

final class InspirationLabelRunnable implements Runnable {

	private InspirationListActivity activity;

	InspirationLabelRunnable(InspirationListActivity inspirationListActivity) {

		activity = inspirationListActivity;
	}

	@Override
	public final void run() {
		ApiClient apiClient = new ApiClient();
		try {
			// 接口信息
			if (activity.packageList.size() > 0) {
				activity.packageIds = activity.packageList.get(0).getTitle();
			}
			for (int i = 1; i < activity.packageList.size(); i++) {
				activity.packageIds += "," + activity.packageList.get(i).getTitle() ;
			}
		
			String url = "/inspirationlabel/select";
			String result = apiClient.request(url, 0, "packageIds",
					activity.packageIds);
			JSONObject jsonObj = new JSONObject(result);
			int opStatus = jsonObj.getInt("status");
			String message = jsonObj.getString("message");

			if (opStatus == 0) {
				String jsonObject = jsonObj
						.getString("result");

				activity.inspirationLabelInfo(jsonObject);
				
				activity.LoadImageLabel(jsonObject);			

				activity.handler.sendEmptyMessage(201);
			} else {
				Message msg = new Message();
				msg.what = 1000;
				msg.obj = message;
				activity.handler.sendMessage(msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 1000;
			msg.obj = e.toString();
			activity.handler.sendMessage(msg);
		}
	}

}
