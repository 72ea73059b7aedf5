/*
 * Binds a list of ProductDetail objects to recycled product rows that show a title, a price line,
 * an image, a sale badge, a check mark and a favourite star. getCount also tells the supplied
 * Handler whether the list is empty. getView tracks the furthest position bound so that, with
 * tracking on, an ExposureTracker animation runs on newly reached rows. The showDetails and
 * compact flags decide whether the title and price rows appear.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.a.b.c;
import com.rallarix.mymall.R;
import com.rallarix.mymall.common.ExposureTracker;
import com.rallarix.mymall.common.ImageLoader;
import com.rallarix.mymall.model.ProductDetail;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public final class ProductListAdapter2 extends BaseAdapter {
	private ArrayList<ProductDetail> items;
	private LayoutInflater inflater;

	private ImageLoader imageLoader;
	private Context context;
	private Handler handler;

	private boolean showDetails = true;
	private boolean compact = false;
	private boolean trackExposure;
	/**
	 * Highest position recently bound; it starts at -1 so that position 0 counts as new.
	 */
	public int lastPosition;

	public ProductListAdapter2(Context context,
			ArrayList<ProductDetail> items, boolean showDetails,
			boolean compact, boolean trackHistory, Handler handler) {
		super();
		this.context = context;
		this.items = items;
		this.handler = handler;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new ImageLoader(context);
		new BitmapUtils(context);
		this.showDetails = showDetails;
		this.compact = compact;
		this.trackExposure = trackHistory;
		lastPosition =-1;
	}

	/**
	 * Keeps a shallow copy, so later adds or removes on the caller's list do not reach this
	 * adapter.
	 */
	public void setItems(ArrayList<ProductDetail> favorites) {
		items = (ArrayList<ProductDetail>) favorites.clone();
	}

	@Override
	public int getCount() {
		// Sends message 6 for an empty list and 7 otherwise, once per call, so the handler hears
		// it again on every count query.
		if (items.size() == 0) {
			handler.sendEmptyMessage(6);
		} else {
			handler.sendEmptyMessage(7);
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ItemHolder holder;

		// A row is inflated only when no recycled view is given; a recycled view brings its
		// ItemHolder back through its tag.
		if (view == null) {

			view = inflater.inflate(
					com.rallarix.mymall.R.layout.list_item_product, null);
			holder = new ItemHolder(this);
			holder.title = (TextView) view
					.findViewById(com.rallarix.mymall.R.id.title1);
			holder.icon = (ImageView) view
					.findViewById(com.rallarix.mymall.R.id.icon1);
			holder.row = (LinearLayout) view
					.findViewById(com.rallarix.mymall.R.id.row2);
			holder.arrow = (ImageView) view.findViewById(R.id.arrow);
			holder.subtitle = (TextView) view
					.findViewById(com.rallarix.mymall.R.id.subtitle);
			holder.price = (TextView) view.findViewById(R.id.sell_state);
			holder.row.setTag(holder.subtitle);
			holder.check = (ImageView) view.findViewById(R.id.check);
			// thumbnail uses the same id as arrow, so both fields refer to one view, and the
			// favourite background below lands on it.
			holder.thumbnail = (ImageView) view.findViewById(R.id.arrow);
			view.setTag(holder);
		} else {
			holder = (ItemHolder) view.getTag();
		}
		holder.row.setTag(com.rallarix.mymall.R.id.item_favorite_count, holder.subtitle);
		holder.row.setTag(com.rallarix.mymall.R.id.item_favorite_icon, holder.arrow);

		if (items.size() > 0 && position < items.size()) {
			// A description of exactly "2" selects the on-sale background; any other value, null
			// included, selects the off-sale one.
			if ("2".equals(items.get(position).getDescription())) {
				holder.price.setBackgroundResource(R.drawable.onsell);
			} else {
				holder.price.setBackgroundResource(R.drawable.offsell);
			}
			holder.title.setText(Html.fromHtml(items.get(position).getSubtitle()));
			// The test amounts to showDetails || compact. With both false, the title and row hide
			// and the icon gets the fixed height c.dpToPx(context, 110.0f). compact then hides the
			// row again even when details are shown.
			if (showDetails || (!showDetails && compact)) {
				holder.subtitle.setText((items.get(position).getPrice()));
				holder.row.setVisibility(View.VISIBLE);
				holder.title.setVisibility(View.VISIBLE);
			} else {
				holder.row.setVisibility(View.GONE);
				holder.title.setVisibility(View.GONE);
				holder.icon.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						c.dpToPx(context, 110.0f)));
			}
			if (compact) {
				holder.row.setVisibility(View.GONE);
			}

			if (items.size() > 0 && position < items.size()) {
				imageLoader.displayImage(items.get(position).getOriginalPrice(),holder.icon,c.dpToPx(context, 5.0f),
								holder.icon.getWidth(),holder.icon.getHeight());
				if (items.get(position).isChecked()){
					holder.check.setVisibility(View.VISIBLE);
				}else {
					holder.check.setVisibility(View.GONE);
				}
				int t = position;
				((ListView) parent).getLastVisiblePosition();
				// With lastPosition 5, binding 6 animates and sets it to 6; binding 3 afterwards
				// lowers it to 5. Scrolling back steps it down by one per bound row, and only
				// positions beyond it animate.
				if (lastPosition<t ){
					if (trackExposure){
						ExposureTracker tracker = new ExposureTracker();
						 tracker.animate(view);
					}
					lastPosition = t;
				}
				if (lastPosition>t){
					lastPosition--;
				}
				ImageView favorite = holder.thumbnail;
				if (items.get(position).isFavorite()) {
					favorite.setBackgroundResource(R.drawable.cellfillhd);
				} else {
					favorite.setBackgroundResource(R.drawable.stars_tapped);
				}
				
			}
		}
		return view;
	}
}
