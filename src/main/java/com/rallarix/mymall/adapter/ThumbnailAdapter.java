/*
 * Shows ItemInfo entries as fixed-size square thumbnails and passes each item's name to
 * ImageLoader as the image source. The square size comes from the constructor in pixels, because
 * layout params use pixels. It is applied to the container once per inflated view. Views are
 * reused through a ThumbnailHolder tag.
 */
package com.rallarix.mymall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.android.pushservice.a.b.c;
import com.rallarix.mymall.R;
import com.rallarix.mymall.common.ImageLoader;
import com.rallarix.mymall.model.ItemInfo;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public final class ThumbnailAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ItemInfo> items;
	private ImageLoader imageLoader;
	private int imageSize;

	public ThumbnailAdapter(final Context context,
			final ArrayList<ItemInfo> items, final int imageSize) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
		new BitmapUtils(context);
		this.imageSize = imageSize;
		imageLoader = new ImageLoader(context);
	}
	
	public final void setItems(final ArrayList<ItemInfo> items) {
		// Does not notify; call notifyDataSetChanged after replacing the list.
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View view,
			final ViewGroup parent) {
		ThumbnailHolder holder = null;

		if (view == null) {
			holder = new ThumbnailHolder();
			view = inflater.inflate(
					R.layout.item_thumbnail, null);
			holder.container = (RelativeLayout) view
					.findViewById(R.id.rl_thumbnail_buttoncontainer);
			holder.image = (ImageView) view
					.findViewById(R.id.button_button_itemthumbnail);
			// 设置容器的尺寸
			final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.container
					.getLayoutParams();
			// Sizing only at inflation is enough, because imageSize is set only in the
			// constructor.
			params.width = imageSize;
			params.height = imageSize;
			// CENTER_INSIDE shrinks the image to fit the square without cropping.
			holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			holder.container.setLayoutParams(params);
			view.setTag(holder);// 封装数据
		} else {
			holder = (ThumbnailHolder) view.getTag();
		}
		final String string = items.get(position).getName();
		// Resets to the default picture first, so a recycled view starts from it and not from the
		// previous item's image.
		holder.image.setImageResource(R.drawable.button_default_y);
		imageLoader.displayImage(string,
				holder.image, c.dpToPx(context, 10),
				c.dpToPx(context, 60), c.dpToPx(context, 60));
		return view;
	}

}
