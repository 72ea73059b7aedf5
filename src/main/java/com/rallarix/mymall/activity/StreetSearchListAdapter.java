/*
 * List adapter over product maps for the street search screen in row form. Each row shows the
 * product image, the name as plain text, the price, the original price, a platform icon with its
 * Chinese name, a sales or comment count, and a discount link with a trailing icon. Image, name
 * and prices are read from the adapter's own copied items, but platform, comment and sellNum come
 * from the activity's productList, so both lists must line up by position. Rows are recycled
 * through a ViewHolder kept as the view's tag, which the discount link's listener also reads.
 */
package com.rallarix.mymall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pushservice.a.b.c;
import com.rallarix.mymall.R;
import com.rallarix.mymall.common.PushStorageInit;
import com.rallarix.mymall.common.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class StreetSearchListAdapter extends BaseAdapter {
	StreetSearchActivity activity;
	/**
	 * items is package-visible so the click listener can read the discount of the selected row.
	 */
	List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	private LayoutInflater inflater;

	public StreetSearchListAdapter(StreetSearchActivity mActivity,
			Context context, List<Map<String, Object>> data) {
		super();
		this.activity = mActivity;
		this.inflater = LayoutInflater.from(context);
		new PushStorageInit(context);
		// The entries are copied so that the clear() in setItems never touches the caller's list.
		for (int i = 0; i < data.size(); i++) {
			this.items.add(data.get(i));
		}
	}

	public final void setItems(List<Map<String, Object>> items) {
		this.items.clear();
		for (int i = 0; i < items.size(); i++) {
			this.items.add(items.get(i));
		}
		notifyDataSetChanged();
	}

	public final int getCount() {
		return this.items.size();
	}

	/**
	 * getItem and getItemId return null and 0 for every position.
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
			convertView = this.inflater.inflate(R.layout.product_list_row_item_layout1, null);
			holder.productImage = (ImageView) convertView.findViewById(R.id.product_image);
			holder.salesText = (TextView) convertView.findViewById(R.id.sales_text);
			holder.nameText = (TextView) convertView.findViewById(R.id.product_name_text);
			holder.priceText = (TextView) convertView.findViewById(R.id.product_price_text);
			holder.orgPriceText = (TextView) convertView.findViewById(R.id.product_orgPrice_text);
			holder.orgPriceText.getPaint().setFlags(16);
			holder.platformIcon = (ImageView) convertView.findViewById(R.id.product_item_platform_icon);
			holder.platformText = (TextView) convertView.findViewById(R.id.platform_text);
			holder.discountView = (TextView) convertView.findViewById(R.id.discount_view);
			holder.rowView = convertView;
			// The holder is the discount link's tag, so the listener reads the row's current
			// position from it.
			holder.discountView.setTag(holder);
			holder.discountView.setOnClickListener(new StreetSearchListClickListener(this));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The image loads only when position is inside items. The loader receives
		// c.dpToPx(context, 5.0F) and the image view's current width and height, which are 0 until
		// the view has been laid out.
		if ((this.items.size() > 0) && (position < this.items.size())) {
			String imgUrl = (String) (this.items.get(position)).get("imageUrl");

			this.activity.loader.displayImage(
					imgUrl,
					holder.productImage,
					c.dpToPx(this.activity.context,5.0F),
					holder.productImage.getWidth(),
					holder.productImage.getHeight());
		}

		ImageView platformIconView = holder.platformIcon;
		// The platform comes from the activity's productList. tejiamao and jiukuaiyou are both
		// shown as taobao; for example, jiukuaiyou gets the taobao icon and the label 淘宝.
		String platformStr = (String)this.activity.productList.get(position).get("platform");

		if (platformStr.equals("tejiamao") || platformStr.equals("jiukuaiyou"))
			platformStr = "taobao";

		String platformUrl = UserSession.getInstance().getAdImage(platformStr);

		this.activity.bitmapLoader.display(platformIconView, platformUrl);

		// A platform outside the six listed leaves platformText unchanged, so a recycled row keeps
		// the label of the product it last showed.
		if (platformStr.equals("jd")) {
			holder.platformText.setText("京东");
		} else if (platformStr.equals("taobao")) {
			holder.platformText.setText("淘宝");
		} else if (platformStr.equals("tmall")) {
			holder.platformText.setText("天猫");
		} else if (platformStr.equals("gome")) {
			holder.platformText.setText("国美");
		} else if (platformStr.equals("amazon")) {
			holder.platformText.setText("亚马逊");
		} else if (platformStr.equals("paipai")) {
			holder.platformText.setText("拍拍");
		}

		// jd, gome and amazon rows show the comment count with the comment icon; for example, 120
		// becomes 120条. All other platforms show sellNum with the sales icon; for example, 35
		// becomes 35件. A missing key throws a NullPointerException at toString().
		if ((platformStr.equals("jd")) 
				|| (platformStr.equals("gome")) 
				|| (platformStr.equals("amazon"))) {
			holder.salesText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pl, 0, 0, 0);
			holder.salesText.setText(this.activity.productList.get(position).get("comment").toString() + "条");
		} else {
			holder.salesText
					.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_sales, 0, 0, 0);
			holder.salesText.setText(this.activity.productList.get(position).get("sellNum").toString() + "件");
		}

		// position is updated on each bind so the click listener acts on this row and not on the
		// one the holder last showed.
		holder.position = position;
		holder.nameText.setText(Html.fromHtml((String) this.items.get(position).get("productName")).toString());
		holder.priceText.setText("¥" + (String) this.items.get(position).get("price"));
		holder.orgPriceText.setText("¥" + (String) this.items.get(position).get("orgPrice"));
		
		// The discount icon is loaded on each bind and placed to the right of the discount text.
		Drawable drawable = this.activity.getResources().getDrawable(R.drawable.discount_icon_bg);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		holder.discountView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		
		StreetSearchActivity.setDiscountIndicator(this.activity, position, holder.discountView);

		return convertView;
	}
}
