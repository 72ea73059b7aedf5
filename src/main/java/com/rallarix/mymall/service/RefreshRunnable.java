package com.rallarix.mymall.service;

/**
 * Every minute: reads the stored records again (the handler uploads what it gets) and comes back.
 */
final class RefreshRunnable implements Runnable {
	private final UpdataService service;

	RefreshRunnable(UpdataService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.loadLists();
		service.handler.postDelayed(this, 1000 * 60);
	}
}
