// Stand-in for NineOldAndroids' ObjectAnimator (obfuscated name): wraps android.animation.ObjectAnimator.
package com.c.a;

import android.animation.ObjectAnimator;

public final class v extends a_2 {
	private v(ObjectAnimator animator) {
		super(animator);
	}

	/** ofFloat */
	public static v a(Object target, String property, float... values) {
		return new v(ObjectAnimator.ofFloat(target, property, values));
	}
}
