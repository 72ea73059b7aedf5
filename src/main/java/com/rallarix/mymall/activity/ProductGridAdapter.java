/*
 * Feeds the cheap-search grid from the activity's productResults, which is read again on every
 * call, so the activity only changes the list and calls notifyDataSetChanged. Each cell is sized
 * from the activity's columnWidth and itemHeight and gets its picture through the activity's
 * imageLoader.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallarix.mymall.R;

import java.util.Map;

/**
 * 白菜价搜索结果的网格：商品图(列宽 x 项高)、名称、现价和划掉的原价
 */
final class ProductGridAdapter extends BaseAdapter {
	private SearchCheapActivity activity;
	private LayoutInflater inflater;

	ProductGridAdapter(SearchCheapActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return activity.productResults.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.productResults.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Image size and strike-through are set only when a cell is inflated. A recycled cell
		// keeps both, so each position only changes the texts and the picture.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.product_grid_item_layout, null);
			convertView.findViewById(R.id.productImageView).setLayoutParams(
					new RelativeLayout.LayoutParams(activity.columnWidth, activity.itemHeight));
			((TextView) convertView.findViewById(R.id.productOrgPriceTextView)).getPaint().setStrikeThruText(true);
		}
		// Each row is a map. The name may hold HTML markup and is rendered with Html.fromHtml.
		Map<?, ?> product = (Map<?, ?>) activity.productResults.get(position);
		((TextView) convertView.findViewById(R.id.productNameTextView)).setText(Html.fromHtml(String.valueOf(product.get("productName"))));
		((TextView) convertView.findViewById(R.id.productPriceTextView)).setText("¥" + product.get("price"));
		((TextView) convertView.findViewById(R.id.productOrgPriceTextView)).setText("¥" + product.get("orgPrice"));
		activity.imageLoader.display((ImageView) convertView.findViewById(R.id.productImageView), String.valueOf(product.get("imageUrl")));
		return convertView;
	}
}
