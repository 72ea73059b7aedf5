// Stand-in shop server: stands in for the app's shop servers (business, search and sso hosts, the
// share, help, lottery and image pages), which can't be had. Plain JDK HTTP and HTTPS servers on the
// ports the app's URLs name (80, 90, 443, 8443), on the address the host names resolve to; the
// data comes from stubs/server/shop-data.json and what was posted, kept in memory. The push endpoint
// (PushEndpoint) takes port 80 of an address of its own.
// Start: java -Djdk.net.hosts.file=stubs/server/hosts -cp target/classes
//        com.rallarix.mymall.stub.server.ShopServer [address [push address]]
package com.rallarix.mymall.stub.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ShopServer {
	static final int[] HTTP_PORTS = { 80, 90 };
	static final int[] HTTPS_PORTS = { 443, 8443 };
	// JSON answers longer than this go out gzipped under HTTP status 700
	static final int GZIP_OVER = 4096;
	private static final char[] KEY_PASSWORD = "shopstub".toCharArray();

	/** One request: its path, its form or query fields, its headers and an uploaded file. */
	static final class Call {
		final String path;
		final Map<String, String> params = new HashMap<String, String>();
		final Headers headers;
		byte[] upload;

		Call(String path, Headers headers) {
			this.path = path;
			this.headers = headers;
		}

		String param(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}

		int number(String name, int fallback) {
			try {
				return Integer.parseInt(param(name).trim());
			} catch (NumberFormatException e) {
				return fallback;
			}
		}

		String token() {
			String token = param("userToken");
			if (token.isEmpty() && headers.getFirst("userToken") != null) {
				token = headers.getFirst("userToken");
			}
			return token;
		}
	}

	interface Route {
		Object answer(Call call) throws Exception;
	}

	/** A non-JSON answer: a page, an image or a file. */
	static final class Page {
		final String type;
		final byte[] body;

		Page(String type, byte[] body) {
			this.type = type;
			this.body = body;
		}
	}

	private final File dir;
	private final InetAddress address;
	final Members members = new Members();
	final Catalog catalog;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final SSLContext ssl;
	private final List<HttpServer> listeners = new ArrayList<HttpServer>();
	private ExecutorService workers;
	private final PushEndpoint push = new PushEndpoint();
	private InetAddress pushAddress;

	private ShopServer(File dir, InetAddress address) throws IOException {
		this.dir = dir;
		this.address = address;
		String data = new String(Files.readAllBytes(new File(dir, "shop-data.json").toPath()), StandardCharsets.UTF_8);
		catalog = new Catalog(Json.object(data), members);
		catalog.register(routes);
		new MemberApi(members, catalog).register(routes);
		new HomeApi(members, catalog).register(routes);
		new NewsApi(members, catalog).register(routes);
		new BrandApi(catalog, members).register(routes);
		// the JDK's own TLS, whichever providers the JVM puts first
		try {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(new File(dir, "shop-server.p12"))) {
				keys.load(in, KEY_PASSWORD);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
			kmf.init(keys, KEY_PASSWORD);
			ssl = SSLContext.getInstance("TLS", "SunJSSE");
			ssl.init(kmf.getKeyManagers(), null, null);
		} catch (Exception e) {
			throw new IOException("key store in " + dir, e);
		}
	}

	/** Loads the data from dir (stubs/server) and serves it on address. */
	public static ShopServer start(File dir, InetAddress address) throws IOException {
		ShopServer server = new ShopServer(dir, address);
		server.bind();
		return server;
	}

	/** Opens the listeners (again, after stop), keeping what was posted. */
	public synchronized void bind() throws IOException {
		if (!listeners.isEmpty()) {
			return;
		}
		System.setProperty("java.awt.headless", "true");
		workers = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "shop-server");
			t.setDaemon(true);
			return t;
		});
		try {
			for (int port : HTTP_PORTS) {
				listen(HttpServer.create(new InetSocketAddress(address, port), 0));
			}
			for (int port : HTTPS_PORTS) {
				HttpsServer https = HttpsServer.create(new InetSocketAddress(address, port), 0);
				https.setHttpsConfigurator(new HttpsConfigurator(ssl));
				listen(https);
			}
			if (pushAddress != null) {
				push.bind(pushAddress);
			}
		} catch (IOException e) {
			stop();
			throw e;
		}
	}

	/** Starts the push endpoint (ws://push.shop.example/news/messageAndroid) on its own address. */
	public synchronized void startPush(InetAddress address) throws IOException {
		pushAddress = address;
		push.bind(address);
	}

	/** Publishes a push message for the user with this token ("" for everyone); returns its messageId. */
	public String publishPush(String userToken, Map<String, Object> message) {
		return push.publish(userToken, message);
	}

	/** Whether a pushed message still waits for the client's acknowledgement. */
	public boolean isPushPending(String messageId) {
		return push.isPending(messageId);
	}

	private void listen(HttpServer server) {
		server.createContext("/", this::handle);
		server.setExecutor(workers);
		server.start();
		listeners.add(server);
	}

	/** Closes the listeners: the hosts stop answering until bind(). */
	public synchronized void stop() {
		for (HttpServer server : listeners) {
			server.stop(0);
		}
		listeners.clear();
		push.stop();
		if (workers != null) {
			workers.shutdownNow();
		}
	}

	public InetAddress address() {
		return address;
	}

	/** The last sign-in code issued for a phone (it is also the answer of /client/getvalidcode). */
	public String lastValidCode(String phone) {
		return members.lastValidCode(phone);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			Call call = read(exchange);
			Route route = routes.get(call.path);
			if (route == null) {
				route = catalog.page(call.path);
			}
			if (route == null) {
				send(exchange, 404, "text/plain; charset=utf-8", ("no such page: " + call.path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			Object answer;
			try {
				answer = route.answer(call);
			} catch (Members.Refusal r) {
				answer = reply(r.status, r.getMessage());
			}
			if (answer == null) {
				send(exchange, 404, "text/plain; charset=utf-8", ("not found: " + call.path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (answer instanceof Page) {
				send(exchange, 200, ((Page) answer).type, ((Page) answer).body);
				return;
			}
			byte[] body = Json.write(answer).getBytes(StandardCharsets.UTF_8);
			if ("-1".equals(String.valueOf(((Map<?, ?>) answer).get("status")))) {
				// a token fault: status 700 with the plain JSON, which the app reads to log out
				send(exchange, 700, "application/json; charset=utf-8", body);
			} else if (body.length > GZIP_OVER) {
				ByteArrayOutputStream zipped = new ByteArrayOutputStream();
				try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
					gzip.write(body);
				}
				send(exchange, 700, "application/octet-stream", zipped.toByteArray());
			} else {
				send(exchange, 200, "application/json; charset=utf-8", body);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Call read(HttpExchange exchange) throws IOException {
		Call call = new Call(exchange.getRequestURI().getPath(), exchange.getRequestHeaders());
		parseForm(call, exchange.getRequestURI().getRawQuery());
		byte[] body = exchange.getRequestBody().readAllBytes();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(call, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
		} else if (body.length > 0) {
			parseForm(call, new String(body, StandardCharsets.UTF_8));
		}
		return call;
	}

	private static void parseForm(Call call, String form) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			call.params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private static void parseMultipart(Call call, byte[] body, String boundary) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			String content = part.substring(split + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
			if (!name.find()) {
				continue;
			}
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (head.contains("filename=")) {
				call.upload = bytes;
			} else {
				call.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	static Map<String, Object> reply(int status, String message) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("status", status);
		answer.put("message", message);
		return answer;
	}

	static Map<String, Object> ok(Object result) {
		Map<String, Object> answer = reply(0, "成功");
		answer.put("result", result);
		return answer;
	}

	public static void main(String[] args) throws Exception {
		String dir = System.getProperty("shop.server.dir", "stubs/server");
		InetAddress address = InetAddress.getByName(args.length > 0 ? args[0] : "business.shop.example");
		ShopServer server = start(new File(dir), address);
		InetAddress pushAddress = InetAddress.getByName(args.length > 1 ? args[1] : "push.shop.example");
		server.startPush(pushAddress);
		System.out.println("shop server on " + address.getHostAddress() + " ports 80 90 443 8443, push on "
				+ pushAddress.getHostAddress() + " port 80");
	}
}
