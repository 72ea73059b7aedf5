/*
 * init must come first to store the data, handler and current selection. builder() then creates
 * both lists and the dialog, and only after that may setCancelable, setCanceledOnTouchOutside and
 * show run. Both lists share this object as click listener, told apart by reference. Each list has
 * an extra first row, so list row p maps to data index p - 1, and index -1 means none.
 */
package com.rallarix.mymall.myview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 两级分类的筛选框：左边一级分类（第一项“全部”），右边所选一级分类的二级分类（第一项“全部”）。
 * 选定后把一级、二级分类 id 交给 handler（what 为 CHOSEN，arg1、arg2；“全部”为 -1）并关闭。
 * 每个分类是一个 map："id"、"name"，一级分类的 "list" 为它的二级分类。
 */
public class OptionDialogBuilder implements AdapterView.OnItemClickListener {
	public static final int CHOSEN = 500;

	private Activity activity;
	private List<Map<String, Object>> options;
	private Handler handler;
	private int categoryId;
	private int subCategoryId;
	private Dialog dialog;
	private ListView firstList;
	private ListView secondList;
	private List<Map<String, Object>> children = new ArrayList<Map<String, Object>>();

	public OptionDialogBuilder() {
	}

	public OptionDialogBuilder init(Activity activity, List<Map<String, Object>> options, Handler handler,
			int categoryId, int subCategoryId) {
		this.activity = activity;
		this.options = options;
		this.handler = handler;
		this.categoryId = categoryId;
		this.subCategoryId = subCategoryId;
		return this;
	}

	public OptionDialogBuilder builder() {
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setBackgroundColor(Color.WHITE);
		firstList = newList(content);
		secondList = newList(content);
		firstList.setAdapter(namesAdapter(options));
		// An id that is not found gives -1, which checks row 0 ("All"); an id found at index 2
		// checks row 3.
		int first = indexOf(options, categoryId);
		firstList.setItemChecked(first + 1, true);
		showChildren(first);
		// Must follow showChildren, which replaces children with the chosen first-level entry's
		// list.
		secondList.setItemChecked(indexOf(children, subCategoryId) + 1, true);
		dialog = new Dialog(activity);
		dialog.setContentView(content);
		return this;
	}

	private ListView newList(LinearLayout content) {
		ListView list = new ListView(activity);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setOnItemClickListener(this);
		content.addView(list, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
		return list;
	}

	private ArrayAdapter<String> namesAdapter(List<Map<String, Object>> items) {
		List<String> names = new ArrayList<String>();
		names.add("全部");
		for (Map<String, Object> item : items) {
			names.add(String.valueOf(item.get("name")));
		}
		return new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, names);
	}

	@SuppressWarnings("unchecked")
	private void showChildren(int first) {
		// With no first-level choice, or a "list" value that is missing or not a List, the second
		// list shows only its "All" row.
		Object list = first < 0 ? null : options.get(first).get("list");
		children = list instanceof List ? (List<Map<String, Object>>) list : new ArrayList<Map<String, Object>>();
		secondList.setAdapter(namesAdapter(children));
	}

	private static int indexOf(List<Map<String, Object>> items, int id) {
		for (int i = 0; i < items.size(); i++) {
			if (idOf(items.get(i)) == id) {
				return i;
			}
		}
		return -1;
	}

	private static int idOf(Map<String, Object> item) {
		// Accepts numbers and numeric strings alike through String.valueOf; a missing or
		// non-numeric id throws NumberFormatException.
		return Integer.parseInt(String.valueOf(item.get("id")));
	}

	public OptionDialogBuilder setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return this;
	}

	public OptionDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public void show() {
		dialog.show();
	}

	/** 一级分类选“全部”或它没有二级分类时即交回，否则等选二级分类 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == firstList) {
			// Row 0 stores -1 and loads no children. Any other row keeps the dialog open on its
			// second-level list, unless that list is empty, which finishes with sub-category -1.
			categoryId = position == 0 ? -1 : idOf(options.get(position - 1));
			showChildren(position - 1);
			if (position == 0 || children.isEmpty()) {
				choose(-1);
			}
			return;
		}
		choose(position == 0 ? -1 : idOf(children.get(position - 1)));
	}

	private void choose(int sub) {
		subCategoryId = sub;
		// arg1 carries the first-level id and arg2 the second-level id; the message is queued to
		// the handler's looper.
		Message msg = handler.obtainMessage(CHOSEN, categoryId, subCategoryId);
		handler.sendMessage(msg);
		dialog.dismiss();
	}
}
