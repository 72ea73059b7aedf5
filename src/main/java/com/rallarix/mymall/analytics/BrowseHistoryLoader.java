/*
 * Reads the saved browse-history rows from the "BrowseHistory" shared preferences into a list the
 * caller supplies, then posts that list to a Handler with code 666. The list is cleared and
 * refilled in place, so the caller and the receiving Handler hold the same object.
 */
package com.rallarix.mymall.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BrowseHistoryLoader implements Runnable {
    private final Context context;
    private final List records;
    private final Handler handler;

    BrowseHistoryLoader(Context context, List records, Handler handler) {
        this.context = context;
        this.records = records;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            SharedPreferences preferences = context.getSharedPreferences("BrowseHistory", 0);
            // Status_size is the row count. Rows sit under 1-based keys, so a size of 2 reads
            // imei_1 then imei_2. A missing size gives 0, which leaves the list empty but still
            // sends the message.
            int count = preferences.getInt("Status_size", 0);
            records.clear();
            for (int i = 1; i <= count; ++i) {
                Map row = new HashMap();
                // A missing field key yields an empty string rather than null, so each row always
                // holds all seven keys.
                row.put("imei", preferences.getString("imei_" + i, ""));
                row.put("atcId", preferences.getString("atcId_" + i, ""));
                row.put("contentId", preferences.getString("contentId_" + i, ""));
                row.put("type", preferences.getString("type_" + i, ""));
                row.put("inTime", preferences.getString("inTime_" + i, ""));
                row.put("outTime", preferences.getString("outTime_" + i, ""));
                row.put("userToken", preferences.getString("userToken_" + i, ""));
                records.add(row);
            }
            Message msg = new Message();
            msg.what = 666;
            msg.obj = records;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
