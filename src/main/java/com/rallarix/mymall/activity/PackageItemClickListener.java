package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.model.ProductDetail;

final class PackageItemClickListener implements
		AdapterView.OnItemClickListener {
	
	private MyCollectActivity activity;
	
	PackageItemClickListener(MyCollectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		if (activity.editing) {
			activity.setDeleteBtnVisibility(false);
			((ProductDetail) activity.packages
					.get(position)).setChecked(
							!((ProductDetail) activity.packages
									.get(position)).isChecked());
			activity.packageAdapter
					.updateList(activity.packages);
			if (activity.packageAdapter.rowCount > 2)
				activity.packageAdapter.rowCount += 3;
			activity.packageAdapter.notifyDataSetChanged();
		} else {
			// 进入锦囊详情
			Intent intent2 = null;
			switch (Integer
					.parseInt(((ProductDetail) activity.packages
							.get(position)).getPackageType())) {
			case 0:
				intent2 = new Intent(activity, JinNangInfoActivity.class);
				break;
			case 1:
				intent2 = new Intent(activity, JinNangInfoActivity.class);
				break;
			case 2:
				intent2 = new Intent(activity,
						JinNangInfoActivity13.class);
				break;
			default:
				break;
			}
			intent2.putExtra("",
					((ProductDetail) activity.packages.get(position))
							.getPackageId());
			intent2.putExtra(
					"name",
					((ProductDetail) activity.packages
							.get(position)).getTitle());
			activity.overridePendingTransition(
					R.anim.push_bottom_in, R.anim.push_bottom_out);
			activity.startActivity(intent2);
		}
	}
}
