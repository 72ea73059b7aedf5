/*
 * Reads the saved login-history rows from the "LoginHistory" shared preferences into a list the
 * caller supplies and posts it to a Handler with code 667. The caller's list is cleared first and
 * refilled, so earlier contents never survive a run.
 */
package com.rallarix.mymall.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LoginHistoryLoader implements Runnable {
    private final Context context;
    private final List records;
    private final Handler handler;

    LoginHistoryLoader(Context context, List records, Handler handler) {
        this.context = context;
        this.records = records;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            SharedPreferences preferences = context.getSharedPreferences("LoginHistory", 0);
            // Status_size gives the number of stored rows. Keys are 1-based, so a size of 2 reads
            // atcId_1 and atcId_2, and a missing size reads none.
            int count = preferences.getInt("Status_size", 0);
            records.clear();
            for (int i = 1; i <= count; ++i) {
                Map row = new HashMap();
                // Each absent key reads as an empty string rather than null.
                row.put("imei", preferences.getString("imei_" + i, ""));
                row.put("atcId", preferences.getString("atcId_" + i, ""));
                row.put("inTime", preferences.getString("inTime_" + i, ""));
                row.put("outTime", preferences.getString("outTime_" + i, ""));
                row.put("userToken", preferences.getString("userToken_" + i, ""));
                records.add(row);
            }
            Message msg = new Message();
            msg.what = 667;
            msg.obj = records;
            handler.sendMessage(msg);
        } catch (Exception e) {
            // A failure is only printed and no message reaches the Handler.
            e.printStackTrace();
        }
    }
}
