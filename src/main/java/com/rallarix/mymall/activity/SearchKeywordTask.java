/*
 * Runs the total-platform keyword search for the current tags. It first derives sourceType from
 * searchTags and, in brand mode, may wrap the typed multi-word phrase in parentheses inside it. On
 * status 0 it pairs each platform with the result entries whose word equals its flag, then sends
 * the raw result as what 203. A nonzero status sends an empty what 1000, and an exception sends
 * what 1001.
 */
package com.rallarix.mymall.activity;

import android.os.Message;
import android.text.Html;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.baidu.android.pushservice.a.b.c;
import com.rallarix.mymall.common.AdsFetchTask;
import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.model.SessionInfo;

final class SearchKeywordTask implements Runnable {
	private StreetSearchActivity activity;

	SearchKeywordTask(StreetSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		int i;
		String str;
		ApiClient client = new ApiClient();

		// sourceType keeps its previous value when the c.join result for the tags is empty.
		if (c.join("+", this.activity.searchTags).length() != 0) {
			this.activity.sourceType = c.join(":+", this.activity.searchTags);
		}

		if (this.activity.searchMode.equals("brand") && this.activity.searchTags.size() > 1 &&
				this.activity.currentWord.contains(" ")) {
			// A loop is needed because one replace pass only halves a run: "a   b" with three
			// spaces becomes "a  b", then "a b".
			while (this.activity.currentWord.contains("  ")) {
				this.activity.currentWord = this.activity.currentWord.replace("  ", " ");
			}

			String[] newWords = this.activity.currentWord.split(" ");
			List<String> splitWords = new ArrayList<String>();
			for (i = 0; i < newWords.length; ++i) {
				while (newWords[i].contains(" ")) {
					newWords[i] = newWords[i].replace(" ", "");
				}

				splitWords.add(newWords[i]);
			}
			str = c.join(":+", splitWords);
			if (this.activity.sourceType.contains(str)) {
				String localStr5 = null;
				// This runs outside the try block and expects searchWord to be non-empty, since
				// substring(0, 1) is taken; a searchWord already wrapped in parentheses gets no
				// second pair.
				if (this.activity.searchWord.substring(0, 1).contains("(") &&
						this.activity.searchWord.substring(this.activity.searchWord.length() - 1).contains(")")) {
					localStr5 = str.replace(":+", " ");
				}
				else {
					localStr5 = "(" + str.replace(":+", " ") + ")";
				}

				this.activity.sourceType = this.activity.sourceType.replace(str, localStr5);
			}
		}

		try {
			String result = client.request("/search/searchwordTotalplatform", 2,
					"keyword", this.activity.sourceType,
					"filter", "",
					"imei", this.activity.startPlatform,
					"userToken", UserSession.getInstance().getToken());

			JSONObject localJSONObject = new JSONObject(result);

			// 接口调用结果
			int status = localJSONObject.getInt("status");
			// 返回提示消息
			String message = localJSONObject.getString("message");
			// 返回查询数据
			String searchResult = localJSONObject.getString("result");
			// 查询结果转为列表
			JSONArray localJSONArray = new JSONArray(searchResult);
			if (0 == status) {
				int count = localJSONArray.length();
				SessionInfo search = null;
				// a screen opened before the home loaded the platform list loads it here
				if (this.activity.platformList.isEmpty()) {
					// AdsFetchTask runs synchronously on this worker thread, so platformList is
					// filled before the loop below reads it.
					new AdsFetchTask(UserSession.getInstance()).run();
					this.activity.platformList = UserSession.getInstance().ads;
				}
				this.activity.platformItemsBackup.clear();
				this.activity.platformFlagsBackup.clear();

				// This runs once per JSON entry and reads platformList at the same index.
				for (i = 0; i < count; ++i) {
					Map<String, Object> info = this.activity.platformList.get(i);

					String fl = (String) info.get("flag");

					search = new SessionInfo(fl, false);
					this.activity.platformFlagsBackup.add(search);

					// platformItemsBackup gets one entry per matching word, so it is shorter than
					// platformFlagsBackup when a flag has no match; each entry is the platform
					// name followed by the rank and a unit character in parentheses.
					for (int j = 0; j < count; ++j) {
						JSONObject itemData = localJSONArray.getJSONObject(j);

						String str2 = Html.fromHtml(itemData.getString("word")).toString();
						String str3 = Html.fromHtml(itemData.getString("rank")).toString();
						if (fl.equals(str2)) {
							String name = (String) info.get("name");
							name = name + " (" + str3 + "\u4ef6)";

							search = new SessionInfo(name, false);
							this.activity.platformItemsBackup.add(search);
						}
					}
				}

				Message message1 = new Message();
				message1.what = 203;// 搜索关键字
				message1.obj = searchResult;
				this.activity.uiHandler.sendMessage(message1);
			} else {
				this.activity.uiHandler.sendEmptyMessage(1000);
			}
		} catch (Exception e) {
			this.activity.uiHandler.sendEmptyMessage(1001);
			e.printStackTrace();
		}
	}
}
