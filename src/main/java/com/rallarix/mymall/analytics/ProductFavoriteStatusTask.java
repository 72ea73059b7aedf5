/*
 * Asks /favoritestatus/product whether the given product is among the user's favorites and reports
 * the answer to a Handler. The caller supplies the token instead of it being read from the
 * session. Status 0 sends code 101. A nonzero status or any exception, including a JSON error,
 * sends code 1000 with the server message or the exception text.
 */
package com.rallarix.mymall.analytics;

import android.os.Handler;
import android.os.Message;

import com.rallarix.mymall.common.ApiClient;

import org.json.JSONObject;

final class ProductFavoriteStatusTask implements Runnable {
    private final ApiClient api;
    private final String userToken;
    private final String productId;
    private final Handler handler;
    /**
     * Set only when the reply says the product is favored; otherwise it stays null.
     */
    private String favoriteId;

    ProductFavoriteStatusTask(ActionHelper actionHelper, ApiClient api, String userToken, String productId, Handler handler) {
        this.api = api;
        this.userToken = userToken;
        this.productId = productId;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            String result = api.request(
                    "/favoritestatus/product",
                    0,
                    "userToken", userToken,
                    "productId", productId,
                    "operation", "query"
            );
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") != 0) {
                Message msg = new Message();
                msg.what = 1000;
                msg.obj = json.getString("message");
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 101;
                boolean favored = json.getBoolean("result");
                // arg1 starts at 1 for not favored and is switched to 0 only when result is true,
                // with the favorite id then put in obj. For example, true with id "7" gives arg1 0
                // and obj "7", while false gives arg1 1 and a null obj.
                msg.arg1 = 1;
                if (favored) {
                    favoriteId = json.getString("id");
                    msg.arg1 = 0;
                    msg.obj = favoriteId;
                }
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            // Exceptions are logged and reported to the handler as 1000.
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 1000;
            msg.obj = e.toString();
            handler.sendMessage(msg);
        }
    }
}
