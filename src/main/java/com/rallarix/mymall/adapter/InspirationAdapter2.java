/*
 * Builds the rows of an inspiration page from a list of maps, choosing a layout by each map's
 * "type". "masterial" rows show a title and text, "desc" rows show a numbered step with an
 * optional image, and "products" rows show a product card with one image row per entry of its
 * "imageText" list. The click listeners in this package keep the adapter and a row position, and
 * they read its package-level fields items, context, handler and inspirationId. openItem opens a
 * product through the AlibabaSDK item page first and otherwise starts OtherWebviewActivity.
 */
package com.rallarix.mymall.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.baidu.android.pushservice.a.b.c;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.analytics.ActionHelper;
import com.rallarix.mymall.myview.SelectableRoundedImageView;
import com.rallarix.mymall.spring.HtmlUtils;
import com.lidroid.xutils.BitmapUtils;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;

import java.util.List;
import java.util.Map;

public final class InspirationAdapter2 extends BaseAdapter {
	/**
	 * Row maps, held by reference from the constructor; FavoriteClickListener3 writes "isFavorite"
	 * back into them, and every listener and TradeCallback2 indexes them by the position it
	 * captured.
	 */
	List<Map<String, Object>> items;
	/**
	 * One holder serves all rows and is created on the first getView; each call reassigns its
	 * fields, so they point at the views of the row built last.
	 */
	ViewHolder viewHolder;
	private com.rallarix.mymall.common.ImageLoader imageLoader;
	private int columnWidth;
	private LayoutInflater inflater;
	/**
	 * Each of these four keeps only the view most recently inflated for its kind of row.
	 */
	private View masterialView;
	private View descView;
	private View imageRowView;
	private View productsView;
	Context context;
	Handler handler;
	String inspirationId;

	/**
	 * columnWidth is the pixel width from which every image size in getView is scaled.
	 */
	public InspirationAdapter2(Context context,
			List<Map<String, Object>> list2, Handler handler,
			String inspirationId, int columnWidth) {
		super();
		this.context = context;
		this.handler = handler;
		this.columnWidth = columnWidth;
		new BitmapUtils(context);
		inflater = LayoutInflater.from(context);
		items = list2;
		this.inspirationId = inspirationId;
		imageLoader = new com.rallarix.mymall.common.ImageLoader(context);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (viewHolder == null) {
			viewHolder = new ViewHolder(this);
		}
		// Every map needs a "type" entry; a missing one throws here before any view is built.
		String flag = items.get(position).get("type").toString();
		if (flag.equals("masterial")) {
			// A fresh view is inflated on every call and convertView is not reused, so each
			// returned row is independent of earlier ones.
			masterialView = inflater.inflate(
					com.rallarix.mymall.R.layout.jinnang_shicai, null);
			viewHolder.titleView = (TextView) masterialView
					.findViewById(com.rallarix.mymall.R.id.title);
			viewHolder.textView = (TextView) masterialView
					.findViewById(com.rallarix.mymall.R.id.text);
			// Text is shown only when the value exists, is not the string "null" and is not empty;
			// otherwise the view is hidden. The step text and the image address below use the same
			// three-part test.
			if (items.get(position).get("attributeTitle") != null
					&& !items.get(position).get("attributeTitle").toString()
							.equals("null")
					&& !items.get(position).get("attributeTitle").toString()
							.equals("")) {
				viewHolder.titleView.setText(HtmlUtils.htmlUnescape(
						items.get(position).get("attributeTitle").toString())
						.toString());
			} else {
				viewHolder.titleView.setVisibility(View.GONE);
			}
			if (items.get(position).get("attributeText") != null
					&& !items.get(position).get("attributeText").toString()
							.equals("null")
					&& !items.get(position).get("attributeText").toString()
							.equals("")) {
				viewHolder.textView.setText(HtmlUtils.htmlUnescape(items.get(
						position).get("attributeText").toString()));
			} else {
				viewHolder.textView.setVisibility(View.GONE);
			}
			return masterialView;
		} else if (flag.equals("desc")) {
			descView = inflater.inflate(
					com.rallarix.mymall.R.layout.jinnang_buzou, null);
			viewHolder.numberView = (TextView) descView
					.findViewById(com.rallarix.mymall.R.id.number);
			viewHolder.descriptionView = (TextView) descView
					.findViewById(com.rallarix.mymall.R.id.description);
			viewHolder.descriptionImage = (ImageView) descView
					.findViewById(com.rallarix.mymall.R.id.description_image);
			descView.findViewById(com.rallarix.mymall.R.id.desc_image_layout);
			// The step number gets a trailing dot, so num 3 shows "3.".
			viewHolder.numberView.setText(items.get(position).get("num")
					.toString() + ".");
			if (items.get(position).get("descriptionText") != null
					&& !items.get(position).get("descriptionText").toString()
							.equals("null")
					&& !items.get(position).get("descriptionText").toString()
							.equals("")) {
				viewHolder.descriptionView.setText(HtmlUtils
						.htmlUnescape(items.get(position)
								.get("descriptionText").toString()));
			} else {
				viewHolder.descriptionView.setVisibility(View.GONE);
			}
			String imageHeight = items.get(position).get("imageHeight")
					.toString();
			String imageWidth = items.get(position).get("imageWidth")
					.toString();
			// Ratio is height over width from the map, so 300 high by 400 wide gives 0.75; when
			// either value is zero, negative or not a number, 0.9375 is used instead.
			float ratio;
			try {
				if (Float.parseFloat(imageWidth) > 0
						&& Float.parseFloat(imageHeight) > 0)
					ratio = Float.parseFloat(imageHeight)
							/ Float.parseFloat(imageWidth);
				else {
					ratio = 0.9375f;
				}
			} catch (NumberFormatException e) {
				ratio = 0.9375f;
			}
			// The step image is 0.6 of the column wide; with columnWidth 500 and ratio 0.75 it is
			// 300 by 225 pixels.
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
					(int) (columnWidth * 0.6), (int) (columnWidth * 0.6 * ratio));
			imageParams.gravity = Gravity.CENTER_HORIZONTAL;
			viewHolder.descriptionImage.setLayoutParams(imageParams);
			if (items.get(position).get("descriptionImageUrl") != null
					&& !items.get(position).get("descriptionImageUrl")
							.toString().equals("null")
					&& !items.get(position).get("descriptionImageUrl")
							.toString().equals("")) {
				imageLoader.displayImage(items.get(position)
						.get("descriptionImageUrl").toString(),
						viewHolder.descriptionImage,
						c.dpToPx(context, 5.0f),
						columnWidth * 0.6, columnWidth * 0.6 * ratio);
			} else {
				// Without an image address both the image and its surrounding row are hidden,
				// leaving only the number and text.
				viewHolder.descriptionImage.setVisibility(View.GONE);
				viewHolder.descriptionRow = (LinearLayout) descView
						.findViewById(com.rallarix.mymall.R.id.desc_row);
				viewHolder.descriptionRow.setVisibility(View.GONE);
			}
			return descView;
		} else if (flag.equals("products")) {
			productsView = inflater.inflate(
					com.rallarix.mymall.R.layout.jinnang_products, null);
			viewHolder.keywordView = (TextView) productsView
					.findViewById(com.rallarix.mymall.R.id.keyword);
			viewHolder.nameView = (TextView) productsView
					.findViewById(com.rallarix.mymall.R.id.product_name);
			viewHolder.detailView = (TextView) productsView
					.findViewById(com.rallarix.mymall.R.id.detail);
			viewHolder.imageContainer = (LinearLayout) productsView
					.findViewById(com.rallarix.mymall.R.id.image_container);

			viewHolder.imageContainer.getWidth();
			// Only the string "null" is filtered here; any other name, empty included, is set.
			if (!items.get(position).get("productName").toString()
					.equals("null")) {
				viewHolder.nameView.setText(HtmlUtils.htmlUnescape(items.get(
						position).get("productName").toString()));
			}
			viewHolder.countView = (TextView) productsView
					.findViewById(com.rallarix.mymall.R.id.zan_sum);
			viewHolder.favoriteIcon = (ImageView) productsView
					.findViewById(com.rallarix.mymall.R.id.zan_img);
			viewHolder.favoriteRow = (LinearLayout) productsView
					.findViewById(com.rallarix.mymall.R.id.favorite_row);
			viewHolder.divider = (ImageView) productsView
					.findViewById(com.rallarix.mymall.R.id.divider_inspiration);
			viewHolder.countView.setText(items.get(position).get("").toString());
			// Boolean.parseBoolean yields true only for "true" in any letter case, so any other
			// stored value shows the not-favourite icon.
			boolean isFavorite = Boolean.parseBoolean(items.get(position)
					.get("isFavorite").toString());
			setFavoriteIcon(viewHolder.favoriteIcon, isFavorite);
			// The count and icon views travel on favoriteRow as keyed tags; FavoriteClickListener3
			// reads them back from the clicked view by these same ids.
			viewHolder.favoriteRow.setTag(
					com.rallarix.mymall.R.id.item_favorite_count,
					viewHolder.countView);
			viewHolder.favoriteRow.setTag(
					com.rallarix.mymall.R.id.item_favorite_icon,
					viewHolder.favoriteIcon);
			// Each listener gets this row's position, so a click acts on whatever map sits at that
			// index when it fires.
			viewHolder.favoriteRow
					.setOnClickListener(new FavoriteClickListener3(
							this, position));
			viewHolder.keywordView
					.setOnClickListener(new SearchClickListener(
							this, position));
			viewHolder.detailView.setOnClickListener(new DetailClickListener(
					this, position));
			// When the row above is also a product card the divider is hidden, so a run of product
			// cards shows a divider only above the first.
			if (position > 0
					&& (items.get(position - 1).get("type")
							.equals("products")))
				viewHolder.divider.setVisibility(View.GONE);

			// "imageText" must hold a list of maps; each entry adds one inflated image row to
			// imageContainer.
			List<Map<String, Object>> iList = (List<Map<String, Object>>) items
					.get(position).get("imageText");
			for (int i = 0; i < iList.size(); i++) {
				imageRowView = inflater
						.inflate(
								com.rallarix.mymall.R.layout.jinnangpic13,
								null);
				viewHolder.priceView = (TextView) imageRowView
						.findViewById(com.rallarix.mymall.R.id.price);
				viewHolder.imageView = (SelectableRoundedImageView) imageRowView
						.findViewById(com.rallarix.mymall.R.id.product_photo);
				viewHolder.imageView.setCornerRadii(5.0f, 5.0f, 0.0f, 0.0f);
				// Only the last image row shows the price: with three images, rows one and two
				// hide it and row three shows productPrice.
				if (i == iList.size() - 1) {
					viewHolder.priceView.setText(""
							+ items.get(position).get("productPrice")
									.toString());
				} else {
					viewHolder.priceView.setVisibility(View.GONE);
				}
				String imageHeight = iList.get(i).get("imageHeight")
						.toString();
				String imageWidth = iList.get(i).get("imageWidth")
						.toString();
				float ratio;
				try {
					if (Float.parseFloat(imageWidth) > 0
							&& Float.parseFloat(imageHeight) > 0)
						ratio = Float.parseFloat(imageHeight)
								/ Float.parseFloat(imageWidth);
					else {
						ratio = 0.9375f;
					}
				} catch (NumberFormatException e) {
					ratio = 0.9375f;
				}
				new RelativeLayout.LayoutParams(
						columnWidth, (int) (columnWidth * ratio));
				// Product images load at a width of columnWidth minus c.dpToPx(context, 25.0f) and
				// a height of that width times ratio, which keeps the source proportions.
				imageLoader.displayImage(iList.get(i)
						.get("attributeImageUrl").toString(),
						viewHolder.imageView, c
								.dpToPx(context, 0.0f), columnWidth
								- c.dpToPx(context, 25.0f),
						ratio * (columnWidth - c.dpToPx(context, 25.0f)));
				// Tapping any image on the card opens the same product as the detail link does.
				viewHolder.imageView
						.setOnClickListener(new ImageClickListener2(
								this, position));
				viewHolder.imageContainer.addView(imageRowView);
			}
			return productsView;
		}

		// A type other than the three known ones returns convertView as given.
		return convertView;
	}

	/**
	 * Shared by getView and FavoriteClickListener3 so that both draw the favourite state with the
	 * same two backgrounds.
	 */
	static void setFavoriteIcon(ImageView favoriteIcon,
			boolean isFavorite) {
		if (isFavorite) {
			favoriteIcon
					.setBackgroundResource(com.rallarix.mymall.R.drawable.cellfillhd_2);
		} else {
			favoriteIcon
					.setBackgroundResource(com.rallarix.mymall.R.drawable.cellhd_2);
		}
	}

	/**
	 * Routes by "platform": "tmall" and empty platforms go to the AlibabaSDK item page; every
	 * other platform, and any exception on the SDK path, goes to OtherWebviewActivity with the
	 * product's extras.
	 */
	public final void openItem(int position) {
		String platformString = items.get(position).get("platform")
				.toString();
		String realProductIdString = items.get(position).get("realId")
				.toString();
		if (platformString.equals("tmall") || platformString.equals("")) {
			// 代表是淘宝天猫的
			int t = platformString.equals("tmall") ? 2 : (platformString
					.equals("") ? 1 : 1);
			// The SDK type is 2 for "tmall" and 1 otherwise; realId must parse as a long and
			// context must be an Activity, or the catch below takes over.
			try {
				long realId = Long.parseLong(realProductIdString);
				TaeWebViewUiSettings taeSettings = new TaeWebViewUiSettings();
				TaokeParams taokeParams = new TaokeParams();
				taokeParams.pid = "";
				taokeParams.unionId = "null";
				((ItemService) AlibabaSDK.getService(ItemService.class))
						.showTaokeItemDetailByItemId(
								(Activity) context,
								new TradeCallback2(this, position),
								taeSettings, realId, t, null, taokeParams);

				// A "look" feedback is sent only for logged-in users, always with position 0 and
				// this inspirationId.
				if (UserSession.getInstance().isLoggedIn()) {
					ActionHelper helper = new ActionHelper(
							context);
					helper.submitFeedback("look", handler, "productId",
							items.get(position).get("productId").toString(),
							0, inspirationId, "add");
				}

			} catch (Exception e) {
				// The fallback needs a non-empty "imageText" list, because its first entry
				// supplies the image address.
				List<Map<String, Object>> iList = (List<Map<String, Object>>) items
						.get(position).get("imageText");
				Intent intent = new Intent(
						context,
						com.rallarix.mymall.activity.OtherWebviewActivity.class);
				// The started activity reads extras by these exact key strings, so a renamed key
				// here loses its value there.
				intent.putExtra("isInsipration", true);
				intent.putExtra("realId", items.get(position).get("realId")
						.toString());
				intent.putExtra("platform", items.get(position)
						.get("platform").toString());
				intent.putExtra("url",
						items.get(position).get("productUrl").toString());
				intent.putExtra("productId", items.get(position)
						.get("productId").toString());
				intent.putExtra("insiprationId", inspirationId);
				intent.putExtra("productName",
						items.get(position).get("productName").toString());
				intent.putExtra("imageUrl", iList.get(0).get("attributeImageUrl")
						.toString());
				context.startActivity(intent);
			}
		} else {
			// Non-Taobao platforms skip the SDK and build the same intent as the fallback above.
			List<Map<String, Object>> iList = (List<Map<String, Object>>) items
					.get(position).get("imageText");
			Intent intent = new Intent(
					context,
					com.rallarix.mymall.activity.OtherWebviewActivity.class);
			intent.putExtra("isInsipration", true);
			intent.putExtra("realId", items.get(position).get("realId")
					.toString());
			intent.putExtra("platform", items.get(position).get("platform")
					.toString());
			intent.putExtra("url", items.get(position).get("productUrl")
					.toString());
			intent.putExtra("productId", items.get(position).get("productId")
					.toString());
			intent.putExtra("insiprationId", inspirationId);
			intent.putExtra("productName",
					items.get(position).get("productName").toString());
			intent.putExtra("imageUrl", iList.get(0).get("attributeImageUrl")
					.toString());
			context.startActivity(intent);
		}
	}
}
