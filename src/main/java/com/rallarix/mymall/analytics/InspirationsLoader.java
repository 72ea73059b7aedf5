/*
 * Reads the stored inspiration rows from the "Inspirations" shared preferences into a list the
 * caller supplies and posts that list to a Handler with code 669. The list is cleared and refilled
 * in place, so both sides share one object.
 */
package com.rallarix.mymall.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class InspirationsLoader implements Runnable {
    private final Context context;
    private final List records;
    private final Handler handler;

    InspirationsLoader(Context context, List records, Handler handler) {
        this.context = context;
        this.records = records;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            SharedPreferences preferences = context.getSharedPreferences("Inspirations", 0);
            // The row count comes from Status_size, and fields use 1-based keys, so a size of 3
            // reads suffixes 1, 2 and 3. A missing size gives an empty list that is still sent.
            int count = preferences.getInt("Status_size", 0);
            records.clear();
            for (int i = 1; i <= count; ++i) {
                Map row = new HashMap();
                // Absent field keys read as empty strings, so every row carries all six keys.
                row.put("imei", preferences.getString("imei_" + i, ""));
                row.put("inspirationId", preferences.getString("inspirationId_" + i, ""));
                row.put("fromType", preferences.getString("fromType_" + i, ""));
                row.put("inTime", preferences.getString("inTime_" + i, ""));
                row.put("outTime", preferences.getString("outTime_" + i, ""));
                row.put("userToken", preferences.getString("userToken_" + i, ""));
                records.add(row);
            }
            Message msg = new Message();
            msg.what = 669;
            msg.obj = records;
            handler.sendMessage(msg);
        } catch (Exception e) {
            // Errors are only printed and no 669 message is sent.
            e.printStackTrace();
        }
    }
}
