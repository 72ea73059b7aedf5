/*
 * Wraps a remote PushServiceCallback so that callers can send results, errors, cancels and notices
 * without handling remote failures. Each method forwards its code and message to one remote method
 * and swallows the failure.
 */
package com.baidu.android.pushservice.client;

import android.os.RemoteException;

import com.baidu.android.pushservice.remote.PushServiceCallback;

public class CallbackProxy
{
  private PushServiceCallback remote;

  public CallbackProxy()
  {
  }

  public CallbackProxy(PushServiceCallback remote)
  {
    this.remote = remote;
  }

  // Any failure, including a missing remote, is ignored.
  public void sendSilently(int code, String message)
  {
    try
    {
      this.remote.onResult(code, message);
      return;
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Unlike sendSilently, these methods check for a null remote first and catch only
   * RemoteException, so other runtime exceptions from the remote still propagate.
   */
  public void sendCancel(int code, String message)
  {
    if (this.remote != null)
    {
      try
      {
        this.remote.onCancel(code, message);
        return;
      }
      catch (RemoteException e)
      {
        String str = "error " + e.getMessage();
      }
    }
  }

  public void sendResult(int code, String message)
  {
    if (this.remote != null)
    {
      try
      {
        this.remote.onResult(code, message);
        return;
      }
      catch (RemoteException e)
      {
        String str = "error " + e.getMessage();
      }
    }
  }

  public void sendError(int code, String message)
  {
    if (this.remote != null)
    {
      try
      {
        this.remote.onError(code, message);
        return;
      }
      catch (RemoteException e)
      {
        String str = "error " + e.getMessage();
      }
    }
  }

  /**
   * Goes to onResult just as sendResult does, so the receiver can't tell the two apart by the call
   * alone.
   */
  public void sendNotice(int code, String message)
  {
    if (this.remote == null) return;
    try
    {
      this.remote.onResult(code, message);
      return;
    }
    catch (RemoteException e)
    {
      String str = "error " + e.getMessage();
    }
  }
}
