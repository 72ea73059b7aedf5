// Stand-in for NineOldAndroids' Animator (obfuscated name): wraps an android.animation.Animator.
package com.c.a;

import android.animation.Animator;

public abstract class a_2 {
	final Animator animator;

	a_2(Animator animator) {
		this.animator = animator;
	}
}
