/*
 * Drives a RecyclerView of brand products laid out in a staggered grid, using two view types.
 * Product cells are built from the product maps, and an optional footer view is supplied by the
 * caller. Each product cell binds its name, price and image, and on click opens the product
 * through SearchResultAdapter.openProduct. setData only swaps the list, so the caller must notify
 * the change.
 */
package com.rallarix.mymall.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.activity.FamousBrandHandler;
import com.rallarix.mymall.activity.FamousBrandImageActivity;
import com.rallarix.mymall.common.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 品牌页的商品瀑布流：每件商品的图片、名称和价格，点开商品网页；最后一格是整行的页脚（加载提示）。
 */
public final class FamousBrandProductAdapter extends RecyclerView.Adapter<FamousBrandProductAdapter.Holder> {
	private static final int PRODUCT = 0;
	private static final int FOOTER = 1;

	private FamousBrandImageActivity activity;
	private List<Map<String, Object>> products;
	private FamousBrandHandler handler;
	private Map<String, Object> params = new HashMap<String, Object>();
	private View footerView;
	private ImageLoader imageLoader;

	public FamousBrandProductAdapter(FamousBrandImageActivity activity, List<Map<String, Object>> products,
			FamousBrandHandler handler) {
		this.activity = activity;
		this.products = products;
		this.handler = handler;
		imageLoader = new ImageLoader(activity);
	}

	public final void setData(List<Map<String, Object>> products) {
		this.products = products;
	}

	/** 当前的筛选条件 */
	public final void setParams(Map<String, Object> params) {
		this.params = params;
	}

	public final void setFooterView(View footerView) {
		this.footerView = footerView;
	}

	@Override
	public final int getItemCount() {
		// The footer cell counts only after setFooterView. Example: 10 products plus a footer give
		// 11 items, and position 10 is the footer.
		return products.size() + (footerView == null ? 0 : 1);
	}

	@Override
	public final int getItemViewType(int position) {
		return position < products.size() ? PRODUCT : FOOTER;
	}

	@Override
	public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The same footerView instance is wrapped every time. Full span makes it stretch across
		// every column of the staggered grid.
		if (viewType == FOOTER) {
			StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.setFullSpan(true);
			footerView.setLayoutParams(lp);
			return new Holder(footerView);
		}
		return new Holder(LayoutInflater.from(activity).inflate(R.layout.smart_grid_item, parent, false));
	}

	@Override
	public final void onBindViewHolder(Holder holder, int position) {
		// The footer has no data to bind.
		if (getItemViewType(position) == FOOTER) {
			return;
		}
		// final so the click listener can capture the map for this position.
		final Map<String, Object> product = products.get(position);
		holder.name.setText(String.valueOf(product.get("productName")));
		holder.price.setText(String.valueOf(product.get("price")));
		imageLoader.displayImage(String.valueOf(product.get("imageUrl")), holder.image);
		// Set on every bind so a recycled holder opens the product it now shows.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SearchResultAdapter.openProduct(activity, product);
			}
		});
	}

	/**
	 * Looks up the three views once per created cell. Footer holders are never bound, so these
	 * fields are used only for product cells.
	 */
	static final class Holder extends RecyclerView.ViewHolder {
		ImageView image;
		TextView name;
		TextView price;

		Holder(View view) {
			super(view);
			image = (ImageView) view.findViewById(R.id.img);
			name = (TextView) view.findViewById(R.id.name);
			price = (TextView) view.findViewById(R.id.price);
		}
	}
}
