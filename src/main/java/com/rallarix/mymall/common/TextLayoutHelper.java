/*
 * Holds a list of TextSpan segments for a MeTextView. The constructor only sets that list to a new
 * empty ArrayList, and segments stays package-visible.
 */
package com.rallarix.mymall.common;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

final class TextLayoutHelper {
	List<TextSpan> segments;	
	
	public TextLayoutHelper(MeTextView meTextView, Paint paint) {
		String nsSplitChars[] = { "\n", "&nbsp;", "", "\u3000\u3000" };
        char cSpaceChars[] = { '\uff00', ' ', '\u00a0', '\t', '\r', '\u3000', '\uff5f' };
        char cBoundaryChars[] = { '/', ':', '@', '[', '`', '{', ' ', '0', '9', 'A', 'Z', 'a', 'z', '\u007f', '\u3001', '\u3002' };
		segments = new ArrayList<TextSpan>();
	}
}
