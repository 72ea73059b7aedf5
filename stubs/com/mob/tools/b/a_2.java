// Stand-in for an obfuscated MobTools request sender: a(path, type, params...) has the shape of the
// app's ApiClient.request. Interim: it is to hand on to ApiClient.request as soon as ApiClient
// compiles (it does not yet), and answers null until then.
package com.mob.tools.b;

public class a_2 {
	public String a(String path, int type, String... params) {
		return null;
	}
}
