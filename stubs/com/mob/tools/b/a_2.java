// Stand-in for an obfuscated MobTools request sender: a(path, type, params...) has the shape of the
// app's ApiClient.request and hands on to it (type: which server; params: key, value, ...).
package com.mob.tools.b;

import com.rallarix.mymall.common.ApiClient;

public class a_2 {
	public String a(String path, int type, String... params) {
		return new ApiClient().request(path, type, params);
	}
}
