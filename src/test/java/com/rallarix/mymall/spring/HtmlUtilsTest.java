/*
 * Checks HtmlUtils.htmlUnescape on named, decimal and hex references, and checks that an unknown
 * name, a missing semicolon and bad hex digits pass through unchanged.
 */
package com.rallarix.mymall.spring;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HtmlUtilsTest {

	@Test
	public void unescapesNamedAndNumericReferences() {
		assertEquals("A&B <b> \"x\" é 中'", HtmlUtils.htmlUnescape("A&amp;B &lt;b&gt; &quot;x&quot; &eacute; &#x4e2d;&#39;"));
	}

	@Test
	public void leavesUnknownAndUnclosedReferences() {
		assertEquals("&foo; &amp x &#xZZ;", HtmlUtils.htmlUnescape("&foo; &amp x &#xZZ;"));
	}
}
