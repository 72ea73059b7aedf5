/*
 * Switches the password field between hidden and shown on each click. pendingSubmit records
 * whether the text is currently shown, and thirdPartyButton shows the matching eye icon.
 */
package com.rallarix.mymall.activity;

import android.view.View;

import com.rallarix.mymall.R;

final class PasswordVisibilityToggleListener2 implements View.OnClickListener
{
	private RegisterActivity activity;

	PasswordVisibilityToggleListener2(RegisterActivity activity)
	{
		this.activity = activity;		
	}

	@Override
	public void onClick(View v)
	{
		if(activity.pendingSubmit)
		{
			//执行隐藏密码
			activity.pendingSubmit = false;
			activity.thirdPartyButton.setImageResource(R.drawable.passwordeye);
			activity.passwordEdit.setInputType(0x00000001 | 0x00000080);
		}
		else
		{
			//显示密码
			activity.pendingSubmit = true;
			activity.thirdPartyButton.setImageResource(R.drawable.passwordeyeopen);
			activity.passwordEdit.setInputType(0x00000001);
		}
		// Changing the input type can move the cursor, so it is put back at the end of the text.
		activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());
	}
}
