/*
 * Constructing it looks up the path of a file from the push library for the given context.
 */
package com.rallarix.mymall.common;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class PushStorageInit {

	public PushStorageInit(Context mContext) {

		Map<String, String> maps = new HashMap<String, String>();
		String mRecPath = com.baidu.android.pushservice.a.b.c.headFile(mContext).getPath();

	}
}
