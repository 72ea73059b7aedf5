/*
 * Re-runs the stored login in the background, using the credentials held by the UserSession
 * singleton. When a phone number is stored it does a phone login; otherwise it does a combined
 * login by platform and open id. On a reply with status 0, the token and head photo from its
 * result are written back through saveLogin or saveOpenIdLogin, which also mark the session logged
 * in. Any failure is only printed, so the session keeps its earlier state.
 */
package com.rallarix.mymall.common;

import org.json.JSONException;
import org.json.JSONObject;

final class AutoLoginTask implements Runnable {

	

	/**
	 * The session argument is not kept; run reads everything through UserSession.getInstance().
	 */
	AutoLoginTask(UserSession session) {
	}

	@Override
	public final void run() {

		try {

			ApiClient mApiClient = new ApiClient();
			


			String str;
			// A phone that is empty or is the text "null" counts as no phone, so the platform
			// login is sent instead.
			if(!UserSession.getInstance().getPhone().isEmpty() && !UserSession.getInstance().getPhone().equals("null") && null != UserSession.getInstance().getPhone())
			{
				String a = "222Phone=" + UserSession.getInstance().getPhone();
				str = mApiClient.request("/client/login", 1, "phone", EncryptUtil.encrypt(UserSession.getInstance().getPhone()), "password", EncryptUtil.encrypt(UserSession.getInstance().getPassword()), "isCombinedLogin", "0");	
			}else
			{
				String a = "getPhone=" + UserSession.getInstance().getPhone();
				str = mApiClient.request("/client/login", 1, "combinedLoginPlatform", UserSession.getInstance().getPlatform(), "combinedLoginName", UserSession.getInstance().getOpenId(), "isCombinedLogin", "1");
			}
			
			String a = "autoLogin str="+str+"--phone="+UserSession.getInstance().getPhone()+"--password="+UserSession.getInstance().getPassword()+"--plat="+UserSession.getInstance().getPlatform()+"--id="+UserSession.getInstance().getOpenId(); 
			try {
				JSONObject json = new JSONObject(str);
				int status = json.getInt("status");
				if (status == 0) {
					str = json.getString("result");
					json = new JSONObject(str);

					String token = json.getString("token");
					String head = json.getString("headPhoto");
					if(UserSession.getInstance().getPhone().isEmpty())
				    	{
						UserSession.getInstance().saveOpenIdLogin(token ,head, UserSession.getInstance().getPlatform(), UserSession.getInstance().getOpenId());
				    	}else
				    	{
					    	UserSession.getInstance().saveLogin(token, UserSession.getInstance().getPhone(), UserSession.getInstance().getPassword(),head);
				    	}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
