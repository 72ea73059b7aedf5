// Stand-in for the Baidu push SDK's token listener (implemented by the tree's TokenCallback).
package com.baidu.android.pushservice.listener;

import com.baidu.android.pushservice.client.MessageInfo;

public interface TokenListener {
	void onTokenResult(boolean success, MessageInfo info);
}
