/*
 * Toggles one inspiration item's favorite state when its row is clicked. After the login check and
 * the a_2.isOffline check, it flips "isFavorite" in the adapter's item map and swaps the icon
 * through InspirationAdapter.setFavoriteIcon. It then adjusts the count text and submits an "add"
 * or "del" feedback through ActionHelper. The count TextView and the icon come from the clicked
 * view's tag_first and tag_second tags, so getView must set those tags before any click.
 */
package com.rallarix.mymall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.analytics.ActionHelper;
import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;

import java.util.Map;

final class FavoriteClickListener2 implements View.OnClickListener {
	
	private InspirationAdapter adapter;
	
	private final int position;

	FavoriteClickListener2(InspirationAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {

		// 判断是否已登录
		if (!UserSession.getInstance().isLoggedIn()) {
			ToastUtil.showToast(adapter.context, "", 0);
			return;
		}

		if (com.handmark.pulltorefresh.library.a_2.isOffline(adapter.context))
			return;

		// 获取favorite状态
		Boolean isFavorite = (Boolean) ((Map<String, Object>)adapter.items.get(position)).get("isFavorite");
		if (isFavorite == null) {
			isFavorite = false;
		}

		TextView viewCount = (TextView) v.getTag(R.id.tag_first);
		// The count is parsed from the visible text, so non-numeric text throws
		// NumberFormatException before any state changes.
		int existingCount = Integer.parseInt(viewCount.getText().toString());

		// 获取头部图标
		ImageView thumbnail = (ImageView) v.getTag(R.id.tag_second);

		// status
		((Map<String, Object>)adapter.items.get(position)).put("isFavorite", !isFavorite);

		// 突变界面
		InspirationAdapter.setFavoriteIcon(thumbnail, !isFavorite);

		// isFavorite still holds the old state here, so a shown count of 5 on an unfavorited item
		// becomes 6 and an "add" feedback is sent.
		if (!isFavorite) {

			viewCount.setText(existingCount + 1 + "");

			new ActionHelper(adapter.context).submitFeedback("coll", adapter.handler, "productId",
					((Map<String, Object>)adapter.items.get(position)).get("productId").toString(), position,
					adapter.inspirationId, "add");

		} else {

			viewCount.setText(existingCount - 1 + "");
			// 删除favorite
			String productId = adapter.inspirationId + "-" + ((Map<String, Object>)adapter.items.get(position)).get("productId").toString();
			new ActionHelper(adapter.context).submitFeedback("coll", adapter.handler, "productId", productId, position, "", "del");

		}
	}
}
