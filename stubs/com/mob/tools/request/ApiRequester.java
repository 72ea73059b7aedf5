// Stand-in for MobTools' ApiRequester: request(path, type, params...) hands on to the app's
// ApiClient.request, as com.mob.tools.b.a_2 does.
package com.mob.tools.request;

public class ApiRequester {
	public String request(String path, int type, String... params) {
		return new com.mob.tools.b.a_2().a(path, type, params);
	}
}
