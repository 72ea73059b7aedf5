/*
 * Grid adapter over product maps for the street search screen. Each cell shows the product name as
 * plain text, the price, the original price, a discount link, the product image and a platform
 * icon, all read from map keys. Cells are recycled through a ViewHolder stored as the view's tag,
 * and the discount link's click listener finds its cell through the same holder. Entries are
 * copied into the adapter's own list, so the caller's list can change without affecting the grid
 * until setItems is called.
 */
package com.rallarix.mymall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.a.b.c;
import com.rallarix.mymall.R;
import com.rallarix.mymall.common.PushStorageInit;
import com.rallarix.mymall.common.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class StreetSearchGridAdapter extends BaseAdapter {
	StreetSearchActivity activity;
	private LayoutInflater inflater;
	private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

	public StreetSearchGridAdapter(StreetSearchActivity mActivity,
			Context context, List<Map<String, Object>> data) {
		this.activity = mActivity;
		this.inflater = LayoutInflater.from(context);
		// The PushStorageInit instance is not kept; only its constructor call runs here.
		new PushStorageInit(context);
		// The entries are copied one by one so that the clear() in setItems never touches the
		// caller's list.
		for (int i = 0; i < data.size(); ++i) {
			this.items.add(data.get(i));
		}
	}

	/**
	 * Replaces the contents of the adapter's own list in place rather than swapping the reference,
	 * then redraws.
	 */
	public final void setItems(List<Map<String, Object>> items) {
		this.items.clear();
		for (int i = 0; i < items.size(); ++i) {
			this.items.add(items.get(i));
		}
		notifyDataSetChanged();
	}

	public final int getCount() {
		return this.items.size();
	}

	/**
	 * getItem and getItemId return null and 0 for every position; the data is reached only through
	 * the items list.
	 */
	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	@SuppressLint("UseValueOf")
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder(this.activity);

			convertView = this.inflater.inflate(R.layout.product_grid_item_layout, null);
			holder.productImage = (ImageView) convertView.findViewById(R.id.productImageView);
			holder.nameText = (TextView) convertView.findViewById(R.id.productNameTextView);
			holder.priceText = (TextView) convertView.findViewById(R.id.productPriceTextView);
			holder.orgPriceText = (TextView) convertView.findViewById(R.id.productOrgPriceTextView);
			holder.orgPriceText.getPaint().setFlags(16);

			// The image size comes from the activity's itemWidth and itemHeight. Every new cell
			// gets the same top margin from c.dpToPx(context, 5.0F).
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(this.activity.itemWidth, this.activity.itemHeight);
			int margin = c.dpToPx(this.activity.getBaseContext(), 5.0F);
			// Even positions get a left margin. The left margin is set again on every bind below,
			// so a recycled cell takes the margin of its current position.
			if (position % 2 == 0)
				param.leftMargin = margin;
			param.topMargin = margin;
			holder.productImage.setLayoutParams(param);

			holder.platformIcon = (ImageView) convertView.findViewById(R.id.productPlatformIcon);
			holder.discountView = (TextView) convertView.findViewById(R.id.productDiscountLink);
			holder.rowView = convertView;
			// The holder is the discount link's tag, so the click listener can read the cell's
			// current position and row view.
			holder.discountView.setTag(holder);
			holder.discountView.setOnClickListener(new StreetSearchGridClickListener(this));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// position is refreshed on every bind, because a recycled holder still carries the
		// position of the cell it last showed.
		holder.position = position;
		RelativeLayout.LayoutParams imageParam = (RelativeLayout.LayoutParams) holder.productImage.getLayoutParams();
		imageParam.leftMargin = position % 2 == 0 ? c.dpToPx(this.activity.getBaseContext(), 5.0F) : 0;
		holder.productImage.setLayoutParams(imageParam);
		// HTML in the name is reduced to text; for example, <b>Phone</b> shows as Phone.
		holder.nameText.setText(Html.fromHtml((String) this.items.get(position).get("productName")).toString());
		holder.priceText.setText("¥" + (String) this.items.get(position).get("price"));
		holder.orgPriceText.setText("¥" + (String) this.items.get(position).get("orgPrice"));
		
		StreetSearchActivity.setDiscountIndicator(this.activity, position, holder.discountView);
		
		this.activity.bitmapLoader.display(holder.productImage, (String) this.items.get(position).get("imageUrl"));

		ImageView platformIconView = holder.platformIcon;
		String platformStr = (String)this.items.get(position).get("platform");
		
		// A tejiamao platform uses the tmall icon, and other values are looked up as they are. A
		// missing platform key throws a NullPointerException at equals().
		if (platformStr.equals("tejiamao"))
			platformStr = "tmall";

		String platformUrl = UserSession.getInstance().getAdImage(platformStr);

		this.activity.bitmapLoader.display(platformIconView, platformUrl);

		return convertView;
	}
}
