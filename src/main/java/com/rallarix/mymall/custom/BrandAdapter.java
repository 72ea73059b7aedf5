/*
 * Feeds the brand grid from a list of maps that the adapter edits in place, so the caller's list
 * sees every reorder and removal, and each change calls notifyDataSetChanged to redraw. The drag
 * grid drives it through the DragGridAdapter methods, and getView draws each cell from the edit
 * flag and the hidden position.
 */
package com.rallarix.mymall.custom;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * 我的品牌宫格（MyBrandInfoActivity）：品牌图（imageUrl）和名称（name），编辑状态显示删除标记。
 * BrandDragGridView 拖动时隐藏被拖的格（setHiddenPosition）、交换位置（reorderItems），删除时 removeItem。
 */
public final class BrandAdapter extends BaseAdapter implements DragGridAdapter {
	private Context context;
	private List<HashMap<String, Object>> brands;
	private ImageLoader imageLoader;
	private boolean editMode = false;
	private int hiddenPosition = -1;

	public BrandAdapter(Context context, Handler handler, List<HashMap<String, Object>> brands) {
		this.context = context;
		this.brands = brands;
		imageLoader = new ImageLoader(context);
	}

	public final void setEditMode(boolean editMode) {
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	public final void reorderItems(int from, int to) {
		// Remove then insert shifts the cells in between: moving from 0 to 2 in [A,B,C,D] gives
		// [B,C,A,D]. Both indexes must be in range, with to counted after the removal.
		brands.add(to, brands.remove(from));
		notifyDataSetChanged();
	}

	public final void setHiddenPosition(int position) {
		hiddenPosition = position;
		notifyDataSetChanged();
	}

	public final void removeItem(int position) {
		brands.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return brands.size();
	}

	@Override
	public final Object getItem(int position) {
		return brands.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are positions, so an item's id changes when it is moved or an earlier item is
		// removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells come back as they were left, so every field below is set on each call,
		// including visibility left over from a hidden cell.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.search_brand_item, null);
		}
		HashMap<String, Object> brand = brands.get(position);
		((TextView) convertView.findViewById(R.id.grid_title)).setText(String.valueOf(brand.get("name")));
		imageLoader.displayImage(String.valueOf(brand.get("imageUrl")),
				(ImageView) convertView.findViewById(R.id.grid_img));
		convertView.findViewById(R.id.delete_markView).setVisibility(editMode ? View.VISIBLE : View.GONE);
		convertView.setVisibility(position == hiddenPosition ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}
}
