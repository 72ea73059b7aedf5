// Stand-in for the push client library's listener (com.websocket.client): what a PushSocket reports.
package com.websocket.client;

public interface PushSocketListener {
	/** The handshake succeeded; send() may be used. */
	void onConnect();

	/** The connection ended: the server's close code and reason, or 0 and "EOF" when it just went away. */
	void onDisconnect(int code, String reason);

	/** The connection failed or broke. */
	void onError(Exception error);

	/** The server answered a ping or pinged us. */
	void onHeartbeat();

	/** A text message from the server. */
	void onMessage(String message);
}
