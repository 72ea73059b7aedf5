/*
 * Handles the outcome of a bind request by reporting a JSON result to the remote callback and, on
 * success, following up with a token request. A null result map ends the handling with no report
 * and no token request. The follow-up passes a TokenCallback that carries this object's appId,
 * status and firstBind flag plus the push token built here, so the token step can act on the same
 * bind.
 */
package com.baidu.android.pushservice.client;

import android.text.TextUtils;

import com.baidu.android.pushservice.util.PushTokenUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class BindCallback
  implements BindResultListener
{
  final String appId;
  private CallbackProxy callback;
  private String apiKey;
  final boolean firstBind;
  final PushClient outer;
  final int status;

  BindCallback(PushClient outer, CallbackProxy callback, String apiKey, int status, String appId, boolean firstBind)
  {
    this.outer = outer;
    this.callback = callback;
    this.apiKey = apiKey;
    this.status = status;
    this.appId = appId;
    this.firstBind = firstBind;
  }

  @Override
  public final void onBindResult(int error, HashMap<String, String> result)
  {
    if (result != null)
    {
      String channelId = result.get("channel_id");
      String userId = result.get("user_id");
      String pushToken = null;
      if (this.callback != null)
      {
        // The token is built from the outer client's appId field, not from this object's appId.
        pushToken = PushTokenUtils.buildPushToken(this.outer.appId, channelId, userId);
        JSONObject json = new JSONObject();
        // The bind_light message is sent only for error 0 with a non-empty token. Any other case,
        // including error 0 with an empty token, reports error, api_key and the server's error_msg
        // instead.
        if ((error == 0) && (!TextUtils.isEmpty(pushToken)))
        {
          try
          {
            json.put("type", "bind_light");
            json.put("error", error);
            json.put("pushToken", pushToken);
            json.put("api_key", this.apiKey);
          }
          catch (JSONException e)
          {
            e.printStackTrace();
          }
          String message = json.toString();
          this.callback.sendSilently(error, message);
        }
        else
        {
          try
          {
            json.put("error", error);
            json.put("api_key", this.apiKey);
            json.put("error_msg", result.get("error_msg"));
          }
          catch (JSONException e)
          {
            e.printStackTrace();
          }
          this.callback.sendSilently(error, json.toString());
        }
      }
      // This runs even when callback is null, in which case pushToken stays null and TokenCallback
      // receives null.
      if (error == 0)
      {
        // Status 5 skips saving here, and the same check in TokenCallback makes it deliver rather
        // than save.
        if (this.status != 5)
        {
          PushClient client = this.outer;
          String key = this.apiKey;
          PushClient.saveBindInfo(key, null, true);
        }
        PushClient.requestToken(this.outer, this.apiKey, null, null, new TokenCallback(this, pushToken));
      }
    }
  }
}
