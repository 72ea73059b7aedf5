package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.model.ProductDetail;

final class CollectHandler extends Handler {
	private MyCollectActivity activity;

	CollectHandler(MyCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // 显示商品列表
			if (activity.productAdapter == null) {
				activity.productAdapter = new GoodsAdapter(activity, activity,
						activity.products, "");
				activity.productGrid.setAdapter(activity.productAdapter);
			} else {
				activity.productAdapter.updateList(activity.products);
			}
			break;
		case 1: // 显示当前列表，包括刷新显示和加载更多时的显示
			if (activity.currentView == activity.productGrid) {
				activity.productGrid.setSelection(activity.lastVisibleIndexProduct);
				if (activity.productAdapter == null) {
					activity.productAdapter = new GoodsAdapter(activity,
							activity, activity.products, "");
					activity.productGrid
							.setAdapter(activity.productAdapter);
				} else {
					activity.productAdapter
							.updateList(activity.products);
				}
			} else if (activity.currentView == activity.packageList) {
				activity.packageList
						.setSelection(activity.lastVisibleIndexPackage);
				activity.setPackageUnavailable(activity.packageList);
			} else if (activity.currentView == activity.inspirationGrid) {
				activity.inspirationGrid
						.setSelection(activity.lastVisibleIndexInspiration);
				activity.setInspirationUnavailable(activity.inspirationGrid);
			}
			break;
		case 3: // 灵感收藏中的商品信息列表加载完毕
			activity.setInspirationUnavailable(activity.inspirationGrid);
			break;
		case 4: // 删除选中的灵感商品
			activity.setEditMode(false);
			activity.setDeleteBtnVisibility(false);
			for (int i = activity.inspirationProducts.size() - 1; i >= 0; i--) {
				if (activity.inspirationProducts.get(i).isChecked()) {
					activity.inspirationProducts.remove(i);
				}
			}
			if (activity.inspirationAdapter != null) {
				activity.inspirationAdapter.updateList(activity.inspirationProducts);
			}
			activity.editText.setVisibility(View.VISIBLE);
			activity.doneText.setVisibility(View.GONE);
			activity.editBar.setVisibility(View.GONE);
			activity.onItemsDeleted();
			break;
		case 5: // 锦囊列表加载完毕
			activity.setPackageUnavailable(activity.packageList);
			break;
		case 6: // 收藏为空
			activity.emptyText.setVisibility(View.VISIBLE);
			activity.productGrid.setVisibility(View.GONE);
			activity.packageList.setVisibility(View.GONE);
			activity.inspirationGrid.setVisibility(View.GONE);
			break;
		case 7: // 收藏不为空
			activity.emptyText.setVisibility(View.GONE);
			activity.currentView.setVisibility(View.VISIBLE);
			break;
		case 12: // 删除选中的锦囊
			activity.setEditMode(false);
			activity.setDeleteBtnVisibility(false);
			for (int i = activity.packages.size() - 1; i >= 0; i--) {
				if (((ProductDetail) activity.packages.get(i)).isChecked()) {
					activity.packages.remove(i);
				}
			}
			if (activity.packageAdapter != null) {
				activity.packageAdapter
						.updateList(activity.packages);
				if (activity.packageAdapter.rowCount > 2)
					activity.packageAdapter
							.rowCount += 3;
				activity.packageAdapter
						.notifyDataSetChanged();
			}
			activity.editText.setVisibility(View.VISIBLE);
			activity.doneText.setVisibility(View.GONE);
			activity.editBar.setVisibility(View.GONE);
			activity.onItemsDeleted();
			break;

		case 301: // 显示缓存的商品并重新加载
			if (!activity.titleBarHelper.isRefreshing()) {
				if (!activity.collectCache[0].isEmpty()) {
					activity
							.parseRefreshProducts(activity.collectCache[0]);
					if (activity.productAdapter == null) {
						activity.productAdapter = new GoodsAdapter(activity,
								activity, activity.products, "");
						activity.productGrid
								.setAdapter(activity.productAdapter);
					} else {
						activity.productAdapter
								.updateList(activity.products);
					}
				}
			}
			activity.loadProducts(false);
			break;
		case 302: // 显示缓存的锦囊并重新加载
			if (!activity.titleBarHelper.isRefreshing()) {
				if (!activity.inspirationCache[0].isEmpty()) {
					activity
							.parseRefreshPackageData(activity.inspirationCache[0]);
					activity.setPackageUnavailable(activity.packageList);
				}
			}
			activity.loadPackageList(false);
			break;
		case 303: // 显示缓存的灵感商品并重新加载
			if (!activity.titleBarHelper.isRefreshing()) {
				if (!activity.productCollectCache[0].isEmpty()) {
					activity
							.parseRefreshInspirationProductData(activity.productCollectCache[0]);
					activity.setInspirationUnavailable(activity.inspirationGrid);
				}
			}
			activity.loadInspirations(false);
			break;
		case 300: // 下拉刷新
			activity.setEditMode(false);
			activity.setDeleteBtnVisibility(false);
			if (activity.currentView == activity.productGrid) {
				activity.products.clear();
				if (activity.productAdapter != null) {
					activity.productAdapter
							.updateList(activity.products);
				}
				activity.loadProducts(true);
			} else if (activity.currentView == activity.packageList) {
				activity.loadPackageList(true);
			} else if (activity.currentView == activity.inspirationGrid) {
				if (activity.inspirationAdapter != null) {
					activity.inspirationAdapter
							.updateList(activity.inspirationProducts);
				}
				activity.loadInspirations(true);
			}
			activity.editText.setVisibility(View.VISIBLE);
			activity.doneText.setVisibility(View.GONE);
			activity.editBar.setVisibility(View.GONE);
			break;
		case 400:
			ToastUtil.showToast(activity, null,
					Toast.LENGTH_SHORT);
			break;
		case 1000:
			ToastUtil.showToast(activity, msg.obj.toString(),
					Toast.LENGTH_SHORT);
			break;
		case 1001: // 账号在其它地方登录，你已被迫下线
			UserSession.getInstance().logout(
					activity.getApplicationContext());
			msg.obj = "您的账号在其它地方登录，您已被迫下线";
			ToastUtil.showToast(activity.getApplicationContext(),
					"" + msg.obj, Toast.LENGTH_SHORT);
			break;
		case 101: // 删除选中的商品
			activity.setEditMode(false);
			activity.setDeleteBtnVisibility(false);
			if (activity.currentView == activity.productGrid) {
				for (int i = activity.products.size() - 1; i >= 0; i--) {
					if (activity.products.get(i).isChecked()) {
						activity.products.remove(i);
					}
				}
				if (activity.productAdapter != null)
					activity.productAdapter
							.updateList(activity.products);
			}
			activity.editText.setVisibility(View.VISIBLE);
			activity.doneText.setVisibility(View.GONE);
			activity.editBar.setVisibility(View.GONE);
			activity.onItemsDeleted();
			break;
		default:
			break;
		}
	}
}
