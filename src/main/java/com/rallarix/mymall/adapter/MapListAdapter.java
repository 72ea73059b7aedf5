/*
 * Adapts a list of section maps to rows of the inspiration header layout. secName becomes the
 * text, and secImageUrl is bound to the image by the xUtils image loader.
 */
package com.rallarix.mymall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarix.mymall.R;

import org.xutils.x;

import java.util.List;
import java.util.Map;

/**
 * 专题列表：每项一个专题的图片和名称。
 */
public final class MapListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<Map<String, String>> items;

	public MapListAdapter(Context context, List<Map<String, String>> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled view is offered. Both fields are set on every call, so a
		// reused row shows the current section.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.header_view_inspiration_concentrate_info, parent, false);
		}
		// Values are Strings passed straight to setText, so a missing secName leaves the text
		// empty rather than showing "null".
		Map<String, String> section = items.get(position);
		((TextView) convertView.findViewById(R.id.packageDescription)).setText(section.get("secName"));
		x.image().bind((ImageView) convertView.findViewById(R.id.spliceSectionImageView), section.get("secImageUrl"));
		return convertView;
	}
}
