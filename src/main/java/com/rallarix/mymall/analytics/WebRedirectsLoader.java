/*
 * Reads the saved redirect rows from the "WebRedirects" shared preferences into a list the caller
 * supplies and posts that list to a Handler with code 671. The list is cleared and refilled in
 * place, so both sides share one object.
 */
package com.rallarix.mymall.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class WebRedirectsLoader implements Runnable {
    private final Context context;
    private final List records;
    private final Handler handler;

    WebRedirectsLoader(Context context, List records, Handler handler) {
        this.context = context;
        this.records = records;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            SharedPreferences preferences = context.getSharedPreferences("WebRedirects", 0);
            // The row count comes from Status_size, and rows use 1-based suffixes, so a size of 2
            // reads productId_1 and productId_2. A missing size leaves the list empty.
            int count = preferences.getInt("Status_size", 0);
            records.clear();
            for (int i = 1; i <= count; ++i) {
                Map row = new HashMap();
                row.put("imei", preferences.getString("imei_" + i, ""));
                row.put("productId", preferences.getString("productId_" + i, ""));
                row.put("inTime", preferences.getString("inTime_" + i, ""));
                // The key is spelled "platForm" here, unlike "platform" in the order rows, and
                // that spelling must match the stored key.
                row.put("platForm", preferences.getString("platForm_" + i, ""));
                row.put("userToken", preferences.getString("userToken_" + i, ""));
                records.add(row);
            }
            Message msg = new Message();
            msg.what = 671;
            msg.obj = records;
            handler.sendMessage(msg);
        } catch (Exception e) {
            // Failures are only printed and no message is sent.
            e.printStackTrace();
        }
    }
}
