/*
 * Reads the tag view's index, takes that entry of activity.codeList and opens
 * InspirationSearchActivity with its codesStr as keyword.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

// 点分类标签：搜索该分类的锦囊
final class CodeTagClickListener implements View.OnClickListener {
	private final JinNangInfoActivity0 activity;
	private final TextView tagView;

	CodeTagClickListener(JinNangInfoActivity0 activity, TextView tagView) {
		this.activity = activity;
		this.tagView = tagView;
	}

	@Override
	public void onClick(View v) {
		// The tag must hold an Integer index into codeList. Any other type fails the cast, and a
		// null tag fails unboxing.
		int index = (Integer) tagView.getTag();
		Intent intent = new Intent(activity, InspirationSearchActivity.class);
		intent.putExtra("keyword", activity.codeList.get(index).get("codesStr"));
		activity.startActivity(intent);
	}
}
