/*
 * Lets subclasses supply plain item views while the cover flow receives wrapper views; on
 * recycling it reuses the wrapper and hands its one child back to the subclass.
 */
package com.rallarix.mymall.custom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * FancyCoverFlow 的 adapter：每一项由 getCoverFlowItem 给出，包在 FancyCoverFlowItemWrapper 里
 * (FancyCoverFlow 只认这种子项)，复用时取回包着的那个 view
 */
public abstract class CoverFlowAdapter extends BaseAdapter {

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FancyCoverFlowItemWrapper wrapper;
		View reusableView = null;
		if (convertView instanceof FancyCoverFlowItemWrapper) {
			wrapper = (FancyCoverFlowItemWrapper) convertView;
			reusableView = wrapper.getChildAt(0);
			// Detaching the old child first lets the subclass return it again, because adding a
			// view that still has a parent throws.
			wrapper.removeAllViews();
		} else {
			wrapper = new FancyCoverFlowItemWrapper(parent.getContext());
		}
		wrapper.addView(getCoverFlowItem(position, reusableView, parent));
		return wrapper;
	}

	public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);
}
