package com.rallarix.mymall.stub.server;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;

/**
 * Starts the stand-in shop server once for the test JVM. It takes a loopback address of its own
 * (127.x.y.z), so that test runs on one machine don't meet on the ports, and writes the hosts file
 * that surefire hands the JVM (-Djdk.net.hosts.file) from stubs/server/hosts with that address.
 */
public final class ShopServerFixture {
	private static ShopServer server;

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
			String address = "127." + (1 + random.nextInt(254)) + "." + random.nextInt(256) + "." + (1 + random.nextInt(254));
			try {
				server = ShopServer.start(new File("stubs/server"), InetAddress.getByName(address));
				hosts.getParentFile().mkdirs();
				Files.write(hosts.toPath(), template.replaceAll("127\\.0\\.0\\.1(?! localhost)", address).getBytes(StandardCharsets.UTF_8));
			} catch (IOException e) {
				last = e;
			}
		}
		if (server == null) {
			throw last;
		}
		return server;
	}
}
