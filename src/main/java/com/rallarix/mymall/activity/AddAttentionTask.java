/*
 * Runs on a worker thread to post an add-attention request for one brand and type to
 * /brand/useradd, then reports back through the activity's handler. Status 0 sends message 100;
 * any other status sends 1000 with the server message, and an exception sends 1000 with the
 * exception text. isLoaded is raised at the start, and the handler clears it on every outcome.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONObject;

final class AddAttentionTask implements Runnable {
    private BrandAttentionActivity activity;
    private final String brandId;
    private final String typeId;

    AddAttentionTask(BrandAttentionActivity activity,String brandId, String typeId) {
    	this.activity=activity;
        this.brandId = brandId;
        this.typeId = typeId;
    }

    @Override
    public final void run() {
    	// Marks a request in flight before the network call; handler cases 100 and 1000 reset it
    	// to false.
    	activity.isLoaded = true;
    	ApiClient client=new ApiClient();
    	try {
    		String entity = client.post("/brand/useradd", 0,"brandId",brandId
    				,"typeId",typeId,"operation" ,"add","userToken",
    				UserSession.getInstance().getToken());
		    JSONObject result = new JSONObject(entity);
		    int status = result.getInt("status");
		    String message = result.getString("message");
		    
		    if (status == 0) {
			    activity.handler.sendEmptyMessage(100);
		    } else {
			    Message msg = new Message();
			    msg.what = 1000;
			    msg.obj = message;
			    activity.handler.sendMessage(msg);
		    }
	    } catch (Exception e) {
		    // On an exception a 1000 message is sent so the handler clears isLoaded.
		    e.printStackTrace();
		    Message msg = new Message();
		    msg.what = 1000;
		    msg.obj = e.toString();
		    activity.handler.sendMessage(msg);
	    }
    }
}
