/*
 * Background task that reads the installed versionCode and sends it to the /config/version request
 * of ApiClient with platForm 0. On a reply with status 0, it forwards the reply's result string to
 * the manager's handler as message 3, under the key "json". Any other status, or any exception,
 * ends the task without a message.
 */
package com.rallarix.mymall.common;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

final class VersionCheckTask
  implements Runnable
{
  private AppUpdateManager updater;

  VersionCheckTask(AppUpdateManager updater)
  {
    this.updater = updater;
  }

  public final void run()
  {
    ApiClient apiClient = new ApiClient();
    try
    {
      PackageInfo packageInfo = this.updater.context.getPackageManager().getPackageInfo(this.updater.context.getPackageName(), 0);
      this.updater.versionCode = packageInfo.versionCode;
      String response = apiClient.request("/config/version", 0, "platForm", "0", "versionId", this.updater.versionCode + "");
      JSONObject jsonObject = new JSONObject(response);
      int i = jsonObject.getInt("status");
      // Status 0 is the only case that reaches UpdateHandler, which then parses the result with
      // isUpdateAvailable.
      if (i == 0)
      {
        Message message = new Message();
        message.what = 3;
        Bundle bundle = new Bundle();
        bundle.putString("json", jsonObject.getString("result"));
        message.setData(bundle);
        this.updater.handler.sendMessage(message);
        return;
      }
      jsonObject.getString("result");
      return;
    }
    catch (Exception e)
    {
      e.toString();
    }
  }
}
