/*
 * Posts a delete-attention request for one record id to /brand/useradd on a worker thread and
 * reports to the activity's handler. Status 0 sends 400 with the server message; otherwise 1000
 * carries the server message or the exception text. Unlike AddAttentionTask, it sends the record
 * id rather than brandId and typeId.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONObject;

final class RemoveAttentionTask implements Runnable {
    private BrandAttentionActivity activity;
    private final String id;

    RemoveAttentionTask(BrandAttentionActivity activity, String id) {
    	this.activity=activity;
        this.id = id;
    }

    @Override
    public final void run() {
    	// Marks a request in flight; handler cases 400 and 1000 set it back to false.
    	activity.isLoaded = true;
    	ApiClient client = new ApiClient();
    	try {
    		String entity = client.post("/brand/useradd", 0, "id", id,
				    "operation", "del","userToken",
    				UserSession.getInstance().getToken());
		    JSONObject result = new JSONObject(entity);
		    int status = result.getInt("status");
		    String message = result.getString("message");
		    
		    if (status == 0) {
			    Message msg = new Message();
			    msg.what = 400;
			    msg.obj = message;
			    activity.handler.sendMessage(msg);
		    } else {
			    Message msg = new Message();
			    msg.what = 1000;
			    msg.obj = message;
			    activity.handler.sendMessage(msg);
		    }
		    } catch (Exception e) {
			    // Exceptions are printed and reported to the handler as a failed request.
			    e.printStackTrace();
			    Message msg = new Message();
			    msg.what = 1000;
			    msg.obj = e.toString();
			    activity.handler.sendMessage(msg);
		    }
    }

}
