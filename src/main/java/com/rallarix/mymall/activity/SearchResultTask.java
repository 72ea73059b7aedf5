/*
 * Runs one page of the product search for the activity's current state. It builds a JSON filter
 * string from the sort, rule, wandered, platform, discount and price fields, chooses a keyword and
 * endpoint from searchMode, suppressSearch and the tag lists, and requests 20 items from the start
 * offset. Each branch records the keyword it sends in lastQuery, which ChangeLabelTask later
 * reuses. On status 0 it stores the response label, parses the products into the activity and
 * sends what 200; otherwise it sends what 1000 with the server message or a fixed network-failure
 * text.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.baidu.android.pushservice.a.b.c;
import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

final class SearchResultTask implements Runnable {
	private final int start;

	private StreetSearchActivity activity;

	private String keyword;

	SearchResultTask(StreetSearchActivity activity, int start) {
		this.activity = activity;
		this.start = start;
		// sourceType is captured when the task is built; the brand branch sends this snapshot
		// unchanged when the typed phrase is not found in the rebuilt sourceType.
		this.keyword = this.activity.sourceType;
	}

	@Override
	public final void run() {
		int i;
		ApiClient client = new ApiClient();

		try {
			// 当前排序方式
			String sort = this.activity.sortType;
			if (sort == "") {
				sort = "compositeSort";
			}

			// 附加数据
			String filter = "{\"sort\":\"" + sort + "," + (this.activity.sortType.equals("priceSort") ? this.activity.sortDirection : 0) + "\"";
			// 搜索类型为优惠时 条件加一条
			if (this.activity.searchMode.equals("preferential")) {
				filter += ",\"rule\":\"all\"";
			} else {
				filter += ",\"rule\":\"\"";
			}

			if (this.activity.sourceTitle != null) {
				filter += ",\"wandered\":\"" + this.activity.sourceTitle + "\"";
			}
			// 平台
			if (this.activity.selectedPlatforms.length() > 0) {
				filter += ",\"platform\":\"" + this.activity.selectedPlatforms + "\"";
			}
			// 折扣
			if (this.activity.selectedBrands.length() > 0) {
				filter += ",\"discount\":\"" + this.activity.selectedBrands + "\"";
			}
			// 价格范围
			if (this.activity.minPrice.length() > 0 || this.activity.maxPrice.length() > 0) {
				// Either bound may be empty, so min "10" with no max sends "10,".
				filter += ",\"price\":\"" + this.activity.minPrice + "," + this.activity.maxPrice + "\"";
			}
			filter += "}";

			String result = "";

			// 给搜索关键字赋值 并处理
			if (this.activity.suppressSearch || this.activity.searchMode.equals("wisdom") ||
					this.activity.searchMode.equals("preferential")) {
				StreetSearchActivity.setSuppressSearch(this.activity, false);
				String tmpText = this.activity.searchWord;
				// Brand mode reaches here only through suppressSearch; it sends searchWord wrapped
				// in parentheses unless searchWord already starts with "(" and ends with ")".
				if (this.activity.searchMode.equals("brand")) {
					if (!(this.activity.searchWord.substring(0, 1).contains("(")) ||
							!(this.activity.searchWord.substring(this.activity.searchWord.length() - 1)
									.contains(")"))) {
						tmpText = "(" + this.activity.searchWord + ")";
					}
				} else {
					if (c.join("+", this.activity.searchTags).length() != 0) {
						tmpText = c.join(":+", this.activity.searchTags);
					}
				}
				this.activity.lastQuery = tmpText;

				result = client.request("/search/searchWisdom", 2,
						"searchType", this.activity.searchMode,
						"keyword", tmpText,
						"mr", "20",
						"start", Integer.toString(this.start),
						"filter", filter,
						"imei", this.activity.startPlatform,
						"userToken", UserSession.getInstance().getToken());

				this.activity.sourceType = this.activity.searchWord;
			} else if (c.join(":+", this.activity.searchWordTags).length() != 0) {
				// sourceType is rebuilt from the brand tag list before any keyword is chosen from
				// it.
				this.activity.sourceType = c.join(":+", this.activity.searchWordTags);
				if (this.activity.searchMode.equals("brand") &&
						this.activity.searchWordTags.size() > 1 &&
						this.activity.currentWord.contains(" ")) {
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

					String backUpWord = c.join(":+", splitWords);
					// If the phrase is not found, keyword stays the constructor snapshot; this is
					// the only branch that calls "/search/searchBrand".
					if (this.activity.sourceType.contains(backUpWord)) {
						String tagText = backUpWord.replace(":+", " ");
						if (!(this.activity.searchWord.substring(0, 1).contains("(")) ||
								!(this.activity.searchWord.substring(this.activity.searchWord.length() - 1).contains(")"))) {
							tagText = "(" + tagText + ")";
						}
						this.keyword = this.activity.sourceType.replace(backUpWord, tagText);
					}
					this.activity.lastQuery = this.keyword;
					result = client.request("/search/searchBrand", 2,
							"searchType", this.activity.searchMode,
							"keyword", this.keyword,
							"mr", "20",
							"start", Integer.toString(this.start),
							"filter", filter,
							"imei", this.activity.startPlatform,
							"userToken", UserSession.getInstance().getToken());

				} else {
					if (this.activity.sourceType.contains(this.activity.searchWord)) {
						this.keyword = this.activity.sourceType;
						// Only when sourceType is exactly initialSearch is that text swapped for
						// the parenthesised searchWord; a longer sourceType is sent as it is.
						if (this.activity.sourceType.equals(this.activity.initialSearch)) {
							if (!(this.activity.searchWord.substring(0, 1).contains("(")) ||
									!(this.activity.searchWord.substring(this.activity.searchWord.length() - 1).contains(")"))) {
								this.keyword = this.activity.sourceType.replace(this.activity.initialSearch, "(" + this.activity.searchWord + ")");
							}
						}
						this.activity.lastQuery = this.keyword;
						result = client.request("/search/searchWisdom", 2,
								"searchType", this.activity.searchMode,
								"keyword", this.keyword,
								"mr", "20",
								"start", Integer.toString(this.start),
								"filter", filter,
								"imei", this.activity.startPlatform,
								"userToken", UserSession.getInstance().getToken());

					} else if (this.activity.sourceType.contains(this.activity.initialSearch)) {
						String tmpStr = "";
						if (this.activity.searchWord.substring(0, 1).contains("(") &&
								this.activity.searchWord.substring(this.activity.searchWord.length() - 1).contains(")")) {
							tmpStr = this.activity.sourceType.replace(this.activity.initialSearch, this.activity.searchWord);
						} else {
							tmpStr = this.activity.sourceType.replace(this.activity.initialSearch, "(" + this.activity.searchWord + ")");
						}

						this.activity.lastQuery = tmpStr;
						result = client.request("/search/searchWisdom", 2,
								"searchType", this.activity.searchMode,
								"keyword", tmpStr,
								"mr", "20",
								"start", Integer.toString(this.start),
								"filter", filter,
								"imei", this.activity.startPlatform,
								"userToken", UserSession.getInstance().getToken());

					} else {
						String tmpStr = "";
						if (this.activity.searchWord.substring(0, 1).contains("(") &&
								this.activity.searchWord.substring(this.activity.searchWord.length() - 1).contains(")")) {
							tmpStr = this.activity.searchWord;
						} else {
							tmpStr = "(" + this.activity.searchWord + ")";
						}

						if (this.activity.searchWordTags.size() != 0) {
							tmpStr = this.activity.sourceType;
						}
						this.activity.lastQuery = tmpStr;
						result = client.request("/search/searchWisdom", 2,
								"searchType", this.activity.searchMode,
								"keyword", tmpStr,
								"mr", "20",
								"start", Integer.toString(this.start),
								"filter", filter,
								"imei", this.activity.startPlatform,
								"userToken", UserSession.getInstance().getToken());

					}
				}
			} else {
				// This branch is reached when the c.join result for searchWordTags is empty; the
				// keyword is the parenthesised searchWord unless searchWordTags still has entries.
				String tmpStr = "";
				if (this.activity.searchWord.substring(0, 1).contains("(") &&
						this.activity.searchWord.substring(this.activity.searchWord.length() - 1).contains(")")) {
					tmpStr = this.activity.searchWord;
				} else {
					tmpStr = "(" + this.activity.searchWord + ")";
				}

				if (this.activity.searchWordTags.size() != 0) {
					tmpStr = this.activity.sourceType;
				}
				this.activity.lastQuery = tmpStr;

				result = client.request("/search/searchWisdom", 2,
						"searchType", this.activity.searchMode,
						"keyword", tmpStr,
						"mr", "20",
						"start", Integer.toString(this.start),
						"filter", filter,
						"imei", this.activity.startPlatform,
						"userToken", UserSession.getInstance().getToken());
			}

			JSONObject localJSONObject = new JSONObject(result);
			// 接口调用结果
			int status = localJSONObject.getInt("status");
			// 返回提示消息
			String message = localJSONObject.getString("message");
			// 返回查询数据
			String searchResult = localJSONObject.getString("result");
			// The label is read before status is checked, so a response without "label" takes the
			// exception path even when status is 0.
			this.activity.lastSearchText = localJSONObject.getString("label");

			Message obj = new Message();
			if (0 != status) {
				obj.what = 1000;
				obj.obj = message;
				this.activity.uiHandler.sendMessage(obj);
			} else {
				// 刷新时清除当前列表数据
				if (this.activity.refreshing) {
					// The cache is emptied before parseProducts runs, so a refresh does not keep
					// the previous items.
					this.activity.productListCache.clear();
				}

				obj.obj = this.activity.lastSearchText;

				obj.what = 200;  // 搜索结果
				// parseProducts runs before the message is sent, so the handler of what 200 sees
				// the parsed products and gets the label as obj.
				StreetSearchActivity.parseProducts(this.activity, searchResult);
				this.activity.uiHandler.sendMessage(obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message obj = new Message();
			obj.what = 1000;

			obj.obj = "网络不给力";
			this.activity.uiHandler.sendMessage(obj);
		}
	}

}
