/*
 * Drives the signed-in user centre screen under Robolectric. A JUnit rule built by Member resets
 * the shared session around each test. open signs in a fresh phone number and builds the screen,
 * and tap clicks one view and returns the Intent that click started. The first test checks where
 * each link leads, then follows the avatar chain through two activity results: album pick, then
 * crop, then an upload that runs in the background. The second test checks that the feedback
 * screen refuses empty text and clears its field after sending. Each test signs in its own number,
 * so the accounts they register stay apart.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManCenterActivityTest {

	/**
	 * Member.session runs its before and after steps around every test, so the session singleton
	 * and the screens' static currentActivity fields start empty each time.
	 */
	@Rule
	public final TestRule session = Member.session();

	/** The user centre as the home's person button opens it for a signed-in user. */
	static ManCenterActivity open(String phone) throws Exception {
		// The password is derived from the phone, e.g. "13621000021" signs in with
		// "pass-13621000021", and signIn registers that number before logging in.
		Member.signIn(phone, "pass-" + phone);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManCenterActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// setup() takes the activity through create, start, resume and visible, so its views exist
		// before any findViewById.
		return Robolectric.buildActivity(ManCenterActivity.class, intent).setup().get();
	}

	/**
	 * Each call takes one entry from the shadow's queue of started activities, so the asserts read
	 * the intents in click order; a click that starts nothing returns null.
	 */
	private static Intent tap(Activity screen, int view) {
		screen.findViewById(view).performClick();
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void itsLinksOpenTheirScreensAndAPickedPhotoIsCroppedAndUploadedAsTheAvatar() throws Exception {
		ManCenterActivity center = open("13621000021");
		assertEquals(AccountActivity.class.getName(), tap(center, R.id.acc).getComponent().getClassName());
		// Both the collection and the history entries carry a "record" extra: 0 here and 1 for
		// history. The default of -1 makes a missing extra fail the assert.
		assertEquals(0, tap(center, R.id.shoucang).getIntExtra("record", -1));
		Intent history = tap(center, R.id.history);
		assertEquals(MyCollectActivity.class.getName(), history.getComponent().getClassName());
		assertEquals(1, history.getIntExtra("record", -1));
		assertEquals(FeedbackActivity.class.getName(), tap(center, R.id.feedback).getComponent().getClassName());
		assertEquals(AskHelpActivity.class.getName(), tap(center, R.id.help).getComponent().getClassName());

		// The avatar image opens a dialog, and its photo button starts an ACTION_PICK for a
		// result.
		center.img.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.photo).performClick();
		Intent pick = shadowOf(center).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// receiveResult hands the picked content URI to the screen's onActivityResult, which must
		// start the crop on that same URI.
		shadowOf(center).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(center).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(Uri.parse("content://media/external/images/media/7"), crop.getData());
		// This crop result carries a 64x48 bitmap in its "data" extra, which the screen uploads.
		shadowOf(center).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
		// The upload finishes off the main thread, so the test waits until the latest toast shows
		// the upload text before it checks the session's head URL.
		BackgroundWork.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(UserSession.getInstance().getHead().startsWith("http://content.shop.example/head/"));
	}

	@Test
	public void feedbackIsSentAndAnEmptyTextRefused() throws Exception {
		// tapOpens, from LoginActivityTest, clicks the entry and returns the screen it opened as a
		// FeedbackActivity.
		FeedbackActivity feedback = LoginActivityTest.tapOpens(open("13621000022"), R.id.feedback, FeedbackActivity.class);
		feedback.contactEdit.setText("qq 2200");
		// The contact field is filled but the content is empty, so the click must only toast the
		// refusal.
		feedback.findViewById(R.id.ok).performClick();
		assertEquals("你的意见很宝贵喔，写点什么吧", ShadowToast.getTextOfLatestToast());

		feedback.contentEdit.setText("比价结果很快");
		feedback.findViewById(R.id.ok).performClick();
		BackgroundWork.until(() -> "您的意见已记录在案，谢谢支持".equals(ShadowToast.getTextOfLatestToast()));
		// Once the send has gone through, the content field is cleared for the next entry.
		assertEquals("", feedback.contentEdit.getText().toString());
	}
}
