/*
 * Requests one 20-row page of the section's packages, starting at nextPage, for the given userId.
 */
package com.rallarix.mymall.activity;

import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.session.RequestTask;

/**
 * 专题(sectionId)下锦囊的第 nextPage 页，以 SceneHandler.SCENES 把场景数组交给页面，失败时 1000
 */
final class SceneLoadTask implements Runnable {
	private HotInspirationListActivity activity;
	private String userId;

	SceneLoadTask(HotInspirationListActivity activity, String userId) {
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	public void run() {
		// run() is called directly, so the request happens on the thread that runs this task.
		new RequestTask(activity.handler, SceneHandler.SCENES, 0, false, "/search/scenceHomePage", 2, "sectionId",
				activity.sectionId, "start", Integer.toString(activity.nextPage), "mr", "20", "userId", userId,
				"userToken", UserSession.getInstance().getToken()).run();
	}
}
