/*
 * Toggles a product's favourite state when its favourite area is clicked. It needs a logged-in
 * user and does nothing when a_2.isOffline(context) returns true. Otherwise it flips isFavorite in
 * the item map and updates the icon and count views that ProductAdapter stored as keyed tags. It
 * then submits an add or del action through ActionHelper.
 */
package com.rallarix.mymall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.analytics.ActionHelper;

import java.util.Map;

/**
 * setOnClickListener的监听类
 * 
 * */
final class FavoriteClickListener implements View.OnClickListener {

	private final int position;
	private ProductAdapter adapter;

	FavoriteClickListener(final ProductAdapter productAdapter, final int position) {
		this.adapter=productAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(final View view) {
		if (!UserSession.getInstance().isLoggedIn()) {
			ToastUtil.showToast(adapter.context, "", Toast.LENGTH_SHORT);
		} else {
			if (!com.handmark.pulltorefresh.library.a_2.isOffline(adapter.context)) {
				final boolean flag = ((Boolean) adapter.products
						.get(position).get("isFavorite"))
						.booleanValue();
				// ProductAdapter.getView sets these tags under the same ids.
				final TextView textView = (TextView) view
						.getTag(R.id.text_product_favnumber);
				final ImageView imageView = (ImageView) view
						.getTag(R.id.btn_product_favoriteicon);

				((Map<String, Object>) adapter.products.get(position))
						.put("isFavorite", !flag);
				ProductAdapter.setFavoriteIcon(imageView, !flag);
				
				if (!flag) {
					// The count text must parse as an integer; example: a product that is not a
					// favourite with count 12 becomes a favourite with 13, and removing the
					// favourite from 13 gives 12.
					final int temp = Integer.parseInt(textView.getText()
							.toString());
					textView.setText(new StringBuilder(String
									.valueOf(temp + 1)).toString());
					
					// 产品添加收藏
					ActionHelper actionHelper = new ActionHelper(adapter.context);
					// Adding sends productId and packageId as separate arguments.
					actionHelper.submitFeedback("coll", adapter.handler, "productId", 
							adapter.products.get(position).get("productId").toString(), position, 
							adapter.products.get(position).get("packageId").toString(), "add");
				} else {
					final int num = Integer.parseInt(textView.getText()
							.toString());
					textView.setText(new StringBuilder(String
							.valueOf(num - 1)).toString());
					
					//用packageId和productId构成一个以‘ - ’分隔的productId
					// 产品取消收藏
					String productId = adapter.products.get(position).get("packageId").toString() + "-" + adapter.products.get(position).get("productId").toString();
					// Example of the combined id: packageId 7 and productId 42 give 7-42, and no
					// separate package id is passed.
					ActionHelper actionHelper = new ActionHelper(adapter.context);
					actionHelper.submitFeedback("coll", adapter.handler, "productId", productId, position, "", "del");
				}

				// Writes the new count text back into the item map under the key getView reads it
				// from, so a rebound row keeps the count.
				adapter.products
						.get(position)
						.put("",
								textView.getText()
										.toString());
				if (adapter.products.size() == 0) {
					
				}
			}
		}
	}

}
