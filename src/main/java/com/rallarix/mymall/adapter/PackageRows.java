/*
 * Builds one view for one package detail item, choosing the kind of view by the item's type
 * string. Views are made in code, except the product row, which inflates item_product. Product
 * images and product rows send clicks to PackageProductClickListener.
 */
package com.rallarix.mymall.adapter;

import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.UserSession;

import org.xutils.common.util.DensityUtil;
import org.xutils.x;

import java.util.Map;

/**
 * 锦囊详情的各类条目：6/7 空行(fHeight)，3 正文，4/14 图片，5 商品，其余为标题。
 */
final class PackageRows {
	/**
	 * No instances; static helpers only.
	 */
	private PackageRows() {
	}

	@SuppressWarnings("unchecked")
	static View row(ProductAdapter adapter, Map<String, Object> item, int imageWidth) {
		// String.valueOf turns a missing type into "null", which falls through to a title row.
		String type = String.valueOf(item.get("type"));
		// product is null for items without one. The image branch checks for this, while the
		// product branch reads it directly.
		Map<String, Object> product = (Map<String, Object>) item.get("product");
		if (type.equals("6") || type.equals("7")) {
			View space = new View(adapter.context);
			space.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					DensityUtil.dip2px(Integer.parseInt(item.get("fHeight").toString()))));
			return space;
		}
		if (type.equals("4") || type.equals("14")) {
			ImageView image = new ImageView(adapter.context);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setLayoutParams(new AbsListView.LayoutParams(imageWidth, imageHeight(item, imageWidth)));
			x.image().bind(image, String.valueOf(item.get("imageUrl")));
			if (product != null) {
				// Only images tied to a product respond to clicks.
				image.setOnClickListener(new PackageProductClickListener(adapter, product));
			}
			return image;
		}
		if (type.equals("5")) {
			return productRow(adapter, product);
		}
		TextView text = new TextView(adapter.context);
		// 12 dp padding on the sides and none at top or bottom.
		int padding = DensityUtil.dip2px(12);
		text.setPadding(padding, 0, padding, 0);
		if (type.equals("3")) {
			text.setText(String.valueOf(item.get("content")));
		} else {
			text.setText(String.valueOf(item.get("title")));
			text.setTextSize(17.0F);
			text.setTypeface(Typeface.DEFAULT_BOLD);
		}
		return text;
	}

	// 按图片的宽高比换算显示高度；没有尺寸时按正方形
	private static int imageHeight(Map<String, Object> item, int imageWidth) {
		try {
			// Example: height 500 and width 750, shown 300 px wide, gives 300 * 500 / 750 = 200
			// px. A width of 0 divides to infinity rather than throwing, and the cast then gives
			// Integer.MAX_VALUE.
			return (int) (imageWidth * Double.parseDouble(item.get("height").toString())
					/ Double.parseDouble(item.get("width").toString()));
		} catch (RuntimeException e) {
			return imageWidth;
		}
	}

	private static View productRow(ProductAdapter adapter, Map<String, Object> product) {
		View view = LayoutInflater.from(adapter.context).inflate(R.layout.item_product, null);
		((TextView) view.findViewById(R.id.text_product_name)).setText(Html.fromHtml(String.valueOf(product.get("name"))));
		((TextView) view.findViewById(R.id.text_product_price)).setText("¥" + product.get("price"));
		// The original price, favorite box and tms view of the shared product layout are not used
		// for package products.
		view.findViewById(R.id.text_product_original).setVisibility(View.GONE);
		view.findViewById(R.id.rl_product_favoritecontainer).setVisibility(View.GONE);
		view.findViewById(R.id.view_product_tms).setVisibility(View.GONE);
		x.image().bind((ImageView) view.findViewById(R.id.product_picture), String.valueOf(product.get("imageUrl")));
		// The button image depends on the product's platform and is looked up through UserSession.
		x.image().bind((ImageView) view.findViewById(R.id.img_product_buttonlink),
				UserSession.getInstance().getAdImage(String.valueOf(product.get("platform"))));
		view.setOnClickListener(new PackageProductClickListener(adapter, product));
		return view;
	}
}
