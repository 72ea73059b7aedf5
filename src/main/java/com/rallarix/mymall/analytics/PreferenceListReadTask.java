/*
 * Reads the single "result" string from a named shared preferences file into slot 0 of a
 * caller-supplied array and posts that array to the Handler under a code the caller chooses. A
 * missing key stores an empty string. An empty array makes the write throw, which, like any
 * failure here, is only printed and sends no message.
 */
package com.rallarix.mymall.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

final class PreferenceListReadTask implements Runnable {
    private final Context context;
    private final String preferenceName;
    private final String[] results;
    private final int what;
    private final Handler handler;

    PreferenceListReadTask(Context context, String preferenceName, String[] results, int what, Handler handler) {
        this.context = context;
        this.preferenceName = preferenceName;
        this.results = results;
        this.what = what;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            SharedPreferences preferences = context.getSharedPreferences(preferenceName, 0);
            String result = preferences.getString("result", "");
            results[0] = result;
            Message msg = new Message();
            msg.what = what;
            msg.obj = results;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
