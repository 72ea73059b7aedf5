package com.rallarix.mymall.service;

/**
 * 等按钮下的界面出现后，才允许打开分享面板。
 */
final class SharePopupRunnable implements Runnable {
	private final ShareService service;

	SharePopupRunnable(ShareService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			while (ActivityTracker.getInstance().getCurrentActivity() == null) {
				Thread.sleep(200L);
			}
		} catch (InterruptedException e) {
			return;
		}
		ShareService.setShareReady(service, true);
	}
}
