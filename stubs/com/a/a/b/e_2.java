// Stand-in for Universal-Image-Loader's ImageLoader singleton (obfuscated name): a() is getInstance,
// a(f) init, which keeps the first configuration it is given.
package com.a.a.b;

public class e_2 {
	private static e_2 instance;
	private f configuration;

	public static synchronized e_2 a() {
		if (instance == null) {
			instance = new e_2();
		}
		return instance;
	}

	public synchronized void a(f config) {
		if (configuration == null) {
			configuration = config;
		}
	}
}
