package com.rallarix.mymall.service;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the push server that a message arrived, over the service's push socket, in the form of the
 * service's own ping ({"action":"ack","messageId":...}); an unacknowledged message is pushed again.
 */
final class MessageAckTask implements Runnable {
	private final MallPushService service;
	private final String messageId;

	MessageAckTask(MallPushService service, String messageId) {
		this.service = service;
		this.messageId = messageId;
	}

	@Override
	public void run() {
		if (service.socket == null || !service.socket.isConnected()) {
			return;
		}
		try {
			JSONObject ack = new JSONObject();
			ack.put("action", "ack");
			ack.put("messageId", messageId);
			service.socket.send(ack.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
