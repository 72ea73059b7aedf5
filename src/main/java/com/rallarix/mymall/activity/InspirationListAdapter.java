/*
 * Adapter for the 商城 tab list that puts three fixed rows, each its own view type, ahead of the
 * scene items, so item positions are offset by LEADING_ROWS. The two entry rows are inflated once
 * and get entryListener on their entry views. The hot word row is rebuilt from
 * fragment.displayItems on every getView. Scene rows bind the image, texts and favor icon from an
 * InspirationItem.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.model.InspirationItem;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The 商城 tab's feed. Three rows lead: the entries to the collections and the custom types, the
 * entries to my shop and the brands (their taps go to the tab's onClick), and the hot words (the
 * tab's displayItems, each opening the inspiration search); then one row a scene with its picture,
 * title, module and likes.
 */
final class InspirationListAdapter extends BaseAdapter {
	/**
	 * Other classes can see this, so they can turn a list position into an item index, for example
	 * position 5 into items[2].
	 */
	static final int LEADING_ROWS = 3;
	private static final int ENTRIES = 0;
	private static final int MORE_ENTRIES = 1;
	private static final int HOT_WORDS = 2;
	/**
	 * SCENE equals LEADING_ROWS, so the types 0 to 3 match getViewTypeCount's 4, and each leading
	 * row's type is simply its position.
	 */
	private static final int SCENE = 3;

	private final JinNangFragment fragment;
	private final Context context;
	private final View.OnClickListener entryListener;
	private final LayoutInflater inflater;
	/**
	 * The list starts empty, so getCount is 3 before setItems is called.
	 */
	private List<InspirationItem> items = new ArrayList<InspirationItem>();

	InspirationListAdapter(JinNangFragment fragment, Context context, View.OnClickListener entryListener) {
		this.fragment = fragment;
		this.context = context;
		this.entryListener = entryListener;
		this.inflater = LayoutInflater.from(context);
	}

	void setItems(List<InspirationItem> items) {
		// The caller's list is kept, not copied, so later changes to it show once
		// notifyDataSetChanged is called.
		this.items = items;
	}

	@Override
	public int getCount() {
		return LEADING_ROWS + items.size();
	}

	@Override
	public Object getItem(int position) {
		// Leading rows have no item and return null.
		return position < LEADING_ROWS ? null : items.get(position - LEADING_ROWS);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		return position < LEADING_ROWS ? position : SCENE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case ENTRIES:
			// Both entry rows go through entries(). Listeners are attached only when a row is
			// first inflated, because a recycled view of the same type already has them.
			return entries(convertView, R.layout.jinnang_entry_row, R.id.inspriton_concentrate,
					R.id.insprition_type_customize);
		case MORE_ENTRIES:
			return entries(convertView, R.layout.jinnang_entry_row2, R.id.tv4, R.id.iv4, R.id.tv3);
		case HOT_WORDS:
			return hotWords(convertView);
		default:
			return scene(convertView, items.get(position - LEADING_ROWS));
		}
	}

	private View entries(View convertView, int layout, int... ids) {
		if (convertView == null) {
			// The view is inflated without a parent, and separate view types keep each layout's
			// recycled views apart.
			convertView = inflater.inflate(layout, null);
			for (int id : ids) {
				convertView.findViewById(id).setOnClickListener(entryListener);
			}
		}
		return convertView;
	}

	private View hotWords(View convertView) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.jinnang_hot_words_row, null);
		}
		LinearLayout words = (LinearLayout) convertView.findViewById(R.id.search_word_container);
		// Old word views are removed first, so a recycled row never shows the words twice.
		words.removeAllViews();
		for (Map<String, String> entry : fragment.displayItems) {
			TextView view = (TextView) inflater.inflate(R.layout.jinnang_hot_word, words, false);
			view.setText(entry.get("word"));
			view.setOnClickListener(new HotWordClickListener(context));
			words.addView(view);
		}
		// The row hides itself when there are no hot words but still takes position 2.
		convertView.setVisibility(fragment.displayItems.isEmpty() ? View.GONE : View.VISIBLE);
		return convertView;
	}

	private View scene(View convertView, InspirationItem item) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.jinnang_scene_item, null);
		}
		// xUtils binds the image on every call, so a recycled row gets the new item's picture.
		x.image().bind((ImageView) convertView.findViewById(R.id.header_iv_image), item.getImageUrl());
		((TextView) convertView.findViewById(R.id.header_tv_title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.header_tv_source)).setText(item.getModule());
		((TextView) convertView.findViewById(R.id.likesum)).setText(item.getLikeNums());
		// The background is set for both states, so a recycled row never keeps the previous item's
		// icon.
		convertView.findViewById(R.id.collection).setBackgroundResource(
				item.isFavor() ? R.drawable.already_like_collection : R.drawable.ic_uncollected);
		return convertView;
	}
}
