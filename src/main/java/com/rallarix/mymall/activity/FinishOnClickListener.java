/*
 * Closes the given ChangePassActivity when clicked, then applies the left-to-right enter and exit
 * animations to that closing transition.
 */
package com.rallarix.mymall.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.rallarix.mymall.R;

//添加页面关闭动画
final class FinishOnClickListener implements OnClickListener {
	private ChangePassActivity activity;
	FinishOnClickListener(ChangePassActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.lefttoright_in, R.anim.lefttoright_out);
	}
	
}
