package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 求锦囊: a member's wish is sent and the confirmation page (AskHelpOkActivity) follows. */
@RunWith(RobolectricTestRunner.class)
public class AskHelpActivityTest {

	@After
	public void signOut() {
		UserSession.getInstance().token = "";
	}

	@Test
	public void aSentWishOpensTheConfirmationWhichClosesOnBack() throws IOException {
		UserSession.getInstance().token = ShopServerFixture.newMember();
		AskHelpActivity ask = Robolectric.buildActivity(AskHelpActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AskHelpActivity.class)).setup().get();
		// an empty wish is not sent
		ask.findViewById(R.id.ask_inspiration).performClick();
		assertNull(shadowOf(ask).getNextStartedActivity());

		ask.demandEdit.setText("露营装备清单");
		ask.findViewById(R.id.ask_inspiration).performClick();
		BackgroundWork.until(() -> ask.isFinishing());
		Intent ok = shadowOf(ask).getNextStartedActivity();
		assertEquals(AskHelpOkActivity.class.getName(), ok.getComponent().getClassName());
		AskHelpOkActivity done = Robolectric.buildActivity(AskHelpOkActivity.class, ok).setup().get();
		done.findViewById(R.id.back).performClick();
		assertTrue(done.isFinishing());
	}
}
