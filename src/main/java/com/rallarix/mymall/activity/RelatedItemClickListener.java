/*
 * Opens a related package from the detail screen. The tapped view's tag holds its index in
 * commentItems, and the static packageIntent builds the Intent.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Map;

// 打开所点的相关锦囊
final class RelatedItemClickListener implements View.OnClickListener {
	private final JinNangInfoActivity0 activity;
	private final View itemView;

	RelatedItemClickListener(JinNangInfoActivity0 activity, View itemView) {
		this.activity = activity;
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		// The tag must be an Integer set when the row was bound. The same index is also sent as
		// collInspirationPosition.
		int index = (Integer) itemView.getTag();
		Map<String, Object> related = activity.commentItems.get(index);
		// A missing sceneId or title becomes the text "null" through String.valueOf.
		activity.startActivity(packageIntent(activity, String.valueOf(related.get("sceneId")),
				String.valueOf(related.get("title")), index));
	}

	/**
	 * 打开一个锦囊详情的 Intent，额外信息与锦囊列表打开详情时相同
	 */
	static Intent packageIntent(Context context, String id, String title, int position) {
		Intent intent = new Intent(context, JinNangInfoActivity0.class);
		intent.putExtra("name", title);
		intent.putExtra("", id);
		intent.putExtra("collInspirationPosition", position);
		intent.putExtra("fromType", "1");
		intent.putExtra("fromTypeSource", "0");
		intent.putExtra("type", "0");
		return intent;
	}
}
