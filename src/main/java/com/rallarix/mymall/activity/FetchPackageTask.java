/*
 * Fetches a package's info on a worker thread, parses it into the activity and then sends 200;
 * when fetchPackageInfo returns null, nothing is parsed and no 200 is sent.
 */
package com.rallarix.mymall.activity;

// 在线程中获取攻略锦囊的基本信息
final class FetchPackageTask implements Runnable {

	private JinNangInfoActivity13 activity;
	private final String packageId;

	FetchPackageTask(JinNangInfoActivity13 act, String id) {
		activity = act;
		packageId = id;
	}

	@Override
	public final void run() {
		String info = PackageLoadRunnable.fetchPackageInfo(activity.context, activity.handler, packageId, 404);
		if (info != null) {
			JinNangInfoActivity13.parsePackageInfo(activity, info);
			activity.handler.sendEmptyMessage(200);
		}
	}
}
