/*
 * Feeds a single list that may hold two kinds of element, SearchEntry objects and product maps,
 * telling them apart with instanceof. The two view types keep rows recycled from the other layout
 * out of each branch. openProduct is static so other adapters, such as the brand product grid,
 * reuse the same product launch.
 */
package com.rallarix.mymall.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.activity.OtherWebviewActivity;
import com.rallarix.mymall.common.ImageLoader;
import com.rallarix.mymall.model.SearchEntry;

import java.util.List;
import java.util.Map;

/**
 * 搜索结果列表：智慧搜索的联想词（SearchEntry，词和结果数），或最低价搜索的商品（图片、名称、价格、原价）。
 * openProduct 在商品网页打开一件这样的商品。
 */
public final class SearchResultAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Elements must be SearchEntry objects or Maps; anything else fails the cast in getView.
	 */
	private List<?> items;
	private ImageLoader imageLoader;

	public SearchResultAdapter(Activity activity, List<?> items) {
		this.activity = activity;
		this.items = items;
		imageLoader = new ImageLoader(activity);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getViewTypeCount() {
		// Must equal the number of values getItemViewType returns, so the list recycles rows per
		// layout.
		return 2;
	}

	@Override
	public final int getItemViewType(int position) {
		// 0 for SearchEntry, 1 for everything else.
		return items.get(position) instanceof SearchEntry ? 0 : 1;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		Object item = items.get(position);
		if (item instanceof SearchEntry) {
			// Because of the view types, a convertView offered here always came from
			// simple_list_item_2.
			if (convertView == null) {
				convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
			}
			SearchEntry entry = (SearchEntry) item;
			((TextView) convertView.findViewById(android.R.id.text1)).setText(entry.getKeyword());
			((TextView) convertView.findViewById(android.R.id.text2)).setText(entry.getCount());
			return convertView;
		}
		// Likewise, a convertView here is always a smart_list_item row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.smart_list_item, parent, false);
		}
		Map<?, ?> product = (Map<?, ?>) item;
		((TextView) convertView.findViewById(R.id.list_title)).setText(String.valueOf(product.get("productName")));
		((TextView) convertView.findViewById(R.id.list_price)).setText(String.valueOf(product.get("price")));
		((TextView) convertView.findViewById(R.id.list_oldprice)).setText(String.valueOf(product.get("orgPrice")));
		// A missing field shows or loads as the text "null".
		imageLoader.displayImage(String.valueOf(product.get("imageUrl")), (ImageView) convertView.findViewById(R.id.img));
		return convertView;
	}

	/** 在商品网页（OtherWebviewActivity）打开一件搜索结果里的商品 */
	public static void openProduct(Activity activity, Map<String, ?> product) {
		Intent intent = new Intent(activity, OtherWebviewActivity.class);
		intent.putExtra("url", String.valueOf(product.get("productUrl")));
		intent.putExtra("productId", String.valueOf(product.get("productId")));
		// productType and duplicate are always sent empty.
		intent.putExtra("productType", "");
		intent.putExtra("productName", String.valueOf(product.get("productName")));
		intent.putExtra("price", String.valueOf(product.get("price")));
		intent.putExtra("orgPrice", String.valueOf(product.get("orgPrice")));
		intent.putExtra("imageUrl", String.valueOf(product.get("imageUrl")));
		intent.putExtra("bigImageUrl", String.valueOf(product.get("bigImageUrl")));
		intent.putExtra("discount", String.valueOf(product.get("discount")));
		intent.putExtra("platform", String.valueOf(product.get("platform")));
		intent.putExtra("duplicate", "");
		intent.putExtra("type", "4");
		activity.startActivity(intent);
	}
}
