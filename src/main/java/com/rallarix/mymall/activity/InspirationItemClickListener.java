package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rallarix.mymall.model.ProductDetail;

/**
 * Opens the tapped package: type 2 in JinNangInfoActivity13, others in JinNangInfoActivity. Position
 * 0 is the pull-to-refresh header. The row position travels along with request code 4, so
 * onActivityResult can update that row.
 */
final class InspirationItemClickListener implements AdapterView.OnItemClickListener {
	private InspirationSearchActivity activity;

	InspirationItemClickListener(InspirationSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position > 0) {
			ProductDetail item = activity.inspirationList.get(position - 1);
			Intent intent = new Intent(activity, item.getDescription().equals("2")
					? JinNangInfoActivity13.class : JinNangInfoActivity.class);
			intent.putExtra("name", item.getSubtitle());
			intent.putExtra("id", item.getTitle());
			intent.putExtra("collInspirationPosition", position - 1);
			activity.startActivityForResult(intent, 4);
		}
	}
}
