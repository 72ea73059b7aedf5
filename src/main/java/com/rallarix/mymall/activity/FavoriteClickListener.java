/*
 * Toggles the favorite state of a hot product row. It needs a logged-in session and a network
 * check that returns false. It then flips isFavorite in the product's map, updates the icon and
 * the count shown, sends an add or del feedback through ActionHelper on the activity's handler,
 * and stores the new count back in the map.
 */
package com.rallarix.mymall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarix.mymall.analytics.ActionHelper;
import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;

import java.util.Map;

final class FavoriteClickListener implements View.OnClickListener {

	private ProductListAdapter adapter;
	
	FavoriteClickListener(ProductListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		final UserSession session = UserSession.getInstance();
		if (!session.isLoggedIn()) {
			ToastUtil.showToast(this.adapter.activity.context, "您尚未登录", 0);
		} else if (com.handmark.pulltorefresh.library.a_2.isOffline(this.adapter.activity.context)) {
			return;
		} else {
			// The button's tag must be the row's HotProductHolder, and its position indexes
			// hotProducts.
			final HotProductHolder holder = (HotProductHolder) v.getTag();
			final int position = holder.position;
			final boolean favorite = (Boolean) ((Map) this.adapter.activity.hotProducts
					.get(position)).get("isFavorite");
			final TextView favNumView = holder.favNumView;
			final ImageView favoriteIcon = holder.favoriteIcon;
			((Map) this.adapter.activity.hotProducts.get(position)).put("isFavorite",
					!favorite);
			ProductListAdapter.setFavoriteIcon(favoriteIcon, !favorite);
			final ActionHelper feedback;
			if (!favorite) {
				// The count is parsed from the displayed text, so text that is not an integer
				// throws NumberFormatException.
				favNumView.setText(Integer.parseInt(favNumView.getText()
						.toString()) + 1 + "");
				feedback = new ActionHelper(
						this.adapter.activity.context);
				feedback.submitFeedback("coll", this.adapter.activity.handler,
						"productId",
						((Map) this.adapter.activity.hotProducts.get(position))
								.get("productId").toString(), position,
						((Map) this.adapter.activity.hotProducts.get(position))
								.get("packageId").toString(), "add");
			} else {
				favNumView.setText(Integer.parseInt(favNumView.getText()
						.toString()) - 1 + "");
				// Removal sends a combined id, packageId and then productId joined by a dash, for
				// example "12-345".
				final String deleteId = ((Map) this.adapter.activity.hotProducts
						.get(position)).get("packageId").toString()
						+ "-"
						+ ((Map) this.adapter.activity.hotProducts.get(position))
								.get("productId").toString();
				feedback = new ActionHelper(
						this.adapter.activity.context);
				feedback.submitFeedback("coll", this.adapter.activity.handler,
						"productId", deleteId, position, "", "del");
			}
			((Map) this.adapter.activity.hotProducts.get(position)).put("favNum",
					favNumView.getText().toString());
			if (this.adapter.activity.hotProducts.size() == 0) {
			}
		}
	}

}
