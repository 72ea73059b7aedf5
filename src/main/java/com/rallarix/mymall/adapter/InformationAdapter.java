/*
 * Extends the shared news rows with a delete mark for the favorites list. A mark sends its row map
 * to the handler through ItemDeleteClickListener.
 */
package com.rallarix.mymall.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.rallarix.mymall.R;

import java.util.List;
import java.util.Map;


/**
 * 收藏的资讯：图片、标题、来源与时间；行的 "isChoose" 为 "1" 时显示删除标记(选择模式下)
 */
public class InformationAdapter extends NewsRowsAdapter {
	private final Handler handler;
	private boolean chooseMode;

	public InformationAdapter(Activity activity, List<Map<String, String>> rows, Handler handler) {
		super(activity, rows);
		this.handler = handler;
	}

	// 打开时所有行都显示删除标记；关闭时按各行的 "isChoose"
	public void setChooseMode(boolean chooseMode) {
		this.chooseMode = chooseMode;
		// Redraws at once so every visible row picks up the new mode.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(R.layout.choose_inform, parent, false);
		Map<String, String> row = rows.get(position);
		// bind fills the shared fields first; the mark is set afterwards so its visibility is
		// reset on every reused view.
		bind(view, row);
		View mark = view.findViewById(R.id.iv_choose);
		// Example: chooseMode false with isChoose "0" or missing hides the mark; if either
		// condition holds, the mark shows.
		mark.setVisibility(chooseMode || "1".equals(row.get("isChoose")) ? View.VISIBLE : View.GONE);
		mark.setOnClickListener(new ItemDeleteClickListener(handler, row));
		return view;
	}
}
