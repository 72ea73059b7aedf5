/*
 * Deletes one favorite by id on the server at the given path and reports the result through a
 * Handler. A nonzero status sends code 1000 with the server's message and stops there. Success
 * sends two messages, and any exception sends code 2000 with its text.
 */
package com.rallarix.mymall.analytics;

import android.os.Handler;
import android.os.Message;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONObject;

final class DeleteFavoriteTask implements Runnable {
    private final ApiClient api;
    private final String path;
    private final String id;
    private final Handler handler;

    DeleteFavoriteTask(ActionHelper actionHelper, ApiClient api, String path, String id, Handler handler) {
        this.api = api;
        this.path = path;
        this.id = id;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            String result = api.request(
                    path,
                    0,
                    "id", id,
                    "operation", "del",
                    "userToken", UserSession.getInstance().getToken()
            );
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") != 0) {
                Message msg = new Message();
                msg.what = 1000;
                msg.obj = json.getString("message");
                handler.sendMessage(msg);
                // Returning here keeps the success messages from following a failure report.
                return;
            }
            // Success sends code 200 first and then code 101 with arg1 1, in that order, so the
            // receiver sees 200 before 101.
            handler.sendEmptyMessage(200);
            Message msg = new Message();
            msg.what = 101;
            msg.arg1 = 1;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 2000;
            msg.obj = e.toString();
            handler.sendMessage(msg);
        }
    }
}
