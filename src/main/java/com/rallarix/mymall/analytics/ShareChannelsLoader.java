/*
 * Reads the saved share rows from the "ShareChannels" shared preferences into a list the caller
 * supplies and posts that list to a Handler with code 670. The list is cleared and refilled in
 * place, so the receiver holds the caller's object.
 */
package com.rallarix.mymall.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ShareChannelsLoader implements Runnable {
    private final Context context;
    private final List records;
    private final Handler handler;

    ShareChannelsLoader(Context context, List records, Handler handler) {
        this.context = context;
        this.records = records;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            SharedPreferences preferences = context.getSharedPreferences("ShareChannels", 0);
            // Status_size gives the number of rows, keyed from 1 upward, so a size of 3 reads
            // channelName_1 through channelName_3. A missing size gives an empty list that is
            // still sent.
            int count = preferences.getInt("Status_size", 0);
            records.clear();
            for (int i = 1; i <= count; ++i) {
                Map row = new HashMap();
                // Absent keys read as empty strings, so every row carries all six keys.
                row.put("imei", preferences.getString("imei_" + i, ""));
                row.put("contentId", preferences.getString("contentId_" + i, ""));
                row.put("channelName", preferences.getString("channelName_" + i, ""));
                row.put("type", preferences.getString("type_" + i, ""));
                row.put("shareDate", preferences.getString("shareDate_" + i, ""));
                row.put("userToken", preferences.getString("userToken_" + i, ""));
                records.add(row);
            }
            Message msg = new Message();
            msg.what = 670;
            msg.obj = records;
            handler.sendMessage(msg);
        } catch (Exception e) {
            // Errors are only printed and no 670 message is sent.
            e.printStackTrace();
        }
    }
}
