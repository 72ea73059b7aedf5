/*
 * Every row is built in code as a vertical LinearLayout holding a header TextView above the name.
 * That inline header is shown only on the first row of each group. The sticky list view separately
 * asks getHeaderView for the floating header of the top group. Rows take the name from names and
 * the letter from brands at the same position, so the two lists must line up one to one.
 */
package com.rallarix.mymall.common.atoz.stickylistheaders.sample;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallarix.mymall.common.atoz.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * 按首字母分组的品牌列表：每项显示品牌名，分组为该项的 "letter"（品牌名的拼音首字母，没有时为 "#"）；
 * 每组的第一项上方带组标题。同组的品牌须相邻。
 */
public final class StickyHeaderAdapter extends BaseAdapter implements StickyListHeadersAdapter {
	private Activity activity;
	private ArrayList<String> names;
	private ArrayList<Map<String, String>> brands;

	public StickyHeaderAdapter(Activity activity, ArrayList<String> names, ArrayList<Map<String, String>> brands) {
		this.activity = activity;
		this.names = names;
		this.brands = brands;
	}

	/** 该项的分组，即首字母 */
	public final String getLetter(int position) {
		String letter = brands.get(position).get("letter");
		return letter == null || letter.isEmpty() ? "#" : letter;
	}

	/** 第一个首字母为 letter 的项，没有时为 -1 */
	public final int getPositionForLetter(String letter) {
		for (int i = 0; i < brands.size(); i++) {
			if (getLetter(i).equals(letter)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public final int getCount() {
		return names.size();
	}

	@Override
	public final Object getItem(int position) {
		return brands.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final long getHeaderId(int position) {
		// Equal letters give equal ids. For a single character the hash is its code, so "A" gives
		// 65 and "#" gives 35.
		return getLetter(position).hashCode();
	}

	@Override
	public final View getHeaderView(int position, View convertView, ViewGroup parent) {
		// Reuses the previous floating header when it is a TextView.
		TextView header = convertView instanceof TextView ? (TextView) convertView : newHeader();
		header.setText(getLetter(position));
		return header;
	}

	private TextView newHeader() {
		TextView header = new TextView(activity);
		header.setBackgroundColor(0xFFEEEEEE);
		header.setTextColor(Color.DKGRAY);
		// Padding is in raw pixels.
		header.setPadding(30, 8, 30, 8);
		return header;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row;
		if (convertView instanceof LinearLayout) {
			row = (LinearLayout) convertView;
		} else {
			row = new LinearLayout(activity);
			row.setOrientation(LinearLayout.VERTICAL);
			row.addView(newHeader());
			TextView name = new TextView(activity);
			name.setTextColor(Color.BLACK);
			name.setTextSize(16.0F);
			name.setPadding(30, 24, 30, 24);
			row.addView(name);
		}
		TextView header = (TextView) row.getChildAt(0);
		header.setText(getLetter(position));
		// For example, letters A, A, B show the header on rows 0 and 2 only. Visibility is set
		// both ways because rows are recycled.
		boolean first = position == 0 || getHeaderId(position - 1) != getHeaderId(position);
		header.setVisibility(first ? View.VISIBLE : View.GONE);
		((TextView) row.getChildAt(1)).setText(names.get(position));
		return row;
	}
}
