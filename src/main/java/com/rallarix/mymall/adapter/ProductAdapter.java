/*
 * Binds product maps to rows that show a picture, name, price, struck-through original price,
 * platform badge and a clickable favourite count. When stepTotals is given, PackageRows.row builds
 * every row instead, using imageWidth. Otherwise rows reuse a ProductViewHolder kept as the view
 * tag. Each bind stores the count and icon views as keyed tags on the favourite container for
 * FavoriteClickListener. That listener shares the products list by reference and writes isFavorite
 * and the count back into it.
 */
package com.rallarix.mymall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.PushStorageInit;
import com.rallarix.mymall.common.UserSession;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;
import java.util.Map;

public final class ProductAdapter extends BaseAdapter {
	private BitmapUtils imageLoader;
	private LayoutInflater inflater;

	Context context;
	/**
	 * FavoriteClickListener reads and changes these maps, so they must accept put and hold
	 * isFavorite, productId and packageId.
	 */
	List<Map<String, Object>> products;
	Handler handler;
	private ProductViewHolder holder;
	// 锦囊详情用：锦囊id、图片宽度、分类编码和各步骤总数；stepTotals 不为空时按条目类型显示
	String inspirationId;
	private int imageWidth;
	String codes;
	private Map<String, String> stepTotals;
	
	public ProductAdapter(Context context, List<Map<String, Object>> items, Handler handler, String inspirationId,
			int imageWidth, String codes, Map<String, String> stepTotals) {
		this(context, items, handler);
		this.inspirationId = inspirationId;
		this.imageWidth = imageWidth;
		this.codes = codes;
		this.stepTotals = stepTotals;
	}

	public ProductAdapter(Context context, List<Map<String, Object>> products, Handler handler) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		new PushStorageInit(context);
		this.imageLoader = new BitmapUtils(context);
		this.products = products;
		this.handler = handler;
	}
	/** Shows another list; the list is kept by reference like the first. */
	public void setData(List<Map<String, Object>> products) {
		// Does not notify; call notifyDataSetChanged afterwards so the list redraws.
		this.products = products;
	}

	// setFavoriteIcon 改变收藏状态的icon的图标
	static void setFavoriteIcon(ImageView i, boolean isFavorite) {
		if (isFavorite) {
			i.setBackgroundResource(R.drawable.button_favorite_selected);
		} else {
			i.setBackgroundResource(R.drawable.button_favorite_default);
		}
	}
	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("UseValueOf")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// With stepTotals set, PackageRows.row builds every row and convertView is ignored.
		if (stepTotals != null) {
			return PackageRows.row(this, products.get(position), imageWidth);
		}
		holder = null;
		if (convertView == null) {
			holder = new ProductViewHolder(this);
			convertView = inflater.inflate(R.layout.item_product, null);
			holder.picture = (ImageView) convertView
					.findViewById(R.id.product_picture);
			holder.favoriteIcon = (ImageView) convertView
					.findViewById(R.id.btn_product_favoriteicon);
			holder.nameText = (TextView) convertView.findViewById(R.id.text_product_name);
			holder.priceText = (TextView) convertView.findViewById(R.id.text_product_price);
			holder.originalPriceText = (TextView) convertView.findViewById(R.id.text_product_original);
			// Strike-through is set only once per inflated view, because the paint flag stays with
			// the TextView when the view is recycled.
			holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.platformIcon = (ImageView) convertView.findViewById(R.id.img_product_buttonlink);
			holder.favoriteCount = (TextView) convertView.findViewById(R.id.text_product_favnumber);
			holder.favoriteContainer = (View) convertView.findViewById(R.id.rl_product_favoritecontainer);
			holder.tmsView = convertView.findViewById(R.id.view_product_tms);
			convertView.findViewById(R.id.text_productitem_tms);
			holder.originalPriceText.setVisibility(View.GONE);
			holder.tmsView.setTag(holder);
			holder.tmsView.setVisibility(View.GONE);
			holder.favoriteContainer.setVisibility(View.VISIBLE);
			holder.favoriteContainer.setTag(holder);
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}
		// The count comes from the same map key that FavoriteClickListener writes the updated
		// count to.
		holder.favoriteCount.setText(products.get(position).get("") + "");
		holder.favoriteCount.setTextColor(context.getResources().getColor(
				R.color.BG_shenhui));
		// Replaces the holder tag set at inflation with the count view; the click listener reads
		// the keyed tags set just below.
		holder.favoriteContainer.setTag(holder.favoriteCount);
		Boolean isFavorite = (Boolean) products.get(position).get("isFavorite");
		holder.favoriteIcon.setTag(isFavorite);
		// isFavorite must be a Boolean in the map, because setFavoriteIcon takes a primitive.
		setFavoriteIcon(holder.favoriteIcon,isFavorite);
		
		holder.favoriteContainer.setTag(R.id.text_product_favnumber, holder.favoriteCount);
		holder.favoriteContainer.setTag(R.id.btn_product_favoriteicon, holder.favoriteIcon);
		// A new listener on each bind captures the current position, so a recycled view acts on
		// its current item.
		holder.favoriteContainer.setOnClickListener(new FavoriteClickListener(this, position));
		holder.nameText.setText(Html
				.fromHtml((String) products.get(position).get("productName")));
		holder.priceText.setText((String) products.get(position).get("price") + "");
		holder.originalPriceText.setText("" + (String) products.get(position).get("orgPrice"));
	    ImageView imgText ;
	    imgText =  holder.picture;	    
		// When bigImageUrl is missing or is the text null, imageUrl is used instead.
		if (products.get(position).get("bigImageUrl") != null
				&& !products.get(position).get("bigImageUrl").toString()
						.equals("null")) {			
			imageLoader.display(imgText, (String) products.get(position).get("bigImageUrl")); // 大图片
		} else {			
			imageLoader.display(imgText, (String) products.get(position).get("imageUrl")); // 小图片
		}
		
		ImageView platsign = holder.platformIcon;
		
		String platform = (String) products.get(position).get("platform");
		// Items marked tejiamao use the tmall badge image from UserSession.getAdImage.
		if (platform.equals("tejiamao")) {
			platform = "tmall";
		}
		
		String imageUrl = UserSession.getInstance().getAdImage(platform);

			imageLoader.display(platsign, imageUrl);
		return convertView;
	}

}
