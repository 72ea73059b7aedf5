/*
 * Login, registration, password reset and platform sign-in are driven screen by screen. A click
 * starts an activity, the started intent is read from the shadow, and the next screen is built
 * from that intent, so each step sees the extras its caller set. The Member.session rule wraps
 * every test. smsCode reads each issued code from the fixture's ShopServer and delivers it back as
 * an SMS broadcast. A successful sign-in finishes the login screen with result code 30 and fills
 * UserSession.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Telephony;
import android.widget.EditText;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.readsms.SMSBroadcastReceiverTest;
import com.rallarix.mymall.stub.server.ShopServer;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	/**
	 * The rule wraps every test of the class, so each runs inside the session Member.session()
	 * sets up.
	 */
	@Rule
	public final TestRule session = Member.session();

	private static LoginActivity open() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** The screen the tapped view opens, built with the intent its caller made. */
	static <T extends Activity> T tapOpens(Activity caller, int view, Class<T> screen) {
		caller.findViewById(view).performClick();
		Intent intent = shadowOf(caller).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Building the screen from the caught intent, not a fresh one, is what lets it see the
		// extras its caller put in.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void signIn(LoginActivity login, String phone, String password) {
		login.phoneEdit.setText(phone);
		login.passwordEdit.setText(password);
		login.findViewById(R.id.lg).performClick();
		// The test waits for the loading dialog to close, which happens for a refused sign-in as
		// well as an accepted one, so callers can check the toast or isFinishing right after.
		BackgroundWork.until(() -> !login.loadingDialog.isShowing());
	}

	/**
	 * Asks for a code without a phone (refused), then for the phone's: the SMS the server's code arrives in
	 * is delivered to whoever listens for SMS and must land in the code field.
	 */
	private static void smsCode(Activity screen, int button, EditText phoneField, String phone, EditText codeField)
			throws Exception {
		screen.findViewById(button).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		phoneField.setText(phone);
		screen.findViewById(button).performClick();
		ShopServer server = ShopServerFixture.server();
		// The server is polled for a valid code for this phone. The code is then put into the text
		// of a 3gpp PDU from SMSBroadcastReceiverTest.pdu and broadcast under SMS_RECEIVED_ACTION,
		// the way the platform delivers an SMS.
		BackgroundWork.until(() -> server.lastValidCode(phone) != null);
		String code = server.lastValidCode(phone);
		Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
				.putExtra("pdus", new Object[] { SMSBroadcastReceiverTest.pdu("【商城】验证码" + code + "，5分钟内有效") })
				.putExtra("format", "3gpp");
		RuntimeEnvironment.getApplication().sendBroadcast(sms);
		// The wait ends only when a receiver has taken the code out of the message text and
		// written it into codeField.
		BackgroundWork.until(() -> code.equals(codeField.getText().toString()));
	}

	@Test
	public void aPhoneAndPasswordSignInWhileAWrongPasswordIsRefused() throws Exception {
		Member.register("13621000001", "secret-1");
		LoginActivity login = open();
		// The wrong password must leave the screen open; only the right one finishes it, with
		// result 30, and stores the phone in UserSession.
		signIn(login, "13621000001", "secret-2");
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());

		signIn(login, "13621000001", "secret-1");
		assertTrue(login.isFinishing());
		assertEquals(30, shadowOf(login).getResultCode());
		assertTrue(UserSession.getInstance().isLoggedIn());
		assertEquals("13621000001", UserSession.getInstance().getPhone());
	}

	@Test
	public void registeringReadsTheSmsCodeThenOpensTheRoleScreenAndTheAgreementPage() throws Exception {
		LoginActivity login = open();
		RegisterActivity register = tapOpens(login, R.id.register, RegisterActivity.class);
		WebAccessActivity agreement = tapOpens(register, R.id.agreement, WebAccessActivity.class);
		// The agreement page must load exactly the URL held in the mymall.agreement.url system
		// property.
		assertEquals(System.getProperty("mymall.agreement.url"), shadowOf(agreement.webView).getLastLoadedUrl());

		smsCode(register, R.id.sendCode_button, register.phoneEdit, "13621000002", register.confirmEdit);
		register.passwordEdit.setText("abc12345");
		register.findViewById(R.id.register_button).performClick();
		BackgroundWork.until(register::isFinishing);
		assertEquals(ChooseCoseActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
		// Registering also finishes the login screen that opened the register screen.
		assertTrue(login.isFinishing());
		assertEquals("13621000002", UserSession.getInstance().getPhone());

		// stopped and started again, the screen listens once, and stops listening when it goes
		long listening = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
		Robolectric.buildActivity(RegisterActivity.class).setup().pause().stop().restart().start().resume().pause().stop()
				.destroy();
		// Equal counts mean every receiver registered during that lifecycle was unregistered by
		// the time destroy returned.
		assertEquals(listening, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
	}

	@Test
	public void aForgottenPasswordIsResetByAnSmsCodeAndTheNewOneSignsIn() throws Exception {
		Member.register("13621000003", "old-pass-3");
		LoginActivity login = open();
		ForgetActivity forget = tapOpens(login, R.id.wang_password, ForgetActivity.class);
		smsCode(forget, R.id.codebtn, forget.phoneEdit, "13621000003", forget.codeEdit);
		forget.passwordEdit.setText("new-pass-3");
		forget.findViewById(R.id.submitreg).performClick();
		BackgroundWork.until(forget::isFinishing);
		assertEquals("密码重置成功，请妥善保管", ShadowToast.getTextOfLatestToast());

		// The same login screen is reused with the new password, so success shows the reset took
		// effect on the server.
		signIn(login, "13621000003", "new-pass-3");
		assertTrue(login.isFinishing());
	}

	@Test
	public void aPlatformUserBindsAPhoneOnceAndThenSignsStraightIn() throws Exception {
		ShopServer server = ShopServerFixture.server();
		// no platform user: the sign-in fails
		LoginActivity failed = open();
		failed.findViewById(R.id.qq).performClick();
		// Without the mymall.platform.user property, the QQ sign-in fails; the wait is for the
		// toast whose text getString returns for that id.
		BackgroundWork.until(() -> failed.getString(2131034373).equals(ShadowToast.getTextOfLatestToast()));

		// The property names the platform user the sign-in yields. The finally block clears it,
		// along with UserSession's platform and openid, so later tests start unbound.
		System.setProperty("mymall.platform.user", "qq-1701");
		try {
			LoginActivity login = open();
			login.findViewById(R.id.qq).performClick();
			BackgroundWork.until(() -> shadowOf(login).peekNextStartedActivity() != null);
			Intent bind = shadowOf(login).getNextStartedActivity();
			assertEquals(RegisterActivity.class.getName(), bind.getComponent().getClassName());
			RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, bind).setup().get();
			String phone = "13900001702";
			register.phoneEdit.setText(phone);
			register.findViewById(R.id.sendCode_button).performClick();
			BackgroundWork.until(() -> server.lastValidCode(phone) != null);
			// Here no SMS is broadcast: the code is typed straight from the server, and no
			// password is set for the binding.
			register.confirmEdit.setText(server.lastValidCode(phone));
			register.findViewById(R.id.register_button).performClick();
			BackgroundWork.until(register::isFinishing);
			assertEquals(ChooseCoseActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
			assertTrue(login.isFinishing());

			AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
			// After binding, the account screen shows the platform name as the user name.
			assertEquals("qq", ((TextView) account.findViewById(R.id.tv_user_name)).getText().toString());

			// the same platform user signs in again: straight in, without a phone
			UserSession.getInstance().token = "";
			// Because the token was emptied just before, only the stored platform binding can sign
			// this screen straight in with result 30.
			LoginActivity again = open();
			again.findViewById(R.id.qq).performClick();
			BackgroundWork.until(again::isFinishing);
			assertEquals(30, shadowOf(again).getResultCode());
			assertFalse(UserSession.getInstance().getToken().isEmpty());
		} finally {
			System.clearProperty("mymall.platform.user");
			UserSession.getInstance().myPlatform = "";
			UserSession.getInstance().myOpenid = "";
		}
	}
}
