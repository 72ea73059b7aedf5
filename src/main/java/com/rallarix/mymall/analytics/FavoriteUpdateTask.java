/*
 * Sends a favorite or history update for a product or an inspiration package to the server and
 * turns the JSON reply into a Handler message. The action picks the endpoint and the target type
 * picks the favorteType value. The reply status and the action then decide which message is sent,
 * if any. This task builds its own ApiClient and reports every exception as code 10 with a fixed
 * Chinese error text.
 */
package com.rallarix.mymall.analytics;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONObject;

final class FavoriteUpdateTask implements Runnable {
    private final String targetType;
    private final String action;
    private final String targetId;
    private final String packageId;
    private final String operation;
    private final Handler handler;
    private final int position;

    FavoriteUpdateTask(
            ActionHelper actionHelper,
            String targetType,
            String action,
            String targetId,
            String packageId,
            String operation,
            Handler handler,
            int position
    ) {
        this.targetType = targetType;
        this.action = action;
        this.targetId = targetId;
        this.packageId = packageId;
        this.operation = operation;
        this.handler = handler;
        this.position = position;
    }

    @Override
    public final void run() {
        ApiClient localhttpclient = new ApiClient();
        try {
            String type = new String();
            // Any target type other than "productId" maps to "2", so "packageId" and unknown
            // values both send type 2.
            if (targetType.equals("productId")) {
                type = "1";
            } else {
                type = "2";
            }
            String path = new String();
            // Only "coll" and "look" set an endpoint; for any other action, path remains the empty
            // string.
            if (action.equals("coll")) {
                path = "/inspirationfavorite/favorite";
            } else if (action.equals("look")) {
                path = "/inspirationhistory/addhistory";
            }
            String result = localhttpclient.request(
                    path,
                    0,
                    "productId", targetId,
                    "packageId", packageId,
                    "operation", operation,
                    "favorteType", type,
                    "userToken", UserSession.getInstance().getToken()
            );
            // For look/add the reply is never parsed, so the Handler hears nothing unless the
            // request itself throws.
            if (action.equals("look") && operation.equals("add")) {
                return;
            }
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") != 0) {
                Message msg = new Message();
                msg.what = 1000;
                msg.obj = json.getString("message");
                // arg2 is 0 for "coll" and 1 otherwise. Only the coll case sends the 1000 failure,
                // so a failed non-coll request sends nothing.
                msg.arg2 = !action.equals("coll") ? 1 : 0;
                if (msg.arg2 == 0) {
                    handler.sendMessage(msg);
                    return;
                }
            } else {
                Message msg = new Message();
                if (action.equals("coll")) {
                    Bundle bundle = new Bundle();
                    String collId = json.getString("id");
                    // iscoll is set only for a non-empty id, so an empty id leaves the flag absent
                    // rather than false.
                    if (collId.length() != 0) {
                        bundle.putBoolean("iscoll", true);
                    }
                    bundle.putString("collId", collId);
                    // Product targets use code 4 and package targets code 12. Any other target
                    // type leaves what at its default of 0.
                    if (targetType.equals("productId")) {
                        msg.what = 4;
                        bundle.putString("tag", operation);
                        bundle.putInt("position", position);
                    } else if (targetType.equals("packageId")) {
                        msg.what = 12;
                        bundle.putString("tag", operation);
                        bundle.putInt("position", position);
                    }
                    msg.setData(bundle);
                    msg.arg1 = position;
                    msg.arg2 = !action.equals("coll") ? 1 : 0;
                    // obj carries the reply's result string, while arg1 and the bundle both carry
                    // the caller's list position.
                    msg.obj = json.getString("result");
                    msg.setData(bundle);
                } else {
                    if (targetType.equals("productId")) {
                        msg.what = 4;
                    } else if (targetType.equals("packageId")) {
                        // In this branch action is never "coll", so for packages any "add" returns
                        // without sending a message.
                        if (!action.equals("coll") && operation.equals("add")) {
                            return;
                        }
                        msg.what = 12;
                    }
                }
                handler.sendMessage(msg);
            }
        } catch (Exception ex) {
            Message msg = new Message();
            msg.what = 10;
            msg.obj = "连接错误";
            handler.sendMessage(msg);
        }
    }
}
