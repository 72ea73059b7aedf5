/*
 * Supplies the rows of MainActivity's list, or the results of a cheap search. Built with a
 * MainActivity, row 0 is the title bar and row 1 is the three-tab row styled by listMode. Rows
 * from 2 show activity.inspirations (mode 0), hotPackages (mode 1) or hotProducts (any other
 * mode), read from the activity on each call. Built with a SearchCheapActivity, every count, item
 * and view call goes to a SearchResultAdapter over its productResults. lastPosition carries the
 * previous bound position between getView calls to decide the entrance animation.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.adapter.SearchResultAdapter;
import com.rallarix.mymall.common.ExposureTracker;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.model.ProductDetail;

import java.util.List;
import java.util.Map;

/**
 * Adapter for the main list. Row 0 is the title bar, row 1 is the three-tab row, and data rows
 * start at 2. Made for the cheap search (SearchCheapActivity), it shows only that screen's results,
 * as product rows (SearchResultAdapter's).
 */
final class ProductListAdapter extends BaseAdapter {

	/**
	 * Package-visible so FavoriteClickListener can reach hotProducts, the context and the handler;
	 * it is null when the adapter is built for a cheap search.
	 */
	MainActivity activity;

	private Context context;

	private LayoutInflater inflater;
	
	/**
	 * Shared by the three title-bar views and the three tabs.
	 */
	private View.OnClickListener clickListener;

	/**
	 * When false, rows in modes 0 and 1 hide their title and container and fix the image height at
	 * 110 dp.
	 */
	private boolean showTitles = true;

	private boolean loaded = false;

	/**
	 * Position bound by the previous getView call; a larger position means the list is moving
	 * down.
	 */
	private int lastPosition;

	public ProductListAdapter(MainActivity activity, Context context,
			View.OnClickListener clickListener) {
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.clickListener = clickListener;
	}

	/**
	 * Leaves activity and inflater null, which is why getCount, getItem and getView check
	 * cheapRows first.
	 */
	public ProductListAdapter(SearchCheapActivity cheapActivity, Context context) {
		this.context = context;
		this.cheapRows = new SearchResultAdapter(cheapActivity, cheapActivity.productResults);
	}

	// the cheap search's rows
	private SearchResultAdapter cheapRows;

	/**
	 * 按收藏状态设置收藏图标
	 * 
	 * @param favoriteIcon
	 *            收藏按钮
	 * @param favorite
	 *            是否收藏标记
	 */
	static void setFavoriteIcon(ImageView favoriteIcon, boolean favorite) {
		if (favorite) {
			favoriteIcon.setBackgroundResource(R.drawable.coll_yes);
		} else {
			favoriteIcon.setBackgroundResource(R.drawable.coll);
		}
	}

	@Override
	public int getCount() {
		if (cheapRows != null) {
			return cheapRows.getCount();
		}
		// Two header rows come before the data, so 10 inspirations give 12 rows.
		if (activity.listMode == 0) {
			return activity.inspirations.size() + 2;
		} else if (activity.listMode == 1) {
			return activity.hotPackages.size() + 2;
		}
		return activity.hotProducts.size() + 2;
	}

	@Override
	public Object getItem(int position) {
		if (cheapRows != null) {
			return cheapRows.getItem(position);
		}
		// The title and tab rows carry no item.
		if (position < 2) {
			return null;
		}
		// The data row at position p maps to index p - 2 in the list chosen by listMode.
		if (activity.listMode == 0) {
			if (activity.inspirations.size() > 0) {
				return activity.inspirations.get(position - 2);
			}
		} else if (activity.listMode == 1) {
			if (activity.hotPackages.size() > 0) {
				return activity.hotPackages.get(position - 2);
			}
		} else if (activity.hotProducts.size() > 0) {
			return activity.hotProducts.get(position - 2);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (cheapRows != null) {
			return cheapRows.getView(position, convertView, parent);
		}
		View view;
		if (position == 0) {
			// The title row is inflated anew on every call, and the activity's title, search and
			// cart fields are re-pointed at these new views.
			view = inflater.inflate(R.layout.main_item_menu, null);
			activity.titleText = (TextView) view.findViewById(R.id.tobusiness);
			activity.searchText = (TextView) view.findViewById(R.id.ibrand);
			activity.cartText = (TextView) view.findViewById(R.id.signin);
			activity.titleText.setOnClickListener(clickListener);
			activity.searchText.setOnClickListener(clickListener);
			activity.cartText.setOnClickListener(clickListener);
		} else if (position == 1) {
			TextViewHolder kitHolder;
			if (convertView != null
					&& convertView.getTag() != null
					&& convertView.getTag().getClass().getCanonicalName()
							.equals("ChildKitHolder")) {
				kitHolder = (TextViewHolder) convertView.getTag();
				view = convertView;
			} else {
				kitHolder = new TextViewHolder(activity);
				view = inflater.inflate(R.layout.main_item_inspiration_head, null);
				kitHolder.titleView = (TextView) view
						.findViewById(R.id.new_kits);
				kitHolder.subtitleView = (TextView) view
						.findViewById(R.id.hot_kits);
				kitHolder.countView = (TextView) view
						.findViewById(R.id.hot_baby);
				view.setTag(kitHolder);
				kitHolder.titleView.setOnClickListener(clickListener);
				kitHolder.subtitleView.setOnClickListener(clickListener);
				kitHolder.countView.setOnClickListener(clickListener);
			}
			// The selected tab gets the highlighted background and white text, and the other two
			// get the color_fc5475 text. Mode 0 highlights the left tab, mode 1 the middle one,
			// and any other mode the right one.
			if (activity.listMode == 0) {
				kitHolder.titleView.setBackgroundResource(R.drawable.hot_left_h_bg);
				kitHolder.subtitleView.setBackgroundResource(R.drawable.hot_kit_bg);
				kitHolder.countView.setBackgroundResource(R.drawable.hot_right);
				kitHolder.titleView.setTextColor(activity.resources
						.getColor(R.color.white));
				kitHolder.subtitleView.setTextColor(activity.resources
						.getColor(R.color.color_fc5475));
				kitHolder.countView.setTextColor(activity.resources
						.getColor(R.color.color_fc5475));
			} else if (activity.listMode == 1) {
				kitHolder.titleView.setBackgroundResource(R.drawable.hot_left);
				kitHolder.subtitleView.setBackgroundResource(R.drawable.hot_kit_bg_sel);
				kitHolder.countView.setBackgroundResource(R.drawable.hot_right);
				kitHolder.titleView.setTextColor(activity.resources
						.getColor(R.color.color_fc5475));
				kitHolder.subtitleView.setTextColor(activity.resources
						.getColor(R.color.white));
				kitHolder.countView.setTextColor(activity.resources
						.getColor(R.color.color_fc5475));
			} else {
				kitHolder.titleView.setBackgroundResource(R.drawable.hot_left);
				kitHolder.subtitleView.setBackgroundResource(R.drawable.hot_kit_bg);
				kitHolder.countView.setBackgroundResource(R.drawable.hot_right_h);
				kitHolder.titleView.setTextColor(activity.resources
						.getColor(R.color.color_fc5475));
				kitHolder.subtitleView.setTextColor(activity.resources
						.getColor(R.color.color_fc5475));
				kitHolder.countView.setTextColor(activity.resources
						.getColor(R.color.white));
			}
		} else {
			int index = position - 2;
			// Modes 0 and 1 share one layout and hold ProductDetail items; other modes hold Maps.
			if (activity.listMode == 0 || activity.listMode == 1) {
				ItemViewHolder holder;
				if (convertView != null
						&& convertView.getTag() != null
						&& convertView.getTag().getClass().getCanonicalName()
								.equals("ChildInspirHolder")) {
					holder = (ItemViewHolder) convertView.getTag();
					view = convertView;
				} else {
					view = inflater.inflate(R.layout.wonderful_plan_item14, null);
					holder = new ItemViewHolder(activity);
					// badgeView and thumbView are both looked up by R.id.coll, so they are the
					// same ImageView.
					holder.badgeView = (ImageView) view
							.findViewById(R.id.coll);
					holder.titleView = (TextView) view.findViewById(R.id.name);
					holder.iconView = (ImageView) view
							.findViewById(R.id.image);
					holder.container = (LinearLayout) view
							.findViewById(R.id.coll_layout);
					holder.thumbView = (ImageView) view
							.findViewById(R.id.coll);
					holder.priceView = (TextView) view
							.findViewById(R.id.coll_number);
					holder.subtitleView = (TextView) view
							.findViewById(R.id.JinnangTemplate);
					holder.container.setTag(holder.priceView);
					holder.arrowView = (ImageView) view
							.findViewById(R.id.grid_select);
					view.setTag(holder);
				}
				// Defaults to inspirations and switches to hotPackages in mode 1.
				List items = activity.inspirations;
				if (activity.listMode == 1) {
					items = activity.hotPackages;
				}
				// An index past the end of the list leaves the row unbound, keeping whatever a
				// recycled view showed.
				if (items.size() > 0 && index < items.size()) {
					// A description of "2" picks the tag_jinnang14 label background; anything else
					// picks tag_shangpin14.
					if (((ProductDetail) items.get(index)).getDescription().equals("2")) {
						holder.subtitleView.setBackgroundResource(R.drawable.tag_jinnang14);
					} else {
						holder.subtitleView
								.setBackgroundResource(R.drawable.tag_shangpin14);
					}
					// Keyed tags attach the count view and the icon to the container. The plain
					// tag, set last, replaces the priceView set at creation with the holder.
					holder.container.setTag(R.id.list_coll, holder.priceView);
					holder.container.setTag(R.id.list_coll_img, holder.thumbView);
					holder.container.setTag(holder);
					ImageView favoriteIcon = holder.badgeView;
					if (((ProductDetail) items.get(index)).isFavorite()) {
						favoriteIcon
								.setBackgroundResource(R.drawable.like14);
					} else {
						favoriteIcon
								.setBackgroundResource(R.drawable.unlike14);
					}
					// The subtitle is parsed as HTML and shown in titleView.
					holder.titleView.setText(Html.fromHtml(((ProductDetail) items.get(index))
							.getSubtitle()));
					if (showTitles) {
						holder.priceView.setText(((ProductDetail) items.get(index)).getPrice());
						holder.container.setVisibility(View.VISIBLE);
						holder.titleView.setVisibility(View.VISIBLE);
					} else {
						holder.container.setVisibility(View.GONE);
						holder.titleView.setVisibility(View.GONE);
						holder.iconView.setLayoutParams(new AbsListView.LayoutParams(
								AbsListView.LayoutParams.FILL_PARENT,
								com.baidu.android.pushservice.a.b.c.dpToPx(context, 110.0F)));
					}
					if (items.size() > 0 && index < items.size()) {
						// The image URL comes from getOriginalPrice(), and the view's current
						// width and height are passed as the target size.
						activity.imageLoader.displayImage(((ProductDetail) items.get(index))
								.getOriginalPrice(), holder.iconView,
								com.baidu.android.pushservice.a.b.c.dpToPx(context, 5.0F),
								holder.iconView.getWidth(),
								holder.iconView.getHeight());
						if (((ProductDetail) items.get(index)).isChecked()) {
							holder.arrowView.setVisibility(View.VISIBLE);
						} else {
							holder.arrowView.setVisibility(View.GONE);
						}
						// Animates only rows newly reached while scrolling down with a finger on
						// the list. For example, after position 5, binding 6 while touching
						// animates, but binding 4 does not.
						if (lastPosition < position && activity.listView.touching) {
							new ExposureTracker().animate(view);
						}
					}
				}
			} else {
				HotProductHolder holder;
				if (convertView != null
						&& convertView.getTag() != null
						&& convertView.getTag().getClass().getCanonicalName()
								.equals("ChildProductHolder")) {
					holder = (HotProductHolder) convertView.getTag();
					view = convertView;
				} else {
					holder = new HotProductHolder(activity);
					view = inflater.inflate(R.layout.smart_list_item, null);
					holder.imageView = (ImageView) view.findViewById(R.id.img);
					holder.favoriteIcon = (ImageView) view.findViewById(R.id.list_coll_img);
					holder.titleView = (TextView) view.findViewById(R.id.list_title);
					holder.priceView = (TextView) view.findViewById(R.id.list_price);
					holder.originalPriceView = (TextView) view.findViewById(R.id.list_oldprice);
					holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					holder.platformIcon = (ImageView) view.findViewById(R.id.list_plat);
					holder.favNumView = (TextView) view.findViewById(R.id.list_coll);
					holder.favoriteButton = view.findViewById(R.id.list_coll_sel);
					holder.actionView = view.findViewById(R.id.list_price_upordown_sel);
					view.findViewById(R.id.list_price_upordown);
					holder.originalPriceView.setVisibility(View.GONE);
					holder.actionView.setTag(holder);
					holder.actionView.setVisibility(View.GONE);
					holder.favoriteButton.setVisibility(View.VISIBLE);
					holder.favoriteButton.setTag(holder);
					view.setTag(holder);
				}				
				// The product map must hold favNum, a non-null Boolean isFavorite, productName,
				// price, orgPrice, imageUrl or bigImageUrl, and a non-null platform. The click
				// listener also reads productId and packageId.
				if (activity.hotProducts.size() > 0 && index < activity.hotProducts.size()) {
					Map product = (Map) activity.hotProducts.get(index);
					holder.favNumView.setText(product.get("favNum") + "");
					holder.favNumView.setTextColor(activity.context.getResources().getColor(R.color.color_e83950));
					// This tag is overwritten below; the final tag must be the holder, because
					// FavoriteClickListener casts it to HotProductHolder.
					holder.favoriteButton.setTag(holder.favNumView);
					Boolean favorite = (Boolean) product.get("isFavorite");
					holder.favoriteIcon.setTag(favorite);
					setFavoriteIcon(holder.favoriteIcon, favorite);
					holder.favoriteButton.setTag(holder);
					// A fresh listener is attached on each bind, and holder.position tells it
					// which map to change.
					holder.favoriteButton.setOnClickListener(new FavoriteClickListener(this));
					holder.position = index;
					holder.titleView.setText(Html.fromHtml((String) product.get("productName")));
					holder.priceView.setText("¥" + (String) product.get("price"));
					holder.originalPriceView.setText("¥" + (String) product.get("orgPrice"));
					ImageView imageView = holder.imageView;
					// bigImageUrl is preferred unless it is absent or the literal text null, in
					// which case imageUrl is used.
					if (product.get("bigImageUrl") != null
							&& !product.get("bigImageUrl").toString().equals("null")) {
						activity.bitmapUtils.display(imageView, (String) product.get("bigImageUrl"));
					} else {
						activity.bitmapUtils.display(imageView, (String) product.get("imageUrl"));
					}
					ImageView platformView = holder.platformIcon;
					String platform = (String) product.get("platform");
					// tejiamao rows share the tmall icon, which is looked up by platform name in
					// the session's ad images.
					if (platform.equals("tejiamao")) {
						platform = "tmall";
					}
					String platformIconUrl = UserSession.getInstance().getAdImage(platform);
					activity.bitmapUtils.display(platformView, platformIconUrl);
				}
			}
		}
		// Recorded after binding so the next call can compare against it.
		lastPosition = position;
		return view;
	}

}
