// Stand-in for a small text helper library: server text with HTML character references to plain
// text, the same decoding as the app's utility com.baidu.android.pushservice.a.b.c.unescapeHtml(String).
package com.common.text;

public class TextDecoder {
	public static String decode(String text) {
		return com.baidu.android.pushservice.a.b.c.unescapeHtml(text);
	}
}
