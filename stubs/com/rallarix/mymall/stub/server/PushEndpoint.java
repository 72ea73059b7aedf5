// Stand-in for the app's push server (ws://push.shop.example/news/messageAndroid): a small WebSocket
// endpoint on port 80 of its own address. A client registers with {uuid:'..',userToken:'..'}; the
// messages published for its token (or for everyone) go out as text frames and are sent again on
// each registration until a client acknowledges them ({"action":"ack","messageId":".."}); a
// {"action":"ping"} is answered with a pong frame.
package com.rallarix.mymall.stub.server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves each connection on a daemon thread of its own: bind starts one accept thread, and each
 * accepted socket runs a Client that does the HTTP upgrade, joins the shared clients list and then
 * reads frames until a close frame or an I/O error ends it. Text frames go to received, which
 * pulls quoted key/value pairs out with FIELD rather than a JSON parser, then answers a ping,
 * takes an ack or registers a token. Published messages stay in the pending map, in publish order
 * and under the endpoint's lock, until an ack names their messageId; each registration replays
 * those addressed to its token or to everyone. A second bind does nothing until stop clears the
 * listener.
 */
final class PushEndpoint {
	static final String PATH = "/news/messageAndroid";
	static final int PORT = 80;
	private static final Pattern FIELD = Pattern.compile("[\"']?(\\w+)[\"']?\\s*:\\s*[\"']([^\"']*)[\"']");

	/** A published message and the token it is for ("" = every client). */
	private static final class Pending {
		final String token;
		final String json;

		Pending(String token, String json) {
			this.token = token;
			this.json = json;
		}
	}

	private final class Client implements Runnable {
		final Socket socket;
		OutputStream out;
		volatile String token;

		Client(Socket socket) {
			this.socket = socket;
		}

		@Override
		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				out = socket.getOutputStream();
				if (!handshake(in)) {
					return;
				}
				clients.add(this);
				while (true) {
					int b0 = in.readUnsignedByte();
					int b1 = in.readUnsignedByte();
					int length = b1 & 0x7F;
					if (length == 126) {
						length = in.readUnsignedShort();
					} else if (length == 127) {
						length = (int) in.readLong();
					}
					byte[] mask = new byte[4];
					if ((b1 & 0x80) != 0) {
						in.readFully(mask);
					}
					byte[] payload = new byte[length];
					in.readFully(payload);
					for (int i = 0; i < payload.length; i++) {
						payload[i] ^= mask[i % 4];
					}
					int opcode = b0 & 0x0F;
					if (opcode == 0x8) {
						send(0x8, payload);
						return;
					} else if (opcode == 0x9) {
						send(0xA, payload);
					} else if (opcode == 0x1) {
						received(this, new String(payload, StandardCharsets.UTF_8));
					}
				}
			} catch (IOException e) {
				// the client went away
			} finally {
				clients.remove(this);
				try {
					socket.close();
				} catch (IOException ignored) {
					// closed
				}
			}
		}

		private boolean handshake(DataInputStream in) throws IOException {
			String request = line(in);
			String key = null;
			for (String header = line(in); !header.isEmpty(); header = line(in)) {
				int colon = header.indexOf(':');
				if (colon > 0 && header.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Key")) {
					key = header.substring(colon + 1).trim();
				}
			}
			String[] parts = request.split(" ");
			if (parts.length < 2 || !parts[1].split("\\?")[0].equals(PATH) || key == null) {
				out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				return false;
			}
			String accept;
			try {
				accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
						.digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
			} catch (java.security.NoSuchAlgorithmException e) {
				throw new IOException(e);
			}
			out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
					+ "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
			return true;
		}

		synchronized void send(int opcode, byte[] payload) throws IOException {
			ByteArrayOutputStream frame = new ByteArrayOutputStream();
			frame.write(0x80 | opcode);
			if (payload.length < 126) {
				frame.write(payload.length);
			} else {
				frame.write(126);
				frame.write(payload.length >>> 8);
				frame.write(payload.length);
			}
			frame.write(payload);
			out.write(frame.toByteArray());
			out.flush();
		}

		void sendText(String text) {
			try {
				send(0x1, text.getBytes(StandardCharsets.UTF_8));
			} catch (IOException e) {
				clients.remove(this);
			}
		}
	}

	private final List<Client> clients = new CopyOnWriteArrayList<Client>();
	private final Map<String, Pending> pending = new LinkedHashMap<String, Pending>();
	private int nextId = 1;
	private ServerSocket listener;

	synchronized void bind(InetAddress address) throws IOException {
		if (listener != null) {
			return;
		}
		ServerSocket server = new ServerSocket();
		server.bind(new InetSocketAddress(address, PORT));
		listener = server;
		Thread accept = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Thread t = new Thread(new Client(server.accept()), "push-client");
					t.setDaemon(true);
					t.start();
				} catch (IOException e) {
					// closed by stop()
				}
			}
		}, "push-endpoint");
		accept.setDaemon(true);
		accept.start();
	}

	synchronized void stop() {
		if (listener != null) {
			try {
				listener.close();
			} catch (IOException ignored) {
				// closed
			}
			listener = null;
		}
		for (Client client : clients) {
			try {
				client.socket.close();
			} catch (IOException ignored) {
				// closed
			}
		}
	}

	/**
	 * Queues a message (the fields MallPushService reads: type, messageShort, messageBody, ID, ...)
	 * for the user with this token, "" for everyone, gives it a messageId and sends it to the
	 * registered clients it is for. Returns the messageId.
	 */
	String publish(String userToken, Map<String, Object> message) {
		Map<String, Object> copy = new LinkedHashMap<String, Object>(message);
		String json;
		String id;
		synchronized (this) {
			id = String.valueOf(nextId++);
			copy.put("messageId", id);
			json = Json.write(copy);
			pending.put(id, new Pending(userToken == null ? "" : userToken, json));
		}
		for (Client client : clients) {
			if (client.token != null && isFor(userToken, client.token)) {
				client.sendText(json);
			}
		}
		return id;
	}

	/** Whether a message is still waiting for its acknowledgement. */
	synchronized boolean isPending(String messageId) {
		return pending.containsKey(messageId);
	}

	private void received(Client client, String text) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		Matcher m = FIELD.matcher(text);
		while (m.find()) {
			fields.put(m.group(1), m.group(2));
		}
		String action = fields.get("action");
		if ("ping".equals(action)) {
			try {
				client.send(0xA, new byte[0]);
			} catch (IOException e) {
				clients.remove(client);
			}
		} else if ("ack".equals(action)) {
			synchronized (this) {
				pending.remove(fields.get("messageId"));
			}
		} else if (fields.containsKey("uuid")) {
			client.token = fields.containsKey("userToken") ? fields.get("userToken") : "";
			List<String> waiting = new ArrayList<String>();
			synchronized (this) {
				for (Pending p : pending.values()) {
					if (isFor(p.token, client.token)) {
						waiting.add(p.json);
					}
				}
			}
			for (String json : waiting) {
				client.sendText(json);
			}
		}
	}

	private static boolean isFor(String target, String token) {
		return target == null || target.isEmpty() || target.equals(token);
	}

	private static String line(DataInputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		int c;
		while ((c = in.read()) != -1 && c != '\n') {
			if (c != '\r') {
				sb.append((char) c);
			}
		}
		if (c == -1 && sb.length() == 0) {
			throw new java.io.EOFException();
		}
		return sb.toString();
	}
}
