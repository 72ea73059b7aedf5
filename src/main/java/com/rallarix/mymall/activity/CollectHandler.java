/*
 * Applies UI updates for the collection screen as messages arrive, reading and changing the
 * MyCollectActivity fields that the loaders and click listeners also use. PackageLoader and
 * InspirationLoader post 1 after page 1 or any page beyond 2, post 3 or 5 after page 2, and post
 * 1000 with the server's message on failure. Senders of the other codes are not in these files.
 * The delete and pull-refresh cases end editing the same way: they clear editing and allSelected,
 * hide the done text and edit bar, and show the edit text again, so the list and toolbar stay in
 * step.
 */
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
			// The GoodsAdapter is built only on first display; after that only its items are
			// swapped, so the grid keeps one adapter for its lifetime.
			if (activity.productAdapter == null) {
				activity.productAdapter = new GoodsAdapter(activity, activity,
						activity.products, "");
				activity.productGrid.setAdapter(activity.productAdapter);
			} else {
				activity.productAdapter.replaceItems(activity.products);
			}
			break;
		case 1: // 显示当前列表，包括刷新显示和加载更多时的显示
			// The saved scroll position of the current tab is restored before its data is
			// refreshed; if currentView matches none of the three views, nothing changes.
			if (activity.currentView == activity.productGrid) {
				activity.productGrid.setSelection(activity.lastVisibleIndexProduct);
				if (activity.productAdapter == null) {
					activity.productAdapter = new GoodsAdapter(activity,
							activity, activity.products, "");
					activity.productGrid
							.setAdapter(activity.productAdapter);
				} else {
					activity.productAdapter
							.replaceItems(activity.products);
				}
			} else if (activity.currentView == activity.packageList) {
				activity.packageList
						.setSelection(activity.lastVisibleIndexPackage);
				activity.refreshPackageList(activity.packageList);
			} else if (activity.currentView == activity.inspirationGrid) {
				activity.inspirationGrid
						.setSelection(activity.lastVisibleIndexInspiration);
				activity.refreshInspirationGrid();
			}
			break;
		case 3: // 灵感收藏中的商品信息列表加载完毕
			activity.refreshInspirationGrid();
			break;
		case 4: // 删除选中的灵感商品
			activity.editing = false;
			activity.allSelected = false;
			// The list is walked from the end so a removal never shifts an entry still to be
			// checked. Going forward over two selected items A and B would remove A at index 0,
			// move B to index 0, then step to index 1 and keep B.
			for (int i = activity.inspirationProducts.size() - 1; i >= 0; i--) {
				if (activity.inspirationProducts.get(i).isSelected()) {
					activity.inspirationProducts.remove(i);
				}
			}
			if (activity.inspirationAdapter != null) {
				activity.inspirationAdapter.replaceItems(activity.inspirationProducts);
			}
			activity.editText.setVisibility(View.VISIBLE);
			activity.doneText.setVisibility(View.GONE);
			activity.editBar.setVisibility(View.GONE);
			activity.reloadCurrentTab();
			break;
		case 5: // 锦囊列表加载完毕
			activity.refreshPackageList(activity.packageList);
			break;
		case 6: // 收藏为空
			activity.emptyText.setVisibility(View.VISIBLE);
			activity.productGrid.setVisibility(View.GONE);
			activity.packageList.setVisibility(View.GONE);
			activity.inspirationGrid.setVisibility(View.GONE);
			break;
		case 7: // 收藏不为空
			activity.emptyText.setVisibility(View.GONE);
			// Only the current tab's view is shown, so case 6 followed by case 7 leaves just one
			// list visible.
			activity.currentView.setVisibility(View.VISIBLE);
			break;
		case 12: // 删除选中的锦囊
			activity.editing = false;
			activity.allSelected = false;
			for (int i = activity.packages.size() - 1; i >= 0; i--) {
				if (((ProductDetail) activity.packages.get(i)).isChecked()) {
					activity.packages.remove(i);
				}
			}
			if (activity.packageAdapter != null) {
				activity.packageAdapter
						.setItems(activity.packages);
				// This is the same lastPosition adjustment PackageItemClickListener makes after
				// toggling a package, applied before notifyDataSetChanged redraws the list.
				if (activity.packageAdapter.lastPosition > 2)
					activity.packageAdapter
							.lastPosition += 3;
				activity.packageAdapter
						.notifyDataSetChanged();
			}
			activity.editText.setVisibility(View.VISIBLE);
			activity.doneText.setVisibility(View.GONE);
			activity.editBar.setVisibility(View.GONE);
			activity.reloadCurrentTab();
			break;

		case 301: // 显示缓存的商品并重新加载
			// Cached text is parsed and shown only when titleBarHelper reports no connection and
			// the first cache slot is not empty. The network load below runs either way, so
			// offline users see cached items before the request is tried.
			if (!activity.titleBarHelper.isOnline()) {
				if (!activity.collectCache[0].isEmpty()) {
					activity
							.parseProducts(activity.collectCache[0]);
					if (activity.productAdapter == null) {
						activity.productAdapter = new GoodsAdapter(activity,
								activity, activity.products, "");
						activity.productGrid
								.setAdapter(activity.productAdapter);
					} else {
						activity.productAdapter
								.replaceItems(activity.products);
					}
				}
			}
			activity.loadProducts(false);
			break;
		case 302: // 显示缓存的锦囊并重新加载
			if (!activity.titleBarHelper.isOnline()) {
				if (!activity.inspirationCache[0].isEmpty()) {
					activity
							.parsePackages(activity.inspirationCache[0]);
					activity.refreshPackageList(activity.packageList);
				}
			}
			activity.loadPackages(false);
			break;
		case 303: // 显示缓存的灵感商品并重新加载
			if (!activity.titleBarHelper.isOnline()) {
				if (!activity.productCollectCache[0].isEmpty()) {
					activity
							.parseInspirations(activity.productCollectCache[0]);
					activity.refreshInspirationGrid();
				}
			}
			activity.loadInspirations(false);
			break;
		case 300: // 下拉刷新
			activity.editing = false;
			activity.allSelected = false;
			// For the product tab, the list and adapter are emptied before the refresh load. The
			// package tab is reloaded as it is, and the inspiration tab only has its adapter items
			// set again from the current list.
			if (activity.currentView == activity.productGrid) {
				activity.products.clear();
				if (activity.productAdapter != null) {
					activity.productAdapter
							.replaceItems(activity.products);
				}
				activity.loadProducts(true);
			} else if (activity.currentView == activity.packageList) {
				activity.loadPackages(true);
			} else if (activity.currentView == activity.inspirationGrid) {
				if (activity.inspirationAdapter != null) {
					activity.inspirationAdapter
							.replaceItems(activity.inspirationProducts);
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
			// msg.obj must be non-null here; the loaders put the server's message string in it.
			ToastUtil.showToast(activity, msg.obj.toString(),
					Toast.LENGTH_SHORT);
			break;
		case 1001: // 账号在其它地方登录，你已被迫下线
			UserSession.getInstance().logout(
					activity.getApplicationContext());
			// The session is logged out first, then the fixed notice is written into msg.obj and
			// shown through the application context.
			msg.obj = "您的账号在其它地方登录，您已被迫下线";
			ToastUtil.showToast(activity.getApplicationContext(),
					"" + msg.obj, Toast.LENGTH_SHORT);
			break;
		case 101: // 删除选中的商品
			activity.editing = false;
			activity.allSelected = false;
			// Selected products are removed only when the product grid is the current tab; on any
			// other tab this case still ends editing and reloads.
			if (activity.currentView == activity.productGrid) {
				for (int i = activity.products.size() - 1; i >= 0; i--) {
					if (activity.products.get(i).isSelected()) {
						activity.products.remove(i);
					}
				}
				if (activity.productAdapter != null)
					activity.productAdapter
							.replaceItems(activity.products);
			}
			activity.editText.setVisibility(View.VISIBLE);
			activity.doneText.setVisibility(View.GONE);
			activity.editBar.setVisibility(View.GONE);
			activity.reloadCurrentTab();
			break;
		default:
			break;
		}
	}
}
