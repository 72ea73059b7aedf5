package com.rallarix.mymall.service;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 悬浮窗的消息：101 为收藏状态的查询结果(arg1 为 0 时已收藏)或收藏操作的答复，1000 为失败。
 */
final class SuspensionHandler extends Handler {
	private final SuspensionService service;

	SuspensionHandler(SuspensionService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		// 按钮不可点时，等待的是收藏操作的答复
		boolean pending = !service.toggleView.isEnabled();
		switch (msg.what) {
		case 101:
			if (!pending) {
				service.selected = msg.arg1 == 0;
			}
			SuspensionService.resetToggleButton(service);
			break;
		case 1000:
			if (pending) {
				service.selected = !service.selected;
				SuspensionService.resetToggleButton(service);
			}
			Toast.makeText(service.getApplicationContext(), String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
