/*
 * Runs on a worker thread and loads the navigation items for the type chosen in BusinessActivity.
 * It asks /navigation/list for that type's code and returns without a message if the same result
 * is already held in mstrNavList for that id. Otherwise it stores the result through HistoryStore
 * under "nav_list" for that id and rebuilds tempInfoList from the JSON. It sends message 201 with
 * the list, or 400 on a bad status or any exception.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.model.IntStringPair;
import com.rallarix.mymall.model.ItemInfo;

import org.json.JSONArray;
import org.json.JSONObject;

final class NavigationListTask implements Runnable {
    private BusinessActivity activity;

    NavigationListTask(BusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ApiClient apiClient = new ApiClient();
        try {
            String endpoint = "/navigation/list";
            String key = "typeId";
            // The code of typeList at selectPos, as text; a code of 7 becomes "7".
            String value = new StringBuilder(String.valueOf(((IntStringPair)
            		activity.typeList.get(activity.selectPos)).getCode())).toString();
            String response = apiClient.requestWithParam(endpoint, 0, key, value);
            JSONObject jsonResponse = new JSONObject(response);
            int status = jsonResponse.getInt("status");
            String message = jsonResponse.getString("message");
            if (status == 0) {
                // fetch list data
                String result = jsonResponse.getString("result");
                JSONArray resultArray = new JSONArray(result);
                boolean existFlag = false;
                // A match needs both the same id and the same raw result text.
                for (int i = 0; i < activity.mstrNavList.size(); i++) {
                    if (activity.mstrNavList.get(i).get("id").toString().equals(new StringBuilder(String.valueOf(
                    		((IntStringPair)
                    				activity.typeList.get(activity.selectPos)).getCode())).toString())
                            && result.equals(activity.mstrNavList.get(i).get("result").toString())) {
                        existFlag = true;
                        break;
                    }
                }
                if (existFlag) {
                    return;
                }
                // The result is stored before the items are parsed, so a later parse failure
                // leaves the new text saved while the handler gets 400.
                HistoryStore.saveResultForId(activity.mContext, "nav_list",
                        result, new StringBuilder(String.valueOf(((IntStringPair)
                        activity.typeList.get(activity.selectPos)).getCode())).toString());
                int resultLength = resultArray.length();

                // tempInfoList belongs to the activity and is rebuilt here, off the UI thread,
                // before it is sent as msg.obj.
                activity.tempInfoList.clear();
                for (int i = 0; i < resultLength; i++) {
                    JSONObject itemObject = resultArray.getJSONObject(i);
                    int typeId = itemObject.getInt("typeId");
                    int id = itemObject.getInt("id");
                    String imageUrl = itemObject.getString("imageUrl");
                    String link = itemObject.getString("link");
                    String name = itemObject.getString("name");
                    ItemInfo itemInfo = new ItemInfo(typeId, id, imageUrl, link, name);
                    activity.tempInfoList.add(itemInfo);
                }
                Message msg = new Message();
                msg.what = 201;
                msg.obj = activity.tempInfoList;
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
