package com.rallarix.mymall.service;

/**
 * 等按钮下的界面出现后(最多等 WAIT_TRIES 次，每次 200 毫秒)，才允许打开分享面板。
 */
final class SharePopupRunnable implements Runnable {
	static final int WAIT_TRIES = 50;
	private final ShareService service;

	SharePopupRunnable(ShareService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			for (int i = 0; i < WAIT_TRIES; i++) {
				if (ActivityTracker.getInstance().getCurrentActivity() != null) {
					ShareService.setShareReady(service, true);
					return;
				}
				Thread.sleep(200L);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
