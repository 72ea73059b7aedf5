// Stand-in for NineOldAndroids' AnimatorListener (obfuscated name): a() start, b() end, c() cancel,
// d() repeat; each does nothing unless overridden.
package com.c.a;

public interface b {
	default void a(a_2 animator) {
	}

	default void b(a_2 animator) {
	}

	default void c(a_2 animator) {
	}

	default void d(a_2 animator) {
	}
}
