/*
 * Starts favourite, shopping-bag and favourite-status requests. Each request builds a task from
 * this helper, the caller's arguments and the caller's Handler, then runs it on a new Thread and
 * returns at once. modifyBag checks the UserSession login first and sendFavorite checks
 * connectivity first, and either check can end the call before a thread starts. The methods lower
 * down only forward, argument for argument, to the ones above them.
 */
package com.rallarix.mymall.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.NetworkMonitor;
import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;

public final class ActionHelper {
    /**
     * Used only by sendFavorite, for the connectivity check and the offline toast.
     */
    private Context context;

    public ActionHelper(Context context) {
	this.context = context;
    }

    public final void queryClear(Handler handler, ApiClient client, String platform) {
	ClearFavoritesTask task = new ClearFavoritesTask(this,client, platform, handler);
	new Thread(task).start();
    }

    public final void queryModify(Handler handler, ApiClient client,
	    String platform, String productId) {
	DeleteFavoriteTask task = new DeleteFavoriteTask(this,client, platform,
		productId, handler);
	new Thread(task).start();
    }

    public final void modifyBag(Handler handler, ApiClient client,
	    String userToken, String platform, String productImage,
	    String addType, String color, String promotion,
	    String promotionColor, String productType, String size,
	    String productID, String price) {
	UserSession userId = UserSession.getInstance();
	// With no logged-in user, the what=1000 message is sent synchronously from the calling thread
	// and no task or thread is created. The userToken argument plays no part in this check.
	if (!userId.isLoggedIn()) {
	    Message msg = new Message();
	    msg.what = 1000;
	    msg.obj = "您尚未登录";
	    handler.sendMessage(msg);
	} else {
	    // The constructor takes addType before productImage, unlike this method's parameter order,
	    // so keep both lists aligned when adding a field.
	    ModifyFavoriteTask task = new ModifyFavoriteTask(this,client, userToken,
		    platform, addType, color, promotion,
		    promotionColor, productType, productImage, size, productID, price,
		    handler);
	    new Thread(task).start();
	}
    }

    public final void sendFavorite(String productId, Handler handler, String platform, String status, int inspirationId, String type, String note) {
	NetworkMonitor networkMonitor = new NetworkMonitor(context);
	// When offline, a toast is shown and the method returns without starting a task or messaging
	// the handler, so the caller gets no callback at all.
	if (!networkMonitor.isOnline()) {
	    ToastUtil.showToast(context, "没有网络是件很忧伤的事情", 0);
	    return;
	}
	// Unlike the other requests, no ApiClient is passed; the task gets inspirationId and note
	// instead.
	FavoriteUpdateTask task = new FavoriteUpdateTask(this, platform, productId, status, type, note, handler, inspirationId);
	new Thread(task).start();
    }

    public final void queryStatus(Handler handler, ApiClient client,
	    String platform, String contentId) {
	ProductFavoriteStatusTask task = new ProductFavoriteStatusTask(this,client,
		platform, contentId, handler);
	new Thread(task).start();
    }

    public final void queryModuleStatus(Handler handler, ApiClient client,
	    String moduleId, String contentId) {
	InspirationFavoriteStatusTask task = new InspirationFavoriteStatusTask(this,client,
		moduleId, contentId, handler);
	new Thread(task).start();
    }

    // The screens call the favourite requests above under these names.
    public final void submitFeedback(String productId, Handler handler, String platform, String status, int inspirationId, String type, String note) {
	sendFavorite(productId, handler, platform, status, inspirationId, type, note);
    }

    public final void submitOrder(Handler handler, ApiClient client,
	    String userToken, String platform, String productImage,
	    String addType, String color, String promotion,
	    String promotionColor, String productType, String size,
	    String productID, String price) {
	modifyBag(handler, client, userToken, platform, productImage, addType, color, promotion,
		promotionColor, productType, size, productID, price);
    }

    /**
     * Forwards unchanged to queryClear, so this starts a ClearFavoritesTask.
     */
    public final void fetchDetail(Handler handler, ApiClient client, String platform) {
	queryClear(handler, client, platform);
    }

    public final void fetchComments(Handler handler, ApiClient client, String platform, String productId) {
	queryModify(handler, client, platform, productId);
    }

    public final void fetchRecommend(Handler handler, ApiClient client, String platform, String contentId) {
	queryStatus(handler, client, platform, contentId);
    }

    public final void fetchPromotion(Handler handler, ApiClient client, String moduleId, String contentId) {
	queryModuleStatus(handler, client, moduleId, contentId);
    }

    /**
     * Static, so it needs no helper instance; favorite true picks coll_yes, false picks coll.
     */
    public static void setStatusBackground(boolean favorite, ImageView iv) {
	if (favorite) {
	    iv.setBackgroundResource(R.drawable.coll_yes);
	} else {
	    iv.setBackgroundResource(R.drawable.coll);

	}
    }

}
