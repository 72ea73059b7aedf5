/*
 * Backs three lists with one adapter. The constructor used decides which fields are set. getCount,
 * getItem and getView pick their branch by testing entries and attentionActivity for null. Group
 * rows are inflated anew for each call and reuse grid adapters kept on the activity. Product rows
 * and category rows recycle convertView. Product data is read live from brandActivity.productList,
 * so the adapter must be notified after that list changes.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.ImageLoader;
import com.rallarix.mymall.model.BrandEntry;
import com.rallarix.mymall.model.ProductDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 两个界面的列表适配器：
 * BrandAttentionActivity 的品牌搜索结果，每行一个分组（标题和该组品牌的宫格）；
 * MyMainBrandActivity 的资讯商品列表（productList），每行图片、名称和价格；
 * BrandChooseActivity 的一级或二级分类（BrandEntry），每行分类名，选中的一行着色。
 */
final class BrandListAdapter extends BaseAdapter {
	private Context context;
	private BrandAttentionActivity attentionActivity;
	private ArrayList<List<ProductDetail>> groups;
	private ArrayList<String> titles;
	private MyMainBrandActivity brandActivity;
	private ImageLoader imageLoader;
	private ArrayList<BrandEntry> entries;

	BrandListAdapter(BrandAttentionActivity activity, Context context,
			ArrayList<List<ProductDetail>> groups, ArrayList<String> titles) {
		this.attentionActivity = activity;
		this.context = context;
		this.groups = groups;
		this.titles = titles;
	}

	/** 调用处把界面本身作为第一和第三个参数 */
	BrandListAdapter(MyMainBrandActivity activity, Context context, MyMainBrandActivity owner) {
		this.brandActivity = owner;
		this.context = context;
		// Only the product branch of getView uses the image loader, and only this constructor
		// creates it.
		this.imageLoader = new ImageLoader(context);
	}

	BrandListAdapter(BrandChooseActivity activity, ArrayList<BrandEntry> entries) {
		this.context = activity;
		this.entries = entries;
	}

	@Override
	public final int getCount() {
		if (entries != null) {
			return entries.size();
		}
		// entries is checked first because the category constructor sets neither attentionActivity
		// nor brandActivity. Without that check this line would dereference a null brandActivity.
		return attentionActivity != null ? groups.size() : brandActivity.productList.size();
	}

	@Override
	public final Object getItem(int position) {
		if (entries != null) {
			return entries.get(position);
		}
		return attentionActivity != null ? groups.get(position) : brandActivity.productList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (attentionActivity != null) {
			return getGroupView(position);
		}
		if (entries != null) {
			return getEntryView(position, convertView);
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.smart_list_item, null);
		}
		// 占位行（type 99、1）的各项都是空串，显示为空行
		Map<String, Object> product = brandActivity.productList.get(position);
		((TextView) convertView.findViewById(R.id.list_title)).setText(String.valueOf(product.get("name")));
		((TextView) convertView.findViewById(R.id.list_price)).setText(String.valueOf(product.get("price")));
		imageLoader.displayImage(String.valueOf(product.get("imageUrl")),
				(ImageView) convertView.findViewById(R.id.img));
		return convertView;
	}

	private View getEntryView(int position, View convertView) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.choose, null);
		}
		BrandEntry entry = entries.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		name.setText(entry.getTitle());
		name.setSelected(entry.isSelect());
		// Both the selected state and the background are set on every call, so a recycled row
		// never keeps the look of the entry it showed before.
		convertView.setBackgroundColor(entry.isSelect() ? 0xFFFFFFFF : 0xFFF2F2F2);
		return convertView;
	}

	private View getGroupView(int position) {
		// convertView is ignored here, so each group row is inflated fresh and its grid is rebound
		// every time the row is shown.
		View row = LayoutInflater.from(context).inflate(R.layout.brand_attention_item2, null);
		((TextView) row.findViewById(R.id.list_title)).setText(titles.get(position));
		// 每组一个宫格适配器，保留到下次搜索前界面把它们清空
		while (attentionActivity.gridAdapters.size() <= position) {
			// Adapters are created lazily in position order. If position 2 is requested with none
			// stored, adapters for groups 0, 1 and 2 are all created. Each one wraps a copy of its
			// group, so later changes to groups do not reach an existing grid.
			attentionActivity.gridAdapters.add(new BrandGridAdapter(attentionActivity,
					new ArrayList<ProductDetail>(groups.get(attentionActivity.gridAdapters.size()))));
		}
		GridView grid = (GridView) row.findViewById(R.id.brand_gridview);
		grid.setAdapter(attentionActivity.gridAdapters.get(position));
		grid.setOnItemClickListener(new BrandGridItemClickListener(attentionActivity));
		return row;
	}
}
