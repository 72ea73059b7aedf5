/*
 * Main-thread handler for the voice screen. Messages 0, 1 and 2 are volume levels; each picks a
 * microphone image, choosing between two frames by whether the activity's frame counter is even.
 * Message 4 stops recognition and finishes the screen, returning the recognized text as the search
 * extra.
 */
package com.rallarix.mymall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.rallarix.mymall.R;

final class VoiceHandler extends Handler {
	private VoiceActivity activity;

	VoiceHandler(VoiceActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Each level has two images; for example, level 1 with an odd counter shows mic_2_2.
			// Level 2 also uses mic_2_2, for its even frame.
			if (VoiceActivity.getAnimFrame(this.activity) % 2 == 0) {
				this.activity.micImage.setImageBitmap(BitmapFactory.decodeResource(
						this.activity.getResources(), R.drawable.mic_1_1));
				break;
			}

			this.activity.micImage.setImageBitmap(BitmapFactory.decodeResource(
					this.activity.getResources(), R.drawable.mic_1_2));

			break;
		case 1:
			if (VoiceActivity.getAnimFrame(this.activity) % 2 == 0) {
				this.activity.micImage.setImageBitmap(BitmapFactory.decodeResource(
						this.activity.getResources(), R.drawable.mic_2_1));
				break;
			}

			this.activity.micImage.setImageBitmap(BitmapFactory.decodeResource(
					this.activity.getResources(), R.drawable.mic_2_2));

			break;
		case 2:
			if (VoiceActivity.getAnimFrame(this.activity) % 2 == 0) {
				this.activity.micImage.setImageBitmap(BitmapFactory.decodeResource(
						this.activity.getResources(), R.drawable.mic_2_2));
				break;
			}

			this.activity.micImage.setImageBitmap(BitmapFactory.decodeResource(
					this.activity.getResources(), R.drawable.mic_2_3));

			break;
		// There is no case 3, so what 3 and any other unlisted value reach only
		// super.handleMessage.
		case 4:
			this.activity.recognizer.cancel();
			this.activity.recognizer.destroy();

			// The result intent carries resultText as a string under the key search, for the
			// caller of this activity.
			this.activity.setResult(Activity.RESULT_OK,
					new Intent(this.activity, MainActivity.class).putExtra("search", this.activity.resultText.toString()));
			
			this.activity.finish();
		}

		super.handleMessage(msg);
	}
}
