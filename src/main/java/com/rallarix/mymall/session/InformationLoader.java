package com.rallarix.mymall.session;

import android.os.Handler;

import com.rallarix.mymall.common.UserSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Loads the community's news: one article, its related articles, a channel's or a keyword's
 * articles page by page, and the user's favourite articles. Each reply's "result" text goes to
 * the handler; parseDetail and parseRelatedNews turn it into the maps the screens read.
 */
public final class InformationLoader {
	public static final int DETAIL = 200;
	public static final int RELATED = 201;
	public static final int LIST = 202;
	public static final int FAVORITES = 203;

	private Handler handler;

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	private void start(Handler handler, int what, int arg1, String path, String... keyValue) {
		setHandler(handler);
		new Thread(new RequestTask(this.handler, what, arg1, false, path, 2, keyValue)).start();
	}

	public final void load(Handler handler, String newsId) {
		start(handler, DETAIL, 0, "/search/newsDetail", "newsId", newsId, "userToken",
				UserSession.getInstance().getToken());
	}

	public final void loadRelated(Handler handler, String newsId) {
		start(handler, RELATED, 0, "/search/newsRelated", "newsId", newsId);
	}

	// 频道资讯；第一页之后按上一页最后一条的collectTime续取
	public final void requestChannelInformation(Handler handler, int type, String channel, int page,
			String collectTime) {
		start(handler, LIST, page, "/search/newsChannel", "type", Integer.toString(type), "channel", channel,
				"start", Integer.toString(page), "collectTime", collectTime == null ? "" : collectTime, "mr", "20");
	}

	public final void requestInformation(Handler handler, String keyword, int page, String collectTime) {
		start(handler, LIST, page, "/search/newsSearch", "keyword", keyword, "start", Integer.toString(page),
				"collectTime", collectTime == null ? "" : collectTime, "mr", "20");
	}

	// 我收藏的资讯；arg1为1表示刷新
	public final void load(Handler handler, int page, boolean refresh) {
		start(handler, FAVORITES, refresh ? 1 : 0, "/search/newsFavorite", "userToken",
				UserSession.getInstance().getToken(), "start", Integer.toString(page), "mr", "20");
	}

	/**
	 * An article as a map: objects become maps, arrays lists, and every other value its text
	 * (a JSON null reads "null").
	 */
	public static Map<String, Object> parseDetail(String json) {
		try {
			return toMap(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
			return new HashMap<String, Object>();
		}
	}

	public static List<Map<String, String>> parseRelatedNews(String json) {
		return RequestTask.parseList(json);
	}

	private static Map<String, Object> toMap(JSONObject object) throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			map.put(key, toValue(object.get(key)));
		}
		return map;
	}

	private static Object toValue(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			return toMap((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				list.add(toValue(array.get(i)));
			}
			return list;
		}
		return String.valueOf(value);
	}
}
