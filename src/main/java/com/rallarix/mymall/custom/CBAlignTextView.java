/*
 * Justifies its text by inserting spaces into it. On the first window focus change after text is
 * set, each newline-separated paragraph goes through justifyText. That method pads every full line
 * with spaces after punctuation, plus one space at the line's end, and the padded text then
 * replaces the shown text. The positions of all inserted spaces are kept in insertedSpaces, so
 * that copying can strip them out again. setText tells the view's own justified text apart from
 * new caller text; new text resets the state, and the next focus change lays it out again.
 */
package com.rallarix.mymall.custom;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 上下两端对齐（支持中英文混排）的TextView
 * 支持部分选择和复制
 * </pre>
 */
public class CBAlignTextView extends TextView {

	/**
	 * originalText holds the text awaiting justification. displayText holds the justified text
	 * currently shown, which setText compares against to recognise it.
	 */
	private CharSequence originalText = "";
	private CharSequence displayText = "";
	/**
	 * True from justification until different text arrives. It limits layout to once per text and
	 * keeps the padding increase and decrease paired.
	 */
	private boolean textLaidOut = false;
	/**
	 * 排版时插入空格的位置
	 */
	private List<Integer> insertedSpaces = new ArrayList<Integer>();

	/**
	 * Characters after which filler spaces may be inserted; the list is consulted through
	 * contains.
	 */
	static private List<Character> punctuation = new ArrayList<Character>();
	static {
		punctuation.clear();
		punctuation.add(',');
		punctuation.add('.');
		punctuation.add('?');
		punctuation.add('!');
		punctuation.add(';');
		punctuation.add(')');
		punctuation.add(']');
		punctuation.add('}');
		// 中文符号
		punctuation.add('，');
		punctuation.add('。');
		punctuation.add('？');
		punctuation.add('！');
		punctuation.add('；');
		punctuation.add('）');
		punctuation.add('}');
	}

	public CBAlignTextView(Context ctx, AttributeSet attributeSet) {
		super(ctx, attributeSet);
	}

	/**
	 * 对str进行排版，用空格将每行填充至width宽度
	 */
	private String justifyText(Paint paint, String str, int width) {

		if (str == null || str.length() == 0) {
			return "";
		}

		StringBuilder sb = new StringBuilder(str);
		// 中文字宽，作为基准
		float zhWidth = paint.measureText("中");
		// 空格字宽
		float spaceWidth = paint.measureText(" ");
		// 每行的估计字符数
		int lineCnt = (int) (width / zhWidth) - 1;
		// lineCnt estimates the characters per line as the width over the width of "中", minus one,
		// so the scan can start there. For example, width 330 and a character width of 30 give 10.
		int start = 0;
		int end = lineCnt;
		insertedSpaces.clear();
		// end moves right until start..end+1 would exceed the width less one space. The line is
		// then start..end, and whiteSpace is what remains of the width.
		for (; end < sb.length(); end++) {
			// 已经超过宽度了，需要换行
			if (paint.measureText(sb.substring(start, end + 1)) > width
					- spaceWidth) {

				// 需要添加的空格的空白（即距离width的距离）
				float whiteSpace = width
						- spaceWidth
						- paint.measureText(sb.substring(start, end));

				// 记录标点后的位置，用于插入填充空格
				List<Integer> spacesFiller = new ArrayList<Integer>();
				for (int i = start; i < end; i++) {
					char ch = sb.charAt(i);
					if (punctuation.contains(ch)) {
						spacesFiller.add(i + 1);// 在标点的后面插入填充
					}
				}

				// The number of whole spaces that fit the leftover: 25 px of leftover with 8 px
				// spaces gives 3.
				int fillerNum = (int) (whiteSpace / spaceWidth);
				int totalInsert = 0;

				// 在标点后插入填充空格
				if (spacesFiller.size() > 0) {
					// 分别将填充数填入对应的坑
					for (int i = 0; i < spacesFiller.size() && fillerNum > 0; i++) {
						int imod = i % spacesFiller.size();

						// 该位置需要插入此数量空格
						int spaceCount = fillerNum / (spacesFiller.size() - i);
						// totalInsert moves slot positions past the spaces already inserted on
						// this line.
						int id = spacesFiller.get(imod) + totalInsert;
						for (int idx = 0; idx < spaceCount; idx++) {
							sb.insert(id + idx, ' ');
							insertedSpaces.add(id + idx);
							fillerNum -= 1;
							totalInsert++;
						}
					}
				}
				// 在行尾插入一个空格
				sb.insert(end + totalInsert, ' ');
				// Positions are recorded in increasing order, so a later insert never shifts one
				// recorded earlier. All of them index the returned string.
				insertedSpaces.add(end + totalInsert);

				// 已产生行，需要启动新行
				start = end + 1 + totalInsert;
				end = start + lineCnt;
			}
		}

		return sb.toString();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {

		// Width comes from getWidth here, so justification depends on the view being measured
		// before this focus change.
		if (!textLaidOut && originalText != null
				&& originalText.length() != 0) {

			TextPaint textPaint = getPaint();
			String text;
			StringBuilder stringBuilder = new StringBuilder();

			text = originalText.toString();
			if (text != null && text.length() != 0) {
				String[] stringSplit = text.split("\\n");

				final int width = getWidth() - this.getPaddingLeft()
						- this.getPaddingRight();

				List<Integer> allSpaces = new ArrayList<Integer>();
				for (String string2 : stringSplit) {
					stringBuilder.append('\n');
					// offset is the index of the newline just appended. Once the leading newline
					// is deleted, that index is where the paragraph starts; for the first
					// paragraph it is 0.
					int offset = stringBuilder.length() - 1;
					// Cleared for each paragraph because justifyText refills the list; the shifted
					// positions collect in allSpaces.
					insertedSpaces.clear();
					stringBuilder.append(justifyText(textPaint, string2, width));
					for (Integer pos : insertedSpaces) {
						allSpaces.add(pos + offset);
					}
				}
				// 去掉第一个回车键
				stringBuilder.deleteCharAt(0);
				insertedSpaces.clear();
				insertedSpaces.addAll(allSpaces);

				text = stringBuilder.toString();
			} else {
				text = "";
			}
			displayText = text;
			setText(text);

			// Left padding grows by one space width. The reset branch in setText takes the same
			// amount away.
			setPadding(
					(int) getPaint().measureText(" ") + this.getPaddingLeft(),
					this.getPaddingTop(), this.getPaddingRight(),
					this.getPaddingBottom());

			// 排版完成
			textLaidOut = true;
		}

		super.onWindowFocusChanged(hasWindowFocus);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// 排版前记录原始文本
		if (!textLaidOut) {
			// Text set before justification is kept as the original; the justified text
			// passed to setText does not overwrite it.
			originalText = text;
		} else if (text == null || !text.toString().equals(displayText.toString())) {
			// New text is kept as the original and laid out again on the next focus change.
			originalText = text;
			// Clearing the positions stops copy from deleting characters of the new, unpadded
			// text.
			displayText = "";
			insertedSpaces.clear();
			setPadding(
					this.getPaddingLeft() - (int) getPaint().measureText(" "),
					this.getPaddingTop(), this.getPaddingRight(),
					this.getPaddingBottom());
			textLaidOut = false;
		}
		super.setText(text, type);
	}

	@Override
	public boolean onTextContextMenuItem(int id) {

		// Copy is handled here so the layout spaces can be removed; every other id goes to
		// TextView.
		if (id == android.R.id.copy) {
			if (isFocused()) {
				int selStart = getSelectionStart();
				int selEnd = getSelectionEnd();

				// Orders the selection ends and clamps both to at least 0.
				int min = Math.max(0, Math.min(selStart, selEnd));
				int max = Math.max(0, Math.max(selStart, selEnd));

				try {

					// Hidden TextView methods are reached through reflection. Any failure is
					// caught and falls back to TextView's own copy.
					final Class<?> clsTextView = this.getClass()
							.getSuperclass();
					Method getTransformedText = clsTextView.getDeclaredMethod(
							"getTransformedText", new Class[] { int.class,
									int.class });
					getTransformedText.setAccessible(true);

					CharSequence transformedText = (CharSequence) getTransformedText
							.invoke(this, new Object[] { Integer.valueOf(min),
									Integer.valueOf(max) });

					Method stopSelectionActionMode = clsTextView
							.getDeclaredMethod("stopSelectionActionMode");
					stopSelectionActionMode.setAccessible(true);
					stopSelectionActionMode.invoke(this);

					String copyText = transformedText.toString();

					ClipboardManager clipboardManager = (ClipboardManager) getContext()
							.getSystemService(Context.CLIPBOARD_SERVICE);
					// The copied text starts at the selection start in displayText. The
					// recorded space positions are then mapped relative to that start.
					int startIndex = min;
					int endIndex = startIndex + copyText.length();
					StringBuilder stringBuilder = new StringBuilder(copyText);
					// 将排版插入的空格去掉（倒序）
					for (int i = insertedSpaces.size() - 1; i >= 0; i--) {
						int spaceIndex = (int) insertedSpaces.get(i);
						// Only spaces inside the copied range are removed.
						if (spaceIndex < endIndex && spaceIndex >= startIndex) {
							stringBuilder.deleteCharAt(spaceIndex - startIndex);
						}
					}
					ClipData clipData = ClipData.newPlainText(null,
							stringBuilder.toString());
					clipboardManager.setPrimaryClip(clipData);

				} catch (Exception e) {
					e.printStackTrace();
					return super.onTextContextMenuItem(id);
				}
			}
			// Otherwise copy is consumed here, even when the view is not focused.
			return true;
		} else {
			return super.onTextContextMenuItem(id);
		}

	}
}
