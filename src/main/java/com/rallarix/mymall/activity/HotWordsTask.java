package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the hot search words (the most found words, /search/searchwordassociation with no input)
 * for the 商城 tab: its handler hears HOT_WORDS with the words ("word" and "rank" of each).
 */
final class HotWordsTask implements Runnable {
	static final int HOT_WORDS = 205;
	private final JinNangFragment fragment;

	HotWordsTask(JinNangFragment fragment) {
		this.fragment = fragment;
	}

	/** The hot words, most found first; empty when the server can't be had. */
	static List<Map<String, String>> fetch() {
		List<Map<String, String>> words = new ArrayList<Map<String, String>>();
		try {
			JSONObject json = new JSONObject(new ApiClient().request("/search/searchwordassociation", 2,
					"keyword", "", "pageSize", "10", "userToken", UserSession.getInstance().getToken()));
			if (json.getInt("status") == 0) {
				JSONArray result = json.getJSONArray("result");
				for (int i = 0; i < result.length(); i++) {
					Map<String, String> word = new HashMap<String, String>();
					word.put("word", result.getJSONObject(i).getString("word"));
					word.put("rank", result.getJSONObject(i).optString("rank"));
					words.add(word);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return words;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = HOT_WORDS;
		msg.obj = fetch();
		fragment.messageHandler.sendMessage(msg);
	}
}
