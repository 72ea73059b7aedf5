/*
 * Reads the saved mall-hit rows from the "MallHits" shared preferences into a list the caller
 * supplies and posts that list to a Handler with code 668. The list is cleared and refilled in
 * place, so the Handler receives the caller's own object.
 */
package com.rallarix.mymall.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MallHitsLoader implements Runnable {
    private final Context context;
    private final List records;
    private final Handler handler;

    MallHitsLoader(Context context, List records, Handler handler) {
        this.context = context;
        this.records = records;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            SharedPreferences preferences = context.getSharedPreferences("MallHits", 0);
            // The row count is read from Status_size, and rows use 1-based suffixes, for example
            // mallName_1 through mallName_4 for a size of 4. A missing size leaves the list empty
            // but still sends 668.
            int count = preferences.getInt("Status_size", 0);
            records.clear();
            for (int i = 1; i <= count; ++i) {
                Map row = new HashMap();
                row.put("imei", preferences.getString("imei_" + i, ""));
                row.put("mallName", preferences.getString("mallName_" + i, ""));
                row.put("inTime", preferences.getString("inTime_" + i, ""));
                row.put("outTime", preferences.getString("outTime_" + i, ""));
                row.put("userToken", preferences.getString("userToken_" + i, ""));
                records.add(row);
            }
            Message msg = new Message();
            msg.what = 668;
            msg.obj = records;
            handler.sendMessage(msg);
        } catch (Exception e) {
            // Errors are only printed and no message is sent.
            e.printStackTrace();
        }
    }
}
