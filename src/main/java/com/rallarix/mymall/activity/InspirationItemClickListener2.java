/*
 * Opens the detail screen for a tapped list item. It picks the target activity from the item's
 * description and passes the item's subtitle, title and index.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class InspirationItemClickListener2 implements AdapterView.OnItemClickListener {
	private InspirationListActivity activity;

	InspirationItemClickListener2(InspirationListActivity a) {
		this.activity = a;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// position 0 is the list header
		if (position > 0) {
			Intent intent = null;
			// The description must parse as an int: 0 and 1 open JinNangInfoActivity, and 2 opens
			// JinNangInfoActivity13.
			switch (Integer.parseInt(this.activity.itemList.get(position - 1)
					.getDescription())) {
				case 0:
					intent = new Intent(this.activity,
							JinNangInfoActivity.class);
					break;
				case 1:
					intent = new Intent(this.activity,
							JinNangInfoActivity.class);
					break;
				case 2:
					intent = new Intent(this.activity,
							JinNangInfoActivity13.class);
					break;
			}

			intent.putExtra("name", this.activity.itemList.get(position - 1).getSubtitle());
			intent.putExtra("id", this.activity.itemList.get(position - 1).getTitle());
			// The index without the header offset is passed along, so list position 3 sends 2.
			// Request code 4 routes the result back to this activity's onActivityResult.
			intent.putExtra("collInspirationPosition", position - 1);
			this.activity.startActivityForResult(intent, 4);
		}
	}
}
