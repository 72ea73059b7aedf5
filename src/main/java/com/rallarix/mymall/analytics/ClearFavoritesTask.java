/*
 * Asks the server at the given path to clear all of the current user's favorites and reports the
 * outcome to a Handler. A nonzero status sends code 1000 with the server's message and status 0
 * sends an empty code 300. Any exception, including a JSON parse error, sends code 2000 with the
 * exception text.
 */
package com.rallarix.mymall.analytics;

import android.os.Handler;
import android.os.Message;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONObject;

final class ClearFavoritesTask implements Runnable {
    private final ApiClient api;
    private final String path;
    private final Handler handler;

    ClearFavoritesTask(ActionHelper actionHelper, ApiClient api, String path, Handler handler) {
        this.api = api;
        this.path = path;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            // The token is read from the UserSession singleton when run executes, not when the
            // task is built.
            String result = api.request(
                    path,
                    0,
                    "operation", "clear",
                    "userToken", UserSession.getInstance().getToken()
            );
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") != 0) {
                Message msg = new Message();
                msg.what = 1000;
                msg.obj = json.getString("message");
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(300);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 2000;
            msg.obj = e.toString();
            handler.sendMessage(msg);
        }
    }
}
