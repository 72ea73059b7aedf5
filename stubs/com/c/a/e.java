// Stand-in for NineOldAndroids' AnimatorSet (obfuscated name): wraps android.animation.AnimatorSet.
package com.c.a;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class e extends a_2 {
	private final AnimatorSet set;

	public e() {
		super(new AnimatorSet());
		set = (AnimatorSet) animator;
	}

	/** playTogether */
	public void a(a_2... items) {
		a(java.util.Arrays.asList(items));
	}

	/** playTogether */
	public void a(Collection<a_2> items) {
		List<Animator> animators = new ArrayList<Animator>();
		for (a_2 item : items) {
			animators.add(item.animator);
		}
		set.playTogether(animators);
	}

	/** setDuration */
	public e c(long duration) {
		set.setDuration(duration);
		return this;
	}

	/** setInterpolator */
	public void a(Interpolator interpolator) {
		set.setInterpolator(interpolator);
	}

	/** addListener */
	public void a(final b listener) {
		set.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				listener.a(e.this);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				listener.b(e.this);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				listener.c(e.this);
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				listener.d(e.this);
			}
		});
	}

	/** start */
	public void a() {
		set.start();
	}
}
