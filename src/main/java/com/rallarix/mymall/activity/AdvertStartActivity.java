package com.rallarix.mymall.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONArray;
import org.json.JSONException;

import org.xutils.x;

/**
 * The start ad the home tab opens over itself: the first ad of the user's city (/inspirationad/ad)
 * for three seconds, or until 跳过; without an ad it closes at once.
 */
public class AdvertStartActivity extends RequestScreen {
	static final int ADS = 1;
	static final int CLOSE = 2;
	static final long SHOW_MS = 3000;

	private ImageView advertImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advert_start);
		advertImage = (ImageView) findViewById(R.id.album_image);
		findViewById(R.id.advert_skip).setOnClickListener(this);
		request(ADS, "/inspirationad/ad", "province", UserSession.getProvince(), "city", UserSession.getCity());
	}

	@Override
	void show(int what, String ads) {
		if (what == ADS && showFirstAd(ads)) {
			handler.sendEmptyMessageDelayed(CLOSE, SHOW_MS);
		} else {
			finish();
		}
	}

	@Override
	void failed(String message) {
		finish();
	}

	private boolean showFirstAd(String ads) {
		try {
			JSONArray array = new JSONArray(ads);
			if (array.length() == 0) {
				return false;
			}
			x.image().bind(advertImage, array.getJSONObject(0).getString("albumImageUrl"));
			return true;
		} catch (JSONException e) {
			return false;
		}
	}
}
