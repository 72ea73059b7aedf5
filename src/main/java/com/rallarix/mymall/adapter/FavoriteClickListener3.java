/*
 * Toggles the favourite state of one product row when its favourite area is clicked. It flips
 * "isFavorite" in the adapter's row map, redraws the icon and count found through tags that
 * InspirationAdapter2.getView put on the clicked view, and reports the change through
 * ActionHelper.submitFeedback. Users who are not logged in only get a toast.
 */
package com.rallarix.mymall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.analytics.ActionHelper;
import com.handmark.pulltorefresh.library.a_2;

final class FavoriteClickListener3 implements View.OnClickListener {
	private final int position;
	private InspirationAdapter2 adapter;

	FavoriteClickListener3(final InspirationAdapter2 adapter,
			final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(final View v) {

		final UserSession userSession = UserSession.getInstance();
		if (userSession.isLoggedIn()) {
			// When a_2.isOffline is true the click is dropped before the map or any view changes.
			if (a_2.isOffline(adapter.context)) {
				return;
			}
			boolean isFavorite = Boolean.parseBoolean(adapter.items
					.get(position).get("isFavorite").toString());
			TextView countView = (TextView) v
					.getTag(com.rallarix.mymall.R.id.item_favorite_count);
			ImageView favoriteView = (ImageView) v
					.getTag(com.rallarix.mymall.R.id.item_favorite_icon);
			// The map, icon and count change before feedback is sent, so the row looks toggled at
			// once and a later getView rebuilds it from the new value.
			adapter.items.get(position).put("isFavorite", !isFavorite);
			InspirationAdapter2.setFavoriteIcon(favoriteView, !isFavorite);
			if (!isFavorite) {
				// The count text must hold a plain integer; "7" becomes "8" here and goes back to
				// "7" on the next click.
				countView.setText((Integer.parseInt(countView.getText()
						.toString()) + 1) + "");
				ActionHelper helper = new ActionHelper(
						adapter.context);
				helper.submitFeedback("coll", adapter.handler, "productId", adapter.items.get(
								position).get("productId").toString(), position,
								adapter.inspirationId, "add");
			} else {
				countView.setText((Integer.parseInt(countView.getText()
						.toString()) - 1) + "");
				ActionHelper helper = new ActionHelper(
						adapter.context);
				// Removal sends one joined id, inspirationId, a hyphen, then productId (e.g.
				// "12-34"), and an empty inspirationId argument, unlike the add call, which passes
				// them separately.
				String productId = adapter.inspirationId + "-"
						+ adapter.items.get(position).get("productId").toString();
				helper.submitFeedback("coll", adapter.handler, "productId", productId,position, "","del");

			}
		} else {
			ToastUtil.showToast(adapter.context, "", 0);
		}

	}
}
