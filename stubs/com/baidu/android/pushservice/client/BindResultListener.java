// Stand-in for the Baidu push SDK's bind result listener (implemented by the tree's BindCallback).
package com.baidu.android.pushservice.client;

import java.util.HashMap;

interface BindResultListener {
	void onBindResult(int error, HashMap<String, String> result);
}
