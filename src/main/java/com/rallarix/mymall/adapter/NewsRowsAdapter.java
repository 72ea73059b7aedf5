/*
 * Base class for the news list adapters. It holds the inflater and the row maps and answers count,
 * item and id from the rows. getView is left to subclasses, which call bind to fill the common
 * fields.
 */
package com.rallarix.mymall.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarix.mymall.R;

import java.util.List;
import java.util.Map;

import org.xutils.x;

/**
 * 资讯行列表的共同部分：行数据，以及图片、标题、副标题、来源网站和时间的显示
 */
abstract class NewsRowsAdapter extends BaseAdapter {
	final LayoutInflater inflater;
	/**
	 * Package-visible so subclasses read the rows and inflate with the same inflater.
	 */
	final List<Map<String, String>> rows;

	NewsRowsAdapter(Activity activity, List<Map<String, String>> rows) {
		this.inflater = LayoutInflater.from(activity);
		this.rows = rows;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Static and view-based, so a subclass can use it on any layout holding these five ids. Each
	 * call overwrites all five fields, clearing a reused view.
	 */
	static void bind(View view, Map<String, String> row) {
		// imageUrl goes to the loader as is, without the "null" filter used for the texts.
		x.image().bind((ImageView) view.findViewById(R.id.image), row.get("imageUrl"));
		((TextView) view.findViewById(R.id.title)).setText(text(row, "title"));
		((TextView) view.findViewById(R.id.subtitle)).setText(text(row, "subTitle"));
		((TextView) view.findViewById(R.id.tv_source)).setText(text(row, "webSite"));
		((TextView) view.findViewById(R.id.time)).setText(text(row, "collectTime"));
	}

	// 缺少的值和 JSON 的 null 都显示为空
	private static String text(Map<String, String> row, String key) {
		String value = row.get(key);
		// Example: both "null" and a missing key give ""; any other value, including "", is
		// returned unchanged.
		return value == null || value.equals("null") ? "" : value;
	}
}
