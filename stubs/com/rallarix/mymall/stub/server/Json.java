// Stand-in shop server (stands in for the app's shop servers): a small JSON reader and writer, as
// the plain JDK has none. Objects are LinkedHashMaps, arrays Lists, numbers Longs or Doubles.
package com.rallarix.mymall.stub.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
	private final String text;
	private int pos;

	private Json(String text) {
		this.text = text;
	}

	static Object parse(String text) {
		Json reader = new Json(text);
		Object value = reader.value();
		reader.skipSpace();
		if (reader.pos != text.length()) {
			throw reader.error();
		}
		return value;
	}

	/** An object parsed from text, or an empty one when the text is empty or no object. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> object(String text) {
		try {
			Object value = parse(text);
			if (value instanceof Map) {
				return (Map<String, Object>) value;
			}
		} catch (RuntimeException e) {
			// an empty or broken filter counts as no filter
		}
		return new LinkedHashMap<String, Object>();
	}

	private Object value() {
		skipSpace();
		if (pos >= text.length()) {
			throw error();
		}
		char c = text.charAt(pos);
		if (c == '{') {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			pos++;
			skipSpace();
			if (peek('}')) {
				return map;
			}
			do {
				skipSpace();
				String key = string();
				skipSpace();
				expect(':');
				map.put(key, value());
				skipSpace();
			} while (next() == ',');
			pos--;
			expect('}');
			return map;
		}
		if (c == '[') {
			List<Object> list = new ArrayList<Object>();
			pos++;
			skipSpace();
			if (peek(']')) {
				return list;
			}
			do {
				list.add(value());
				skipSpace();
			} while (next() == ',');
			pos--;
			expect(']');
			return list;
		}
		if (c == '"') {
			return string();
		}
		if (text.startsWith("true", pos)) {
			pos += 4;
			return Boolean.TRUE;
		}
		if (text.startsWith("false", pos)) {
			pos += 5;
			return Boolean.FALSE;
		}
		if (text.startsWith("null", pos)) {
			pos += 4;
			return null;
		}
		int start = pos;
		// Any run of these characters is taken as a number, so text that standard JSON rejects,
		// such as +1 or 01, is read here as 1. A run such as 1-2 makes Long.valueOf throw
		// NumberFormatException.
		while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
			pos++;
		}
		String number = text.substring(start, pos);
		if (number.isEmpty()) {
			throw error();
		}
		if (number.contains(".") || number.contains("e") || number.contains("E")) {
			return Double.valueOf(number);
		}
		return Long.valueOf(number);
	}

	private String string() {
		expect('"');
		StringBuilder sb = new StringBuilder();
		while (true) {
			char c = next();
			if (c == '"') {
				return sb.toString();
			}
			if (c == '\\') {
				char e = next();
				switch (e) {
				case 'n': sb.append('\n'); break;
				case 't': sb.append('\t'); break;
				case 'r': sb.append('\r'); break;
				case 'b': sb.append('\b'); break;
				case 'f': sb.append('\f'); break;
				case 'u':
					sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
					pos += 4;
					break;
				default: sb.append(e);
				}
			} else {
				// Raw control characters inside a string are kept as they are, although standard
				// JSON requires them to be escaped.
				sb.append(c);
			}
		}
	}

	private boolean peek(char c) {
		if (pos < text.length() && text.charAt(pos) == c) {
			pos++;
			return true;
		}
		return false;
	}

	private char next() {
		if (pos >= text.length()) {
			throw error();
		}
		return text.charAt(pos++);
	}

	private void expect(char c) {
		if (next() != c) {
			throw error();
		}
	}

	private void skipSpace() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
	}

	private IllegalArgumentException error() {
		return new IllegalArgumentException("bad JSON at " + pos);
	}

	static String write(Object value) {
		StringBuilder sb = new StringBuilder();
		write(sb, value);
		return sb.toString();
	}

	@SuppressWarnings("unchecked")
	private static void write(StringBuilder sb, Object value) {
		if (value == null) {
			sb.append("null");
		} else if (value instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				quote(sb, e.getKey());
				sb.append(':');
				write(sb, e.getValue());
			}
			sb.append('}');
		} else if (value instanceof Collection) {
			sb.append('[');
			boolean first = true;
			for (Object item : (Collection<Object>) value) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				write(sb, item);
			}
			sb.append(']');
		} else if (value instanceof Number || value instanceof Boolean) {
			// A NaN or infinite Double is written bare, as NaN or Infinity, and standard JSON has
			// no form for either.
			sb.append(value);
		} else {
			quote(sb, value.toString());
		}
	}

	private static void quote(StringBuilder sb, String s) {
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"': sb.append("\\\""); break;
			case '\\': sb.append("\\\\"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			default:
				if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		sb.append('"');
	}
}
