/*
 * Draws its own text, one character at a time, so that each wrapped line spreads across the full
 * width. onLayout splits the text at newlines into paragraphs, wraps each one greedily into lines,
 * and records the index of each paragraph's last line in paragraphEnds. This happens only once per
 * view. onDraw then places every character and adds an equal extra gap between characters. The
 * last line of a paragraph gets no extra gap and is shifted according to the alignment instead.
 */
package com.rallarix.mymall.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AlignTextView extends TextView {

	private List<String> lines = new ArrayList<String>();
	private List<Integer> paragraphEnds = new ArrayList<Integer>();
	private Alignment alignment = Alignment.ALIGN_LEFT;
	/**
	 * Cleared after the first wrap in onLayout. It is private and nothing sets it back, so the
	 * text is wrapped once per view.
	 */
	private boolean needsLayout = true;

	private int availableWidth;
	private float lineHeight;

	public AlignTextView(Context context, AttributeSet attr) {
		super(context, attr);
		setTextIsSelectable(false);
	}

	public AlignTextView(Context context) {
		super(context);
		setTextIsSelectable(false);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		TextPaint paint = this.getPaint();
		paint.setColor(this.getCurrentTextColor());
		paint.drawableState = this.getDrawableState();

		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		Layout layout = this.getLayout();
		if (layout != null) {
			availableWidth = this.getMeasuredWidth();

			lineHeight = fontMetrics.descent - fontMetrics.ascent;
			// Line height is the font's ascent-to-descent span, scaled by the layout's spacing
			// multiplier, plus the spacing add. For example, ascent -28, descent 8, multiplier 1.0
			// and add 4 give 40.
			lineHeight = layout.getSpacingMultiplier() * lineHeight
					+ layout.getSpacingAdd();

			float textSize = this.getTextSize();
			float dy;
			// Baseline of the first line. When gravity bit 0x1000 is clear, the text is centred in
			// the extra line space: textSize 32 with lineHeight 40 gives dy 36.
			if ((this.getGravity() & 0x1000) == 0) {
				dy = textSize + ((lineHeight - textSize) / 2);
			} else {
				dy = textSize;
			}
			float dx = 0;

			int paddingLeft = this.getPaddingLeft();
			int paddingRight = this.getPaddingRight();

			availableWidth -= (paddingLeft + paddingRight);
			for (int i = 0; i < lines.size(); i++) {
				float x = dx + paddingLeft;
				float y = dy + (i * lineHeight);

				float spacesCount = lines.get(i).length() - 1;
				float alignSpacesCount = 0;
				float width = paint.measureText(lines.get(i));
				float alignDx = 0;
				alignSpacesCount = availableWidth - width;
				alignSpacesCount /= spacesCount;
				// The last line of a paragraph is not spread. Centre alignment shifts it by half
				// the leftover width and right alignment by all of it.
				if (this.paragraphEnds.contains(i)) {
					alignSpacesCount = 0;
					if (this.alignment == Alignment.ALIGN_CENTER) {
						alignDx += (availableWidth - width) / 2;
					} else if (this.alignment == Alignment.ALIGN_RIGHT) {
						alignDx += (availableWidth - width);
					}
				}

				float alignedTextWidth = 0;
				for (int pos = 0; pos < lines.get(i).length(); pos++) {
					String currChar = lines.get(i).substring(pos, pos + 1);
					canvas.drawText(currChar, alignDx + x + alignedTextWidth,
							y, paint);
					alignedTextWidth += paint.measureText(currChar)
							+ alignSpacesCount;
				}
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!needsLayout) {
			return;
		}

		availableWidth = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();

		String text = this.getText().toString();
		Paint paint = this.getPaint();
		lines.clear();
		paragraphEnds.clear();

		// Each newline-separated piece is one paragraph. An empty piece becomes a "\n" line and
		// does not add an entry to paragraphEnds.
		String[] words = text.split("\\n");

		// A guess of the characters per line, carried from line to line and from paragraph to
		// paragraph. It is adjusted one character at a time until the measured substring just
		// fits.
		int estimatedCharCount = 10;

		for (String word : words) {
			// A zero estimate left over from an earlier paragraph is restarted at 20.
			if (estimatedCharCount == 0) {
				estimatedCharCount = 20;
			}

			if (word.length() == 0) {
				lines.add("\n");
				continue;
			}

			int modifiedEstimatedCharCount = estimatedCharCount;
			int startPosition = 0;

			int addMode = 0;
			int remainingCharsCount = 0;

			// If the guess fits, addMode becomes 1 and the guess grows by one; the first overflow
			// after that commits the previous length. If it overflows, addMode becomes -1 and the
			// guess shrinks; the first fit after that is committed. A tail that fits whole ends
			// the paragraph.
			while (startPosition < word.length()) {

				remainingCharsCount = 0;
				float width;
				if (word.length() <= (startPosition + estimatedCharCount)) {
					width = paint.measureText(word.substring(startPosition));
					estimatedCharCount = word.length() - startPosition;
					remainingCharsCount = 1;
				} else {
					width = paint
							.measureText(word.substring(startPosition,
									startPosition + estimatedCharCount));
				}
				if (width <= availableWidth) {
					if (remainingCharsCount == 1) {
						lines.add(word.substring(startPosition));
						startPosition = word.length();
						break;
					}
					if (addMode == -1) {
						addMode = 0;
						lines.add(word.substring(startPosition,
								startPosition + estimatedCharCount));
						startPosition += estimatedCharCount;
						if (remainingCharsCount == 0) {
							modifiedEstimatedCharCount = estimatedCharCount;
						}
						continue;
					}
					addMode = 1;
					estimatedCharCount += 1;
				} else if (width > availableWidth) {
					if (addMode == 1) {
						addMode = 0;
						lines.add(word.substring(startPosition,
								startPosition + estimatedCharCount - 1));
						startPosition += estimatedCharCount - 1;
						estimatedCharCount -= 1;
						if (remainingCharsCount == 0) {
							modifiedEstimatedCharCount = estimatedCharCount;
						}
						continue;
					}
					addMode = -1;
					estimatedCharCount -= 1;
				}
			}
			// Records the paragraph's last line and carries the last committed line length into
			// the next paragraph.
			paragraphEnds.add(lines.size() - 1);
			estimatedCharCount = modifiedEstimatedCharCount;
		}

		// Grows the view by TextView's line height for each wrapped line beyond TextView's own
		// line count.
		this.setHeight(this.getHeight()
				+ ((lines.size() - this.getLineCount()) * this.getLineHeight()));

		needsLayout = false;
	}

}
