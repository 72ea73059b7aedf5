package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.stub.server.ShopServer;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.io.IOException;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private static ShopServer server;

	@BeforeClass
	public static void startServer() throws IOException {
		server = ShopServerFixture.server();
	}

	@After
	public void signOut() {
		System.clearProperty("mymall.platform.user");
		UserSession session = UserSession.getInstance();
		session.isLogin = false;
		session.token = "";
		session.myPlatform = "";
		session.myOpenid = "";
	}

	private static LoginActivity tapQq() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.qq).performClick();
		return login;
	}

	@Test
	public void aPlatformUserBindsAPhoneOnceAndThenSignsStraightIn() {
		// the app's start (WelcomeActivity) opens the session's table
		UserSession.getInstance().restoreSession(RuntimeEnvironment.getApplication());
		// no platform user: the sign-in fails
		LoginActivity failed = tapQq();
		BackgroundWork.until(() -> failed.getString(2131034373).equals(ShadowToast.getTextOfLatestToast()));

		System.setProperty("mymall.platform.user", "qq-1701");
		LoginActivity login = tapQq();
		BackgroundWork.until(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent bind = shadowOf(login).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), bind.getComponent().getClassName());
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, bind).setup().get();
		String phone = "13900001702";
		register.phoneEdit.setText(phone);
		register.findViewById(R.id.sendCode_button).performClick();
		BackgroundWork.until(() -> server.lastValidCode(phone) != null);
		register.confirmEdit.setText(server.lastValidCode(phone));
		register.findViewById(R.id.register_button).performClick();
		BackgroundWork.until(register::isFinishing);
		assertEquals(ChooseCoseActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());

		AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
		assertEquals("qq", ((TextView) account.findViewById(R.id.tv_user_name)).getText().toString());

		// the same platform user signs in again: straight in, without a phone
		UserSession.getInstance().token = "";
		LoginActivity again = tapQq();
		BackgroundWork.until(again::isFinishing);
		assertEquals(30, shadowOf(again).getResultCode());
		assertFalse(UserSession.getInstance().getToken().isEmpty());
	}
}
