package com.rallarix.mymall.service;

import java.util.Calendar;

/**
 * 轮询：ClockService 只设当天还没到的提醒，到了第二天零点让服务重启一次(有提醒时 onDestroy 会再启动它)，
 * 重新设置新一天的提醒
 */
final class ClockTask implements Runnable {
	private ClockService service;

	ClockTask(ClockService service) {
		this.service = service;
	}

	@Override
	public void run() {
		Calendar nextDay = Calendar.getInstance();
		nextDay.add(Calendar.DAY_OF_YEAR, 1);
		nextDay.set(Calendar.HOUR_OF_DAY, 0);
		nextDay.set(Calendar.MINUTE, 0);
		nextDay.set(Calendar.SECOND, 0);
		nextDay.set(Calendar.MILLISECOND, 0);
		try {
			Thread.sleep(nextDay.getTimeInMillis() - System.currentTimeMillis());
		} catch (InterruptedException e) {
			return;
		}
		service.stopSelf();
	}
}
