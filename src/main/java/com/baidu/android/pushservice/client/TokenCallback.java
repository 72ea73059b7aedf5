/*
 * Receives the result of the token request that BindCallback starts after a successful bind, and
 * routes the MessageInfo by the parent's status.
 */
package com.baidu.android.pushservice.client;

import com.baidu.android.pushservice.listener.TokenListener;

final class TokenCallback
  implements TokenListener
{
  private BindCallback parent;
  private String token;

  TokenCallback(BindCallback parent, String token)
  {
    this.parent = parent;
    this.token = token;
  }

  @Override
  public final void onTokenResult(boolean success, MessageInfo info)
  {
    // With status 5, delivery happens even on failure, using the stored push token. Otherwise the
    // info is saved and handled only on success.
    if (this.parent.status != 5)
    {
      if (success)
      {
        PushClient client = this.parent.outer;
        String appId = this.parent.appId;
        PushClient.saveMessageInfo(appId, info);
        this.parent.outer.handleMessageInfo(this.parent.firstBind, this.parent.appId, info);
      }
    }
    else
      PushClient.deliverMessageInfo(info, this.parent.appId, null, this.token);
  }
}
