/*
 * Adapter for a product list backed by ProductDetail objects; rows are reused through convertView,
 * with a ProductViewHolder2 kept as the row tag. getCount also reports to the handler whether the
 * list is empty, sending message 6 or 7 each time the framework asks for the count. getView binds
 * the favorite icon, subtitle, price, image and picked badge for each position and then runs an
 * ExposureTracker animation on the row.
 */
package com.rallarix.mymall.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.ExposureTracker;
import com.rallarix.mymall.common.ImageLoader;
import com.rallarix.mymall.model.ProductDetail;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

/***
 * 类描述：商品清单adapter
 */

public final class ProductListAdapter extends BaseAdapter {
	// 商品详情列表
	private ArrayList<ProductDetail> items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private Handler handler;
	private Context context;
	private boolean showDetails = true;
	private boolean compactMode = false;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            构造此adapter的Context
	 * @param items
	 *            商品详情列表
	 * @param handler
	 *            列表为空时收到消息6，否则收到消息7
	 */
	public ProductListAdapter(Context context,
			ArrayList<ProductDetail> items, boolean isVisible, boolean singleColumnProduct, Handler handler) {
		this.context = context;
		this.items = items;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
		new BitmapUtils(context);
		// 传入的显示参数不生效，始终显示商品信息
		this.showDetails = true;
		this.compactMode = false;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// The message is sent on each call, and a list view may ask for the count many times, so
		// the receiver can see repeated 6 or 7 messages.
		if (items.size() == 0)
			handler.sendEmptyMessage(6);
		else
			handler.sendEmptyMessage(7);
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		ProductViewHolder2 holder = null;
		String positionLabel = "----------------------" + position;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_product_list2, null);
			holder = new ProductViewHolder2(this);

			// stateIcon and thumbnail are both bound to product_new_activity, so they refer to the
			// same ImageView.
			holder.stateIcon = (ImageView) convertView.findViewById(R.id.product_new_activity);
			
			holder.titleView = (TextView) convertView
					.findViewById(R.id.subtitle);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.item_thumbnail);
			holder.infoLayout = (LinearLayout) convertView
					.findViewById(R.id.info_layout);
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.product_new_activity);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.price_text);
			
			holder.favoriteButton = (TextView) convertView
					.findViewById(R.id.like_button);
			// The untagged slot is set once per new row, while the keyed tags below are set again
			// on each bind, including reused rows.
			holder.infoLayout.setTag(holder.priceView);
			holder.badgeIcon = (ImageView) convertView.findViewById(R.id.product_already_picked);
			convertView.setTag(holder);

		} else {
			// A reused row keeps its holder, so every view state below must be set explicitly or
			// the old row's state would remain.
			holder = (ProductViewHolder2) convertView.getTag();
		}
		// Only a description of exactly "2" selects inspiration_favorite2; a null description
		// throws NullPointerException.
		if (items.get(position).getDescription().equals("2")) {
			holder.favoriteButton.setBackgroundResource(R.drawable.inspiration_favorite2);
		} else {
			holder.favoriteButton.setBackgroundResource(R.drawable.inspiration_favorite3);
		}
		
		holder.infoLayout.setTag(R.id.tag_first, holder.priceView);
		holder.infoLayout.setTag(R.id.tag_second, holder.thumbnail);
		if (items.size() > 0 && position < items.size()) {
			// 设置favorite
			ImageView thumbnail = holder.stateIcon;
			
			if (items.get(position).isFavorite()) {
				thumbnail.setBackgroundResource(R.drawable.fav_sel);
			} else {

				thumbnail.setBackgroundResource(R.drawable.store_collect_favorite_icon);
			}

			holder.titleView.setText(Html.fromHtml(items.get(position)
					.getSubtitle()));
			if (showDetails || compactMode) {
				holder.priceView.setText(items.get(position).getPrice());
				holder.infoLayout.setVisibility(View.VISIBLE);
				holder.titleView.setVisibility(View.VISIBLE);
			} else {
				holder.infoLayout.setVisibility(View.GONE);
				holder.titleView.setVisibility(View.GONE);
				// In this branch the image height is fixed at 110dp with full parent width.
				holder.imageView
						.setLayoutParams(new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT, 
								com.baidu.android.pushservice.a.b.c.dpToPx(context, 110.0F)));
			}
			if (compactMode) {
				holder.infoLayout.setVisibility(View.GONE);
			}
			
			if (items.size() > 0 && position < items.size()) {
				 //下载图片显示
				imageLoader.displayImage(items.get(position).getOriginalPrice(),
						holder.imageView, com.baidu.android.pushservice.a.b.c.dpToPx(context, 5.0F),
						 holder.imageView.getWidth(),
						 holder.imageView.getHeight());
				
				// The badge visibility is set in both directions because reused rows may still
				// show the previous item's badge.
				if (items.get(position).isChecked()) {
					holder.badgeIcon.setVisibility(View.VISIBLE);
				} else {
					holder.badgeIcon.setVisibility(View.GONE);
				}
				
				// A new tracker animates the row on each bind, including when a row is reused
				// during scrolling.
				ExposureTracker tracker = new ExposureTracker();
				tracker.animate(convertView);
				
			}
		}
		
		return convertView;
	}

}
