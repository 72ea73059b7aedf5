/*
 * Fetches one page of inspiration packages for a label and hands the rows to
 * InspirationListActivity. On success it sets lastSectionRows, calls parseItems and then sends 200
 * to the activity's handler; on a server or parsing failure it sends 1000 with a text.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ApiClient;

import org.json.JSONObject;

final class LabelPackageLoader implements Runnable {
    private final String labelId;

    private final int start;

    private InspirationListActivity activity;

    LabelPackageLoader(InspirationListActivity activity, String labelId, int start) {
        this.activity = activity;
        this.labelId = labelId;
        this.start = start;
    }

    @Override
    public final void run() {
        ApiClient apiCall = new ApiClient();
        String url = "/inspirationpackage/labelPackage";
        try {
            // Sends labelId, the activity's packageIds, 20 under mr, and start as the offset.
            String json = apiCall.request(url, 0, "labelId", labelId, "packageIds", activity.packageIds, "mr", "20", "start", Integer.toString(start));
            JSONObject res = new JSONObject(json);
            int status = res.getInt("status");
            // message is read before status is checked, so a response lacking it fails even with
            // status 0 and is reported as 1000 with the exception text.
            String message = res.getString("message");
            if (status != 0) {
                Message msg = new Message();
                msg.what = 1000;
                msg.obj = message;
                activity.handler.sendMessage(msg);
            } else {
                json = res.getString("result");
                res = new JSONObject(json);
                String rows = res.getString("rows");
                activity.lastSectionRows = rows;
                InspirationListActivity.parseItems(activity, rows, true);
                activity.handler.sendEmptyMessage(200);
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
