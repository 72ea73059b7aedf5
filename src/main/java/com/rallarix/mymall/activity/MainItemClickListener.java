/*
 * Turns a tap on MainActivity's list into an item index and opens that item according to listMode:
 * 1 opens a hot package, 2 a hot product, any other value an inspiration.
 */
package com.rallarix.mymall.activity;

import android.view.View;
import android.widget.AdapterView;

final class MainItemClickListener implements AdapterView.OnItemClickListener
{
	private MainActivity activity;
	
	MainItemClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The first 6 rows, or 5 without a header, are skipped. Position 8 with a header gives
		// item 2, and taps on the leading rows give a negative index and are ignored.
		int index = position - 6;
		if(!activity.listView.hasHeader())
		{
			index = position - 5;
		}
		if(index>=0)
		{
			if (1 == activity.listMode)
			{
				MainActivity.openHotPackage(activity, index);
				return;
			}
			if (2 == activity.listMode)
			{
				MainActivity.openHotProduct(activity, index);
				return;
			}
			MainActivity.openInspiration(activity, index);
		}
	}
}
