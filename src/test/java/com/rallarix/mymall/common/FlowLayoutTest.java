/*
 * Measures FlowLayout with three 60 x 20 px children in a 100 px wide row to check wrapping and
 * the setMaxLines cap.
 */
package com.rallarix.mymall.common;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

	@Test
	public void rowsPastTheMaximumTakeNoHeight() {
		FlowLayout layout = new FlowLayout(RuntimeEnvironment.getApplication(), null);
		// 60 px words in a 100 px row: one word a row
		for (int i = 0; i < 3; i++) {
			View word = new View(RuntimeEnvironment.getApplication());
			layout.addView(word, new ViewGroup.MarginLayoutParams(60, 20));
		}
		int width = MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		layout.measure(width, height);
		// Each child takes its own row: 3 x 20 = 60.
		assertEquals(60, layout.getMeasuredHeight());
		layout.setMaxLines(2);
		layout.measure(width, height);
		// Two lines allowed: 2 x 20 = 40.
		assertEquals(40, layout.getMeasuredHeight());
		layout.layout(0, 0, 100, 40);
		// The child past the cap is laid out with no width.
		assertEquals(0, layout.getChildAt(2).getWidth());
	}
}
