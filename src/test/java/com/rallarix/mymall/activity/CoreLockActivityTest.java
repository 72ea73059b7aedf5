/*
 * Exercises the gesture lock by drawing on it with synthetic touch events. It covers setting a
 * gesture, verifying a stored one, and resetting it after entering the sign-in password. draw
 * turns node numbers into coordinates on the lock view, and tip reads the prompt. The gesture
 * state is read and written under the hasCoreLockPWDKey, NumCoreLockPWDKey and trueCoreLockPWDKey
 * keys. Each test opens a fresh screen and signs out afterwards.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gesture lock the user centre puts before the account and order screens: set, verify, and reset after the password. */
@RunWith(RobolectricTestRunner.class)
public class CoreLockActivityTest {

	@After
	public void reset() throws ReflectiveOperationException {
		SignedIn.signOut();
	}

	// as ManCenterFragment opens it: type 1 sets a gesture, 2 verifies; act 1 leads to the account screen
	private static CoreLockActivity open(int type, int act) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoreLockActivity.class).putExtra("type", type).putExtra("act", act);
		return Robolectric.buildActivity(CoreLockActivity.class, intent).setup().get();
	}

	private static Object stored(String key, Object missing) {
		return com.a.a.d.get(RuntimeEnvironment.getApplication(), key, missing);
	}

	private static void storeGesture(String gesture) {
		// A set flag plus the nodes as a digit string is what a completed set-up stores, as the
		// first test shows with 159.
		com.a.a.d.put(RuntimeEnvironment.getApplication(), "hasCoreLockPWDKey", true);
		com.a.a.d.put(RuntimeEnvironment.getApplication(), "NumCoreLockPWDKey", gesture);
	}

	/** Drags a finger over the nodes numbered 1-9 row by row. */
	private static void draw(CoreLockActivity lock, int... nodes) {
		View view = lock.gestureLock;
		// The view is split into three columns and three rows, each two units wide, and touches
		// land at cell centres. Node 5 (index 4) sits 3 units across and 3 down, and node 9 sits 5
		// across and 5 down. A view with width 0 would put every touch at 0,0.
		int unit = view.getWidth() / 6;
		// Runs one step more than there are nodes: a down on the first node, a move onto each
		// later node, and an up on the last node again because Math.min clamps the index. For
		// 1,5,9 that gives down 1, move 5, move 9, up 9.
		for (int i = 0; i <= nodes.length; i++) {
			int node = nodes[Math.min(i, nodes.length - 1)] - 1;
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == nodes.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			long now = SystemClock.uptimeMillis();
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, (node % 3 * 2 + 1) * unit, (node / 3 * 2 + 1) * unit, 0));
		}
	}

	private static String tip(Activity lock) {
		return ((TextView) lock.findViewById(R.id.titleText)).getText().toString();
	}

	@Test
	public void aNewGestureIsKeptOnlyWhenDrawnTheSameTwice() {
		CoreLockActivity lock = open(1, 0);
		draw(lock, 1, 5, 9);
		// After one drawing, set mode asks for a second.
		assertEquals("请再次绘制手势密码", tip(lock));
		draw(lock, 1, 2, 3);
		assertEquals("两次手势匹配不一致，请重试", tip(lock));
		// A mismatch stores nothing.
		assertFalse((Boolean) stored("hasCoreLockPWDKey", false));

		// The first drawing is still the one to match, so repeating 1,5,9 completes the set-up and
		// closes the screen.
		draw(lock, 1, 5, 9);
		assertTrue(lock.isFinishing());
		assertTrue((Boolean) stored("hasCoreLockPWDKey", false));
		// The gesture is kept as its node numbers in the order drawn.
		assertEquals("159", stored("NumCoreLockPWDKey", ""));
	}

	@Test
	public void aWrongGestureIsCountedAndTheRightOneOpensTheAccountScreen() {
		storeGesture("159");
		CoreLockActivity lock = open(2, 1);
		draw(lock, 3, 5, 7);
		// One wrong drawing leaves four tries, and nothing is opened.
		assertEquals("密码不匹配，您还可以输入4次", tip(lock));
		assertNull(shadowOf(lock).getNextStartedActivity());

		draw(lock, 1, 5, 9);
		// With act 1, a verified gesture leads to AccountManagerActivity and trueCoreLockPWDKey is
		// set.
		assertEquals(AccountManagerActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
		assertTrue((Boolean) stored("trueCoreLockPWDKey", false));
	}

	@Test
	public void aWrongGestureCountsWhileTheGestureFlagIsOff() {
		storeGesture("159");
		// Only the flag is turned off, and the stored 159 stays.
		com.a.a.d.put(RuntimeEnvironment.getApplication(), "hasCoreLockPWDKey", false);
		CoreLockActivity lock = open(2, 1);
		draw(lock, 3, 5, 7);
		assertEquals("密码不匹配，您还可以输入4次", tip(lock));
		assertNull(shadowOf(lock).getNextStartedActivity());
	}

	@Test
	public void theSignInPasswordLetsAForgottenGestureBeSetAgain() throws Exception {
		SignedIn.newAccount();
		// the next start of the app restores the stored sign-in with its password
		UserSession.getInstance().prepare();
		storeGesture("159");
		CoreLockActivity lock = open(2, 0);
		lock.findViewById(R.id.restHandBtn).performClick();
		Intent forgot = shadowOf(lock).getNextStartedActivityForResult().intent;
		RestHandActivity reset = Robolectric.buildActivity(RestHandActivity.class, forgot).setup().get();
		EditText password = reset.findViewById(R.id.hand_input);
		password.setText("not-" + SignedIn.PASSWORD);
		reset.findViewById(R.id.hand_rest_finish).performClick();
		// A wrong password keeps the reset screen open.
		assertFalse(reset.isFinishing());
		password.setText(SignedIn.PASSWORD);
		reset.findViewById(R.id.hand_rest_finish).performClick();
		assertTrue(reset.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());

		// Robolectric does not hand results back by itself, so the reset result is delivered to
		// the lock here.
		shadowOf(lock).receiveResult(forgot, Activity.RESULT_OK, null);
		assertEquals("设定手势密码", ((TextView) lock.findViewById(R.id.headText)).getText().toString());
		// The default passed is true, so this assertion holds only if false was actually stored.
		assertFalse((Boolean) stored("hasCoreLockPWDKey", true));
		draw(lock, 3, 5, 7);
		// The lock now behaves as in set mode and asks for a second drawing.
		assertEquals("请再次绘制手势密码", tip(lock));
	}
}
