/*
 * Robolectric tests of the account screen reached from the user centre: logout through a confirm
 * dialog, changing the password, and choosing a role. Each test signs in with its own phone number
 * through ManCenterActivityTest.open and taps through screens with LoginActivityTest.tapOpens.
 * Every test runs under the TestRule that Member.session() gives. Server work done in the
 * background is awaited with BackgroundWork.until.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The account screen, opened from the user centre's 账户 link. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
	/**
	 * Kept so the logout test can check that the user centre was finished as well.
	 */
	private ManCenterActivity center;

	@Rule
	public final TestRule session = Member.session();

	/**
	 * The numbers differ from test to test, so an account changed in one test is not the one
	 * another test signs in with.
	 */
	private AccountActivity open(String phone) throws Exception {
		center = ManCenterActivityTest.open(phone);
		return LoginActivityTest.tapOpens(center, R.id.acc, AccountActivity.class);
	}

	/**
	 * The dialog's buttons are in the dialog's window, not the activity, so the lookup goes
	 * through getWindow.
	 */
	private static void tapInDialog(int view) {
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(view).performClick();
	}

	@Test
	public void aConfirmedLogoutOpensTheLoginScreenAndClosesTheUserCentre() throws Exception {
		AccountActivity account = open("13621000031");
		account.findViewById(R.id.RelativeSel3).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Cancel closes the dialog and leaves the session signed in.
		tapInDialog(R.id.cancel_logout);
		assertFalse(dialog.isShowing());
		assertTrue(UserSession.getInstance().isLoggedIn());

		account.findViewById(R.id.RelativeSel3).performClick();
		tapInDialog(R.id.confirm_logout_user);
		assertFalse(UserSession.getInstance().isLoggedIn());
		// A confirmed logout starts LoginActivity and finishes both the account screen and the
		// user centre.
		assertEquals(LoginActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
		assertTrue(account.isFinishing());
		assertTrue(center.isFinishing());
	}

	@Test
	public void aChangedPasswordSignsOutAndTheOldOneIsRefusedAfterwards() throws Exception {
		String phone = "13621000032";
		ChangePassActivity change = LoginActivityTest.tapOpens(open(phone), R.id.RelativeSel1, ChangePassActivity.class);
		// A wrong old password first: the server's refusal arrives as a toast with that text.
		change.oldPassEdit.setText("wrong-32");
		change.newPassEdit.setText("pass-32-new");
		change.findViewById(R.id.ok).performClick();
		BackgroundWork.until(() -> "密码修改出错了,请重新修改!原密码错误".equals(ShadowToast.getTextOfLatestToast()));

		// The test account's password is "pass-" plus its phone number, as the sign-in below also
		// relies on.
		change.oldPassEdit.setText("pass-" + phone);
		change.findViewById(R.id.ok).performClick();
		// Success finishes the screen and signs the user out. The next started activity is the
		// login screen, which is then built from that intent.
		BackgroundWork.until(change::isFinishing);
		assertFalse(UserSession.getInstance().isLoggedIn());
		Intent next = shadowOf(change).getNextStartedActivity();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		LoginActivityTest.signIn(login, phone, "pass-" + phone);
		// After the change, the old password is refused.
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		LoginActivityTest.signIn(login, phone, "pass-32-new");
		assertTrue(login.isFinishing());
	}

	@Test
	public void aChosenRoleIsSavedAndShownWhenTheRoleScreenOpensAgain() throws Exception {
		AccountActivity account = open("13621000033");
		ChooseCoseActivity roles = LoginActivityTest.tapOpens(account, R.id.RelativeSel2, ChooseCoseActivity.class);
		// When opened from the account screen, the skip button tiaoguo is hidden.
		assertEquals(View.GONE, roles.findViewById(R.id.tiaoguo).getVisibility());
		roles.roleText2.performClick();
		BackgroundWork.until(roles::isFinishing);

		ChooseCoseActivity again = LoginActivityTest.tapOpens(account, R.id.RelativeSel2, ChooseCoseActivity.class);
		// Reopening loads the saved role in the background and then shows mark 2, while mark 1
		// stays invisible.
		BackgroundWork.until(() -> again.roleMark2.getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, again.roleMark1.getVisibility());
	}
}
