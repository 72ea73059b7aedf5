/*
 * Reads the saved order-status rows from the "OrderStatus" shared preferences into a list the
 * caller supplies and posts that list to a Handler with code 672. The list is cleared and refilled
 * in place, so the receiver gets the caller's object.
 */
package com.rallarix.mymall.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class OrderStatusLoader implements Runnable {
    private final Context context;
    private final List records;
    private final Handler handler;

    OrderStatusLoader(Context context, List records, Handler handler) {
        this.context = context;
        this.records = records;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            SharedPreferences preferences = context.getSharedPreferences("OrderStatus", 0);
            // Status_size is the row count, and field keys are 1-based, so a size of 2 reads
            // productId_1 and productId_2. A missing size yields an empty list that is still sent.
            int count = preferences.getInt("Status_size", 0);
            records.clear();
            for (int i = 1; i <= count; ++i) {
                Map row = new HashMap();
                // Every absent key reads as an empty string, so each row always has all eight
                // keys, even for partly written rows.
                row.put("imei", preferences.getString("imei_" + i, ""));
                row.put("inspirationId", preferences.getString("inspirationId_" + i, ""));
                row.put("productId", preferences.getString("productId_" + i, ""));
                row.put("platform", preferences.getString("platform_" + i, ""));
                row.put("price", preferences.getString("price_" + i, ""));
                row.put("status", preferences.getString("status_" + i, ""));
                row.put("orderDate", preferences.getString("orderDate_" + i, ""));
                row.put("userToken", preferences.getString("userToken_" + i, ""));
                records.add(row);
            }
            Message msg = new Message();
            msg.what = 672;
            msg.obj = records;
            handler.sendMessage(msg);
        } catch (Exception e) {
            // Failures are only printed; the Handler receives no 672 message.
            e.printStackTrace();
        }
    }
}
