/*
 * Posts a product's details to /user/modfavorite and reports the reply to a Handler. Each field
 * goes through unchanged as a request parameter, and the user token is taken from the UserSession
 * singleton when run executes. Status 0 sends code 101 with arg1 0 and the favorite id in obj. A
 * nonzero status sends code 1000 with the server's message.
 */
package com.rallarix.mymall.analytics;

import android.os.Handler;
import android.os.Message;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONObject;

final class ModifyFavoriteTask implements Runnable {
    private final ApiClient api;
    private final String platform;
    private final String productId;
    private final String productName;
    private final String productUrl;
    private final String price;
    private final String orgPrice;
    private final String imageUrl;
    private final String operation;
    private final String duplicate;
    private final String discount;
    private final String productType;
    private final Handler handler;

    ModifyFavoriteTask(
            ActionHelper actionHelper,
            ApiClient api,
            String platform,
            String productId,
            String productName,
            String productUrl,
            String price,
            String orgPrice,
            String imageUrl,
            String operation,
            String duplicate,
            String discount,
            String productType,
            Handler handler
    ) {
        this.api = api;
        this.platform = platform;
        this.productId = productId;
        this.productName = productName;
        this.productUrl = productUrl;
        this.price = price;
        this.orgPrice = orgPrice;
        this.imageUrl = imageUrl;
        this.operation = operation;
        this.duplicate = duplicate;
        this.discount = discount;
        this.productType = productType;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            String result = api.request(
                    "/user/modfavorite",
                    0,
                    "platform", platform,
                    "productId", productId,
                    "productName", productName,
                    "productUrl", productUrl,
                    "price", price,
                    "orgPrice", orgPrice,
                    "imageUrl", imageUrl,
                    "operation", operation,
                    "duplicate", duplicate,
                    "discount", discount,
                    "productType", productType,
                    "userToken", UserSession.getInstance().getToken()
            );
            // A reply that is not JSON, or that lacks a status or id, throws and lands in the
            // catch. It is then reported as the fixed error text, not as a server message.
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") != 0) {
                Message msg = new Message();
                msg.what = 1000;
                msg.obj = json.getString("message");
                handler.sendMessage(msg);
                // Returning here keeps the success message from following a failure report.
                return;
            }
            Message msg = new Message();
            msg.what = 101;
            msg.arg1 = 0;
            // arg1 0 matches the favored case of the status-query tasks here, where 0 likewise
            // means the item is a favorite and obj holds its id.
            msg.obj = json.getString("id");
            handler.sendMessage(msg);
        } catch (Exception e) {
            // Every exception is reported as code 1000 with a fixed Chinese text, the same code
            // used for server failures, so the two differ only in obj. Nothing is printed.
            Message msg = new Message();
            msg.what = 1000;
            msg.obj = "连接错误";
            handler.sendMessage(msg);
        }
    }
}
