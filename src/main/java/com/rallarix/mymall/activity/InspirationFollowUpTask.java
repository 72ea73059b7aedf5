package com.rallarix.mymall.activity;

import com.rallarix.mymall.common.ApiClient;

/**
 * Runs once the first inspirations are shown: fetches the labels of those packages for the label
 * drawer and posts 202.
 */
final class InspirationFollowUpTask implements Runnable {
	private InspirationSearchActivity activity;

	InspirationFollowUpTask(InspirationSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ApiClient apiClient = new ApiClient();
		try {
			// 以逗号连接已显示的灵感id，如 "12,34"
			String packageIds = "";
			for (int i = 0; i < activity.inspirationList.size(); i++) {
				packageIds += (i == 0 ? "" : ",") + activity.inspirationList.get(i).getTitle();
			}
			String result = LoadInspirationsTask.resultOf(activity,
					apiClient.request("/inspirationlabel/select", 0, "packageIds", packageIds));
			if (result != null) {
				InspirationSearchActivity.parseLabels(activity, result);
				activity.handler.sendEmptyMessage(202);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
