// Stand-in for the Taobao TAE SDK's web view settings (the app sets nothing on it).
package com.taobao.tae.sdk.webview;

public class TaeWebViewUiSettings {
}
