/*
 * Animates a scroll on a background thread by posting one offset per step to the layout's message
 * queue, about every 10 ms. It can optionally report the final offset afterwards.
 */
package com.rallarix.mymall.custom;

final class ScrollThread extends Thread {

	StickyLayout					layout;
	private final int				steps;
	private final int				targetY;
	private final int				startY;
	private final float				stepSize;
	private final boolean			notifyOnEnd;

	ScrollThread(StickyLayout _layout, String _name, int _steps, int _targetY, int _startY,
			float _stepSize, boolean _notifyOnEnd) {
		super(_name);

		layout = _layout;
		steps = _steps;
		targetY = _targetY;
		startY = _startY;
		stepSize = _stepSize;
		notifyOnEnd = _notifyOnEnd;
	}

	@Override
	public final void run() {
		for (int i = 0; i < steps; ++i) {
			// Intermediate steps are startY + stepSize*i, truncated, and the last step snaps to
			// targetY. For example, startY 0, targetY 100, 5 steps and stepSize 25 give 0, 25, 50,
			// 75, 100.
			final int y = (i == steps - 1) ? targetY : (int) (startY + stepSize * i);
			layout.post(new ScrollStepRunnable(this, y));

			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// Called on this background thread, possibly before the last posted step has run.
		if (notifyOnEnd)
			layout.onScrollFinished(targetY);
	}
}
