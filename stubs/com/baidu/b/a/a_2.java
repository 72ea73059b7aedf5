// Stand-in for the Baidu location SDK's Wi-Fi scanner owner (obfuscated name), used by the tree's
// com.baidu.b.a.b: l is the connected access point's BSSID without colons (null when none), m its
// signal level, and a() says whether that access point is to be reported.
package com.baidu.b.a;

public class a_2 {
	String l;
	int m;

	boolean a() {
		return l != null;
	}
}
