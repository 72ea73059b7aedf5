/*
 * Shows one channel's news rows using the shared binding from NewsRowsAdapter. It then adjusts the
 * title line limit, adds a channel prefix and sets the image visibility.
 */
package com.rallarix.mymall.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallarix.mymall.R;

import java.util.List;
import java.util.Map;

/**
 * 一个频道的资讯列表。在“全部”频道(值 "0")里，标题前标出文章所属频道(按频道列表的 value 找 name)。
 * titleLines 为标题最多显示的行数；viewType 为 1 时不显示图片。
 */
public class InformationListAdapter extends NewsRowsAdapter {
	private final List<Map<String, String>> channels;
	private final String channel;
	private final int titleLines;
	private final int viewType;

	public InformationListAdapter(Activity activity, List<Map<String, String>> rows, List<Map<String, String>> channels,
			String channel, int titleLines, int viewType) {
		super(activity, rows);
		this.channels = channels;
		this.channel = channel;
		this.titleLines = titleLines;
		this.viewType = viewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(R.layout.item01, parent, false);
		Map<String, String> row = rows.get(position);
		bind(view, row);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setMaxLines(titleLines);
		// When channels is null, no prefix is added.
		if ("0".equals(channel) && channels != null) {
			for (Map<String, String> c : channels) {
				// Each channel's "value" must be non-null. Each matching channel adds a prefix, so
				// duplicate values give several prefixes. Example: oneLevel "2" with channel
				// {value "2", name "Tech"} gives "[Tech]" followed by the title.
				if (c.get("value").equals(row.get("oneLevel"))) {
					// bind has just reset the title, so a reused view never piles up prefixes.
					title.setText("[" + c.get("name") + "]" + title.getText());
				}
			}
		}
		view.findViewById(R.id.image).setVisibility(viewType == 1 ? View.GONE : View.VISIBLE);
		return view;
	}
}
