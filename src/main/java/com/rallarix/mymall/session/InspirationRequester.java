package com.rallarix.mymall.session;

import android.content.Context;
import android.os.Handler;

import com.rallarix.mymall.common.UserSession;

/**
 * Loads the inspiration lists of the newer screens (the feed, the labels, the sections and a
 * section's packages) page by page, 1-based, and reports each "result" to the handler.
 */
public final class InspirationRequester {
	public static final int PAGE = 204;
	public static final int TAGS = 201;
	public static final int SECTIONS = 200;
	public static final int PACKAGES = 202;

	private static InspirationRequester instance;
	private Handler handler;

	public static InspirationRequester getInstance() {
		if (null == instance) {
			instance = new InspirationRequester();
		}
		return instance;
	}

	// 之后的结果发给这个handler
	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	private void start(Handler handler, int what, String path, String... keyValue) {
		start(handler, what, path, 0, keyValue);
	}

	private void start(Handler handler, int what, String path, int type, String... keyValue) {
		setHandler(handler);
		new Thread(new RequestTask(this.handler, what, 0, false, path, type, keyValue)).start();
	}

	// 锦囊列表: a page of the feed's scenes (the search host's scenceHomePage, the form JinNangFragment reads)
	public final void requestPage(Context context, int page, Handler handler) {
		start(handler, PAGE, "/search/scenceHomePage", 2, "start", Integer.toString(page),
				"userToken", UserSession.getInstance().getToken());
	}

	// 灵感集市的标签
	public final void requestTags(Context context, int page, Handler handler) {
		start(handler, TAGS, "/inspirationlabel/select", "packageIds", "", "start", Integer.toString(page));
	}

	// 专题列表
	public final void loadPage(Context context, int page, Handler handler) {
		start(handler, SECTIONS, "/inspirationsection/select", "mr", "20", "start", Integer.toString(page));
	}

	// 专题下的锦囊
	public final void requestConcentrate(Handler handler, String sectionId, Object userToken, Object userId,
			String channel, int page) {
		start(handler, PACKAGES, "/inspirationpackage/select", "sectionId", sectionId, "mr", "20", "start",
				Integer.toString(page), "userToken", String.valueOf(userToken));
	}
}
