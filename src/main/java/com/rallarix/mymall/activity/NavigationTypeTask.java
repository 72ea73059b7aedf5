/*
 * Runs on a worker thread and loads the navigation types from /navigation/type. If the result text
 * equals the one HistoryStore holds under "nav_type", it returns without sending a message.
 * Otherwise it saves the new text, fills the activity's tempList with id and name pairs, and sends
 * message 200. A bad status or any exception sends 400.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.model.IntStringPair;

import org.json.JSONArray;
import org.json.JSONObject;

final class NavigationTypeTask implements Runnable {
    private BusinessActivity activity;

    NavigationTypeTask(BusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ApiClient apiClient = new ApiClient();
        try {
            String response = apiClient.request("/navigation/type", 0);
            JSONObject jsonResponse = new JSONObject(response);
            int status = jsonResponse.getInt("status");
            String message = jsonResponse.getString("message");
            if (status == 0) {
                // fetch list data
                String result = jsonResponse.getString("result");
                JSONArray resultArray = new JSONArray(result);

                int resultLength = resultArray.length();
                String navResult = HistoryStore.readResult(activity.mContext, "nav_type");
                // An unchanged result sends no message at all.
                if (result.equals(navResult)) return;

                // Saved before the items are parsed, so a failure in the loop leaves the new text
                // stored while 400 is sent.
                HistoryStore.saveResult(activity.mContext, "nav_type", result);
                activity.tempList.clear();
                for (int i = 0; i < resultLength; i++) {
                    JSONObject itemObject = resultArray.getJSONObject(i);
                    int id = itemObject.getInt("id");
                    String typeName = itemObject.getString("typeName");
                    IntStringPair typePair = new IntStringPair(id, typeName);
                    activity.tempList.add(typePair);
                }
                Message msg = new Message();
                // Message 200 carries the types; the list task uses 201 for its items.
                msg.what = 200;
                msg.obj = activity.tempList;
                activity.mHandler.sendMessage(msg);
            } else {
                activity.mHandler.sendEmptyMessage(400);
            }
        } catch (Exception e) {
            activity.mHandler.sendEmptyMessage(400);
            e.printStackTrace();
        }
    }
}
