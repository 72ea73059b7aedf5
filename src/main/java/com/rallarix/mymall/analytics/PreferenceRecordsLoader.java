/*
 * Reads id/result pairs from a named shared preferences file into the caller's list and posts that
 * list to the Handler under a code the caller chooses. The list is cleared and refilled in place.
 */
package com.rallarix.mymall.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PreferenceRecordsLoader implements Runnable {
    private final Context context;
    private final String preferenceName;
    private final List records;
    private final int what;
    private final Handler handler;

    PreferenceRecordsLoader(Context context, String preferenceName, List records, int what, Handler handler) {
        this.context = context;
        this.preferenceName = preferenceName;
        this.records = records;
        this.what = what;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            SharedPreferences preferences = context.getSharedPreferences(preferenceName, 0);
            // Rows use 1-based keys such as id_1 and result_1, up to Status_size. A size of 0 or a
            // missing size leaves the list empty but still sends the message.
            int count = preferences.getInt("Status_size", 0);
            records.clear();
            for (int i = 1; i <= count; ++i) {
                Map row = new HashMap();
                row.put("id", preferences.getString("id_" + i, ""));
                row.put("result", preferences.getString("result_" + i, ""));
                records.add(row);
            }
            Message msg = new Message();
            msg.what = what;
            msg.obj = records;
            handler.sendMessage(msg);
        } catch (Exception e) {
            // Errors are only printed and no message is sent.
            e.printStackTrace();
        }
    }
}
