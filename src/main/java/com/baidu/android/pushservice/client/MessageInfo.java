/*
 * Holds the content of a pushed message as a mutable bean: app key, access token, title,
 * description, URL, visibility and raw image bytes. The image is the only field with no getter and
 * is read only by decoding it into a Bitmap through toBitmap.
 */
package com.baidu.android.pushservice.client;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class MessageInfo
{
  /**
   * String fields start as empty strings rather than null, so their getters return "" until set.
   * The constructor can still store null for key and token.
   */
  private String accessToken = "";
  private String appKey = "";

  private byte[] imageData;
  private String title = "";
  private String description = "";
  private String url = "";
  private boolean visible = true;

  public MessageInfo(String appKey, String accessToken)
  {
    this.appKey = appKey;
    this.accessToken = accessToken;
  }

  public final String getAccessToken()
  {
    return this.accessToken;
  }

  public final String getAppKey()
  {
    return this.appKey;
  }

  public final String getDescription()
  {
    return this.description;
  }

  public final String getTitle()
  {
    return this.title;
  }

  public final String getUrl()
  {
    return this.url;
  }

  public final boolean isVisible()
  {
    return this.visible;
  }

  public final void setAccessToken(String accessToken)
  {
    this.accessToken = accessToken;
  }

  public final void setAppKey(String appKey)
  {
    this.appKey = appKey;
  }

  public final void setDescription(String description)
  {
    this.description = description;
  }

  public final void setImageData(byte[] imageData)
  {
    this.imageData = imageData;
  }

  public final void setTitle(String title)
  {
    this.title = title;
  }

  public final void setUrl(String url)
  {
    this.url = url;
  }

  public final void setVisible(boolean visible)
  {
    this.visible = visible;
  }

  public final Bitmap toBitmap()
  {
    // With no bytes set this returns null, and decodeByteArray also returns null when the bytes
    // can't be decoded as an image.
    if (this.imageData != null)
      return BitmapFactory.decodeByteArray(this.imageData, 0, this.imageData.length, null);
    return null;
  }
}
