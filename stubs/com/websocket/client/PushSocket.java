// Stand-in for the push client library (com.websocket.client): a small WebSocket client (RFC 6455
// handshake, masked text frames out; text, ping, pong and close frames in) over a plain
// java.net.Socket to ws://host[:port]/path. Events go to the listener on the socket's reader thread.
// The service's wake lock, when given, is released once after each event the socket handles.
package com.websocket.client;

import android.os.PowerManager;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.List;

/**
 * connect only creates the socket and starts a daemon reader thread; that thread connects with a
 * 15-second timeout, sends the upgrade request with the extra header lines, checks
 * Sec-WebSocket-Accept against acceptKey, reports onConnect and then loops in read. Writes from
 * any thread go through writeFrame, which shares the object's lock with close and throws once
 * close has cleared out. Continuation frames are appended to one buffer until a final frame hands
 * the text on. The closing flag set by disconnect turns the reader's later IOException into
 * onDisconnect(1000, "closed"), an EOF after connecting into onDisconnect(0, "EOF"), and any other
 * failure into onError. Every ending passes through close, which clears socket, so connect can run
 * again.
 */
public class PushSocket {
	static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
	private static final int TEXT = 0x1, CLOSE = 0x8, PING = 0x9, PONG = 0xA;

	private final URI uri;
	private final PushSocketListener listener;
	private final List<?> extraHeaders;
	private final PowerManager.WakeLock wakeLock;
	private final SecureRandom random = new SecureRandom();
	private Socket socket;
	private OutputStream out;
	private volatile boolean connected;
	private volatile boolean closing;

	/** extraHeaders: each element's toString() is one "Name: value" header line of the handshake. */
	public PushSocket(URI uri, PushSocketListener listener, List<?> extraHeaders, PowerManager.WakeLock wakeLock) {
		this.uri = uri;
		this.listener = listener;
		this.extraHeaders = extraHeaders;
		this.wakeLock = wakeLock;
	}

	/** Connects on a thread of its own, which then reads until the connection ends. */
	public synchronized void connect() {
		if (socket != null) {
			return;
		}
		closing = false;
		socket = new Socket();
		final Socket s = socket;
		Thread reader = new Thread(() -> run(s), "push-socket");
		reader.setDaemon(true);
		reader.start();
	}

	public boolean isConnected() {
		return connected;
	}

	/** Sends one text message; does nothing while not connected. */
	public void send(String message) {
		try {
			if (connected) {
				writeFrame(TEXT, message.getBytes(StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			listener.onError(e);
		} finally {
			releaseWakeLock();
		}
	}

	/** Sends a close frame and closes the socket; the listener hears onDisconnect(1000, ...). */
	public void disconnect() {
		Socket s;
		synchronized (this) {
			s = socket;
			closing = true;
		}
		if (s == null) {
			return;
		}
		try {
			if (connected) {
				writeFrame(CLOSE, new byte[] { 0x03, (byte) 0xE8 });
			}
		} catch (IOException ignored) {
			// the socket is closed below either way
		}
		close(s);
		releaseWakeLock();
	}

	private void run(Socket s) {
		try {
			int port = uri.getPort() > 0 ? uri.getPort() : 80;
			s.connect(new java.net.InetSocketAddress(uri.getHost(), port), 15000);
			synchronized (this) {
				out = s.getOutputStream();
			}
			DataInputStream in = new DataInputStream(s.getInputStream());
			handshake(in);
			connected = true;
			listener.onConnect();
			releaseWakeLock();
			read(in);
		} catch (IOException e) {
			if (closing) {
				ended(s, 1000, "closed");
			} else if (connected && e instanceof EOFException) {
				ended(s, 0, "EOF");
			} else {
				connected = false;
				close(s);
				listener.onError(e);
			}
		}
		releaseWakeLock();
	}

	private void handshake(DataInputStream in) throws IOException {
		byte[] nonce = new byte[16];
		random.nextBytes(nonce);
		String key = java.util.Base64.getEncoder().encodeToString(nonce);
		String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
		if (uri.getRawQuery() != null) {
			path += "?" + uri.getRawQuery();
		}
		StringBuilder request = new StringBuilder();
		request.append("GET ").append(path).append(" HTTP/1.1\r\n");
		request.append("Host: ").append(uri.getHost()).append(uri.getPort() > 0 ? ":" + uri.getPort() : "").append("\r\n");
		request.append("Upgrade: websocket\r\nConnection: Upgrade\r\n");
		request.append("Sec-WebSocket-Key: ").append(key).append("\r\nSec-WebSocket-Version: 13\r\n");
		if (extraHeaders != null) {
			for (Object header : extraHeaders) {
				request.append(header).append("\r\n");
			}
		}
		request.append("\r\n");
		synchronized (this) {
			out.write(request.toString().getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
		}
		String status = readLine(in);
		if (!status.startsWith("HTTP/1.1 101")) {
			throw new IOException("push handshake refused: " + status);
		}
		String accept = null;
		for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
			int colon = line.indexOf(':');
			if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Accept")) {
				accept = line.substring(colon + 1).trim();
			}
		}
		if (!acceptKey(key).equals(accept)) {
			throw new IOException("push handshake: bad Sec-WebSocket-Accept");
		}
	}

	/** The Sec-WebSocket-Accept value a server gives for a key. */
	static String acceptKey(String key) {
		try {
			MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
			byte[] digest = sha1.digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1));
			return java.util.Base64.getEncoder().encodeToString(digest);
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private void read(DataInputStream in) throws IOException {
		ByteArrayOutputStream message = new ByteArrayOutputStream();
		while (true) {
			int b0 = in.readUnsignedByte();
			int b1 = in.readUnsignedByte();
			long length = b1 & 0x7F;
			if (length == 126) {
				length = in.readUnsignedShort();
			} else if (length == 127) {
				length = in.readLong();
			}
			byte[] mask = null;
			if ((b1 & 0x80) != 0) {
				mask = new byte[4];
				in.readFully(mask);
			}
			byte[] payload = new byte[(int) length];
			in.readFully(payload);
			if (mask != null) {
				for (int i = 0; i < payload.length; i++) {
					payload[i] ^= mask[i % 4];
				}
			}
			int opcode = b0 & 0x0F;
			boolean fin = (b0 & 0x80) != 0;
			if (opcode == TEXT || opcode == 0) {
				message.write(payload);
				if (fin) {
					String text = message.toString("UTF-8");
					message.reset();
					listener.onMessage(text);
				}
			} else if (opcode == PING) {
				writeFrame(PONG, payload);
				listener.onHeartbeat();
			} else if (opcode == PONG) {
				listener.onHeartbeat();
			} else if (opcode == CLOSE) {
				int code = payload.length >= 2 ? ((payload[0] & 0xFF) << 8) | (payload[1] & 0xFF) : 1005;
				String reason = payload.length > 2 ? new String(payload, 2, payload.length - 2, StandardCharsets.UTF_8) : "";
				if (!closing) {
					writeFrame(CLOSE, payload.length >= 2 ? new byte[] { payload[0], payload[1] } : new byte[0]);
				}
				Socket s;
				synchronized (this) {
					s = socket;
				}
				ended(s, code, reason);
				return;
			}
			releaseWakeLock();
		}
	}

	private synchronized void writeFrame(int opcode, byte[] payload) throws IOException {
		if (out == null) {
			throw new IOException("push socket not connected");
		}
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		frame.write(0x80 | opcode);
		if (payload.length < 126) {
			frame.write(0x80 | payload.length);
		} else if (payload.length <= 0xFFFF) {
			frame.write(0x80 | 126);
			frame.write(payload.length >>> 8);
			frame.write(payload.length);
		} else {
			frame.write(0x80 | 127);
			for (int shift = 56; shift >= 0; shift -= 8) {
				frame.write((int) ((long) payload.length >>> shift));
			}
		}
		byte[] mask = new byte[4];
		random.nextBytes(mask);
		frame.write(mask);
		for (int i = 0; i < payload.length; i++) {
			frame.write(payload[i] ^ mask[i % 4]);
		}
		out.write(frame.toByteArray());
		out.flush();
	}

	private void ended(Socket s, int code, String reason) {
		connected = false;
		close(s);
		listener.onDisconnect(code, reason);
	}

	private synchronized void close(Socket s) {
		if (s == null) {
			return;
		}
		try {
			s.close();
		} catch (IOException ignored) {
			// already closed
		}
		if (socket == s) {
			socket = null;
			out = null;
		}
	}

	private void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	private static String readLine(InputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		int c;
		while ((c = in.read()) != -1 && c != '\n') {
			if (c != '\r') {
				line.append((char) c);
			}
		}
		if (c == -1 && line.length() == 0) {
			throw new EOFException();
		}
		return line.toString();
	}
}
