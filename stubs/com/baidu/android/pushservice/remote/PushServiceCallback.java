// Stand-in for the Baidu push SDK's remote callback interface (used by the tree's CallbackProxy).
package com.baidu.android.pushservice.remote;

import android.os.RemoteException;

public interface PushServiceCallback {
	void onResult(int code, String message) throws RemoteException;

	void onCancel(int code, String message) throws RemoteException;

	void onError(int code, String message) throws RemoteException;
}
