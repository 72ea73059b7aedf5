/*
 * Opens AskHelpActivity from the package screen's footer button; nothing is passed along and no
 * result is awaited.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;

// 攻略底部的"求锦囊"按钮
final class FooterClickListener implements View.OnClickListener {

	private JinNangInfoActivity13 activity;

	FooterClickListener(JinNangInfoActivity13 act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, AskHelpActivity.class));
	}
}
