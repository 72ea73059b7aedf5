/*
 * Handles a click on an AccountActivity view by opening ChooseCoseActivity with the boolean extra
 * "tiaoguo" set to true, then replacing the default transition.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;

import com.rallarix.mymall.R;

final class AccountSkipClickListener implements View.OnClickListener
{
	private AccountActivity activity;
	
	AccountSkipClickListener(AccountActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.putExtra("tiaoguo", true);
		intent.setClass(activity, ChooseCoseActivity.class);
		activity.startActivity(intent);
		// overridePendingTransition applies to the activity start just requested, so it has to
		// stay after startActivity.
		activity.overridePendingTransition(R.anim.view_show_anim, R.anim.view_hide_anim);
	}
}
