// Stand-in shop server (stands in for the app's sign-in server and the per-user parts of its shop
// server): a plain sign-in that keeps the accounts it was given and issues tokens, and each user's
// favourites, browse history, praise, followed brands, feedback and demands, kept in memory.
package com.rallarix.mymall.stub.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Members {
	static final class Account {
		final String id;
		final String phone;
		String password;
		String head = "";
		int role;
		// product records (/user/modfavorite, /user/addhistory), newest first
		final List<Map<String, Object>> favourites = new ArrayList<Map<String, Object>>();
		final List<Map<String, Object>> histories = new ArrayList<Map<String, Object>>();
		// inspiration favourites and looks: key (package id, or "packageId-productId") to record id
		final Map<String, String> packageFavs = new LinkedHashMap<String, String>();
		final Map<String, String> productFavs = new LinkedHashMap<String, String>();
		final Map<String, String> packageLooks = new LinkedHashMap<String, String>();
		final Map<String, String> productLooks = new LinkedHashMap<String, String>();
		// followed brands: record id to brand id and type id
		final Map<String, String[]> brands = new LinkedHashMap<String, String[]>();

		Account(String id, String phone, String password) {
			this.id = id;
			this.phone = phone;
			this.password = password;
		}
	}

	/** A token or login fault: the answer carries this status (-1 makes the app log out). */
	static final class Refusal extends RuntimeException {
		final int status;

		Refusal(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	private final SecureRandom random = new SecureRandom();
	private int nextId = 1;
	private final Map<String, Account> byPhone = new HashMap<String, Account>();
	private final Map<String, Account> byToken = new HashMap<String, Account>();
	// third-party sign-ins ("platform:name") bound to an account
	private final Map<String, Account> byOpenId = new HashMap<String, Account>();
	private final Map<String, String> validCodes = new HashMap<String, String>();
	// praise votes: "platform:productId" to account id to operation ("0" praise, "1" unpraise)
	private final Map<String, Map<String, String>> votes = new HashMap<String, Map<String, String>>();
	final Map<String, byte[]> heads = new HashMap<String, byte[]>();
	final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> demands = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
	final Map<String, String> devices = new LinkedHashMap<String, String>();

	synchronized String newId() {
		return Integer.toString(nextId++);
	}

	// ----- sign-in (/client/*) -----

	synchronized String validCode(String phone, String type, String combined) {
		if (phone.isEmpty()) {
			throw new Refusal(1, "请输入手机号");
		}
		boolean known = byPhone.containsKey(phone);
		// a code to register needs a new phone, except when a third-party sign-in binds it
		if ("0".equals(type) && known && !"3".equals(combined)) {
			throw new Refusal(1, "该手机号已注册");
		}
		if ("1".equals(type) && !known) {
			throw new Refusal(1, "该手机号尚未注册");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		validCodes.put(phone, code);
		return code;
	}

	synchronized String lastValidCode(String phone) {
		return validCodes.get(phone);
	}

	private void useCode(String phone, String code) {
		if (code == null || code.isEmpty() || !code.equals(validCodes.get(phone))) {
			throw new Refusal(1, "验证码错误");
		}
		validCodes.remove(phone);
	}

	synchronized void register(String phone, String password, String code) {
		if (phone.isEmpty() || password.isEmpty()) {
			throw new Refusal(1, "请输入手机号和密码");
		}
		if (byPhone.containsKey(phone)) {
			throw new Refusal(1, "该手机号已注册");
		}
		useCode(phone, code);
		byPhone.put(phone, new Account(newId(), phone, password));
	}

	synchronized Map<String, Object> login(String phone, String password) {
		Account account = byPhone.get(phone);
		if (account == null || !account.password.equals(password)) {
			throw new Refusal(1, "手机号或密码错误");
		}
		return session(account);
	}

	synchronized Map<String, Object> openIdLogin(String platform, String name) {
		Account account = byOpenId.get(platform + ":" + name);
		if (account == null) {
			throw new Refusal(-1, "该账号尚未绑定手机号");
		}
		return session(account);
	}

	/** Binds a third-party sign-in to a phone (a new account when the phone is new) and signs in. */
	synchronized Map<String, Object> bindOpenId(String platform, String name, String phone, String code) {
		if (platform.isEmpty() || name.isEmpty()) {
			throw new Refusal(1, "第三方账号信息不全");
		}
		useCode(phone, code);
		Account account = byPhone.get(phone);
		if (account == null) {
			account = new Account(newId(), phone, "");
			byPhone.put(phone, account);
		}
		byOpenId.put(platform + ":" + name, account);
		return session(account);
	}

	private Map<String, Object> session(Account account) {
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		StringBuilder token = new StringBuilder();
		for (byte b : bytes) {
			token.append(String.format("%02x", b & 0xff));
		}
		byToken.put(token.toString(), account);
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("token", token.toString());
		result.put("headPhoto", account.head);
		result.put("phone", account.phone);
		result.put("roleId", account.role);
		return result;
	}

	synchronized void resetPassword(String phone, String password, String code) {
		Account account = byPhone.get(phone);
		if (account == null) {
			throw new Refusal(1, "该手机号尚未注册");
		}
		if (password.isEmpty()) {
			throw new Refusal(1, "请输入新密码");
		}
		useCode(phone, code);
		account.password = password;
	}

	synchronized void changePassword(Account account, String old, String password) {
		if (!account.password.equals(old)) {
			throw new Refusal(1, "原密码错误");
		}
		if (password.isEmpty()) {
			throw new Refusal(1, "请输入新密码");
		}
		account.password = password;
	}

	synchronized void logout(String token) {
		byToken.remove(token);
	}

	/** The account a token names; null for no token unless one is required. */
	synchronized Account member(String token, boolean required) {
		if (token == null || token.isEmpty()) {
			if (required) {
				throw new Refusal(-1, "请先登录");
			}
			return null;
		}
		Account account = byToken.get(token);
		if (account == null) {
			throw new Refusal(-1, "登录已失效，请重新登录");
		}
		return account;
	}

	synchronized void bindDevice(String imei, String channel, String phone) {
		devices.put(imei, channel + (phone.isEmpty() ? "" : "," + phone));
	}

	// ----- product favourites and history (/user/*) -----

	/** Adds a product record to a list (favourites keep the first, history moves it to the top). */
	synchronized String addRecord(List<Map<String, Object>> list, Map<String, Object> record, boolean moveUp) {
		for (Iterator<Map<String, Object>> it = list.iterator(); it.hasNext();) {
			Map<String, Object> old = it.next();
			if (old.get("platform").equals(record.get("platform")) && old.get("productId").equals(record.get("productId"))) {
				if (!moveUp) {
					return old.get("id").toString();
				}
				it.remove();
			}
		}
		String id = newId();
		record.put("id", id);
		list.add(0, record);
		return id;
	}

	synchronized void removeRecords(List<Map<String, Object>> list, String ids) {
		List<String> gone = Arrays.asList(ids.split(","));
		list.removeIf(r -> gone.contains(r.get("id").toString()));
	}

	synchronized String favouriteId(Account account, String productId) {
		if (account != null) {
			for (Map<String, Object> r : account.favourites) {
				if (r.get("productId").equals(productId)) {
					return r.get("id").toString();
				}
			}
		}
		return "";
	}

	// ----- inspiration favourites and looks -----

	/** Adds keys to a favourite or look map; returns the record id of the last. */
	synchronized String mark(Map<String, String> marks, String keys) {
		String id = "";
		for (String key : keys.split(",")) {
			if (!key.isEmpty()) {
				id = marks.containsKey(key) ? marks.remove(key) : newId();
				// the newest stays last; lists are read newest first
				marks.put(key, id);
			}
		}
		return id;
	}

	synchronized void unmark(Map<String, String> marks, String keys) {
		for (String key : keys.split(",")) {
			marks.remove(key);
		}
	}

	synchronized int markCount(String key, boolean packages) {
		int n = 0;
		for (Account a : byPhone.values()) {
			if ((packages ? a.packageFavs : a.productFavs).containsKey(key)) {
				n++;
			}
		}
		return n;
	}

	synchronized List<String> newestFirst(Map<String, String> marks) {
		List<String> keys = new ArrayList<String>(marks.keySet());
		java.util.Collections.reverse(keys);
		return keys;
	}

	// ----- praise -----

	synchronized void vote(Account account, String platform, String productId, String operation) {
		votes.computeIfAbsent(platform + ":" + productId, k -> new HashMap<String, String>()).put(account.id, operation);
	}

	synchronized int votes(String platform, String productId, String operation) {
		Map<String, String> all = votes.get(platform + ":" + productId);
		int n = 0;
		if (all != null) {
			for (String op : all.values()) {
				if (op.equals(operation)) {
					n++;
				}
			}
		}
		return n;
	}

	// ----- followed brands -----

	synchronized String follow(Account account, String brandId, String typeId) {
		for (Map.Entry<String, String[]> e : account.brands.entrySet()) {
			if (e.getValue()[0].equals(brandId)) {
				return e.getKey();
			}
		}
		String id = newId();
		account.brands.put(id, new String[] { brandId, typeId });
		return id;
	}

	synchronized void store(List<Map<String, Object>> list, Map<String, Object> entry) {
		list.add(entry);
	}
}
