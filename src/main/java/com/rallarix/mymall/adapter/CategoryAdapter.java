/*
 * Maps IntStringPair categories to label rows and highlights one selected position with a grey
 * background and a visible indicator. The second constructor builds the pairs from maps and uses
 * each map's index as the number. select moves the highlight but leaves refreshing the list to the
 * caller.
 */
package com.rallarix.mymall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.model.IntStringPair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CategoryAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<IntStringPair> categories;
	private int selectedIndex = 0;

	public CategoryAdapter(final Context context,
			final ArrayList<IntStringPair> categories) {
		inflater = LayoutInflater.from(context);
		this.categories = categories;
	}

	/** 每行以其 "name" 为分类名（BusinessSearchActivity 的分类列表） */
	public CategoryAdapter(final Context context,
			final List<Map<String, String>> rows) {
		this(context, new ArrayList<IntStringPair>());
		for (int i = 0; i < rows.size(); i++) {
			// Example: three rows give pairs numbered 0, 1 and 2.
			categories.add(new IntStringPair(i, rows.get(i).get("name")));
		}
	}

	/**
	 * Returns true only when the selection actually changed, so the caller knows whether to call
	 * notifyDataSetChanged.
	 */
	public final boolean select(final int index) {
		if (index != selectedIndex) {
			selectedIndex = index;
			return true;
		}
		return false;
	}

	@Override
	public final int getCount() {
		return categories.size();
	}

	@Override
	public final Object getItem(final int position) {
		return categories.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View view,
			final ViewGroup parent) {
		CategoryHolder holder = null;
		// Views are looked up once per inflated row and kept in a CategoryHolder tag.
		if (view == null) {
			holder = new CategoryHolder();
			view = inflater
					.inflate(R.layout.item_category, null);
			holder.background = view;
			holder.indicator = view.findViewById(R.id.view_indicator);
			holder.label = (TextView) view
					.findViewById(R.id.text_category_label);
			view.setTag(holder);
		} else {
			holder = (CategoryHolder) view.getTag();
		}

		// Both branches set the color and the indicator, because a recycled view may still carry
		// the previous row's selection look; INVISIBLE keeps the indicator's layout space.
		if (position == selectedIndex) {
			holder.background.setBackgroundColor(0xFFCCCCCC);
			holder.indicator.setVisibility(View.VISIBLE);
		} else {
			holder.background.setBackgroundColor(0x00000000);
			holder.indicator.setVisibility(View.INVISIBLE);
		}

		holder.label.setText(categories.get(position).getText());
		return view;
	}
}
