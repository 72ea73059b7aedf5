package com.rallarix.mymall.stub.server;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Provider;
import java.security.Security;
import java.util.Random;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Starts the stand-in shop server once for the test JVM. It takes a loopback address of its own
 * (127.x.y.z), so that test runs on one machine don't meet on the ports, and its push endpoint the
 * next one (127.x.y.z+1); it writes the hosts file that surefire hands the JVM (-Djdk.net.hosts.file)
 * from stubs/server/hosts with those addresses.
 */
public final class ShopServerFixture {
	private static ShopServer server;
	private static int members;

	private ShopServerFixture() {
	}

	public static synchronized ShopServer server() throws IOException {
		if (server != null) {
			return server;
		}
		String template = new String(Files.readAllBytes(new File("stubs/server/hosts").toPath()), StandardCharsets.UTF_8);
		File hosts = new File(System.getProperty("jdk.net.hosts.file", "target/shop-hosts"));
		Random random = new Random();
		IOException last = null;
		for (int i = 0; i < 20 && server == null; i++) {
			String net = "127." + (1 + random.nextInt(254)) + "." + random.nextInt(256) + ".";
			int host = 1 + random.nextInt(253);
			String address = net + host;
			String pushAddress = net + (host + 1);
			try {
				ShopServer started = ShopServer.start(new File("stubs/server"), InetAddress.getByName(address));
				try {
					started.startPush(InetAddress.getByName(pushAddress));
				} catch (IOException e) {
					started.stop();
					throw e;
				}
				server = started;
				hosts.getParentFile().mkdirs();
				Files.write(hosts.toPath(), template.replace("127.0.0.2", pushAddress)
						.replaceAll("127\\.0\\.0\\.1(?! localhost)", address).getBytes(StandardCharsets.UTF_8));
			} catch (IOException e) {
				last = e;
			}
		}
		if (server == null) {
			throw last;
		}
		firstHandshake();
		return server;
	}

	/** A new member of the stand-in server, signed in: its session token. */
	public static synchronized String newMember() throws IOException {
		Members known = server().members;
		String phone = String.format("1360000%04d", ++members);
		known.register(phone, "pw", known.validCode(phone, "0", "0"));
		return known.login(phone, "pw").get("token").toString();
	}

	/**
	 * Robolectric puts Conscrypt and BC before the JDK's providers. The JDK's TLS, which the
	 * server speaks, sets up its tables once a JVM and fails on their EC parameters, so its first
	 * handshake runs with the JDK's providers alone.
	 */
	private static void firstHandshake() throws IOException {
		Provider[] providers = Security.getProviders();
		for (Provider p : providers) {
			if (!p.getClass().getModule().isNamed()) {
				Security.removeProvider(p.getName());
			}
		}
		try {
			TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
			trust.init((java.security.KeyStore) null);
			SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
			context.init(null, trust.getTrustManagers(), null);
			try (SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket(server.address(), 8443)) {
				socket.startHandshake();
			}
		} catch (java.security.GeneralSecurityException e) {
			throw new IOException(e);
		} finally {
			for (int i = 0; i < providers.length; i++) {
				if (Security.getProvider(providers[i].getName()) == null) {
					Security.insertProviderAt(providers[i], i + 1);
				}
			}
		}
	}
}
