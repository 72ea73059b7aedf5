/*
 * Forwards grid item clicks and long clicks to listeners held by the grid, shifting each position
 * past the header rows so callers count from the first adapter item.
 */
package com.rallarix.mymall.custom;

import android.view.View;
import android.widget.AdapterView;

final class HeaderFooterItemClickListener implements  AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
    private GridViewWithHeaderAndFooter grid;

    private HeaderFooterItemClickListener(GridViewWithHeaderAndFooter layout)
    {
        this.grid = layout;
    }

    HeaderFooterItemClickListener(GridViewWithHeaderAndFooter layout, byte unused)
    {
        this(layout);
    }
    
    @Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		if (grid.itemClickListener != null) {
            // Header rows fill getHeaderCount() times getColumnCount() positions: with 1 header
            // and 3 columns, raw position 5 becomes 2, while raw 0 to 2 turn negative and are
            // dropped.
            int pos = arg2 - grid.getHeaderCount() * grid.getColumnCount();
            if (pos >= 0) {
                grid.itemClickListener.onItemClick(arg0, arg1, pos, arg3);
            }
        }
	}
    
    @Override
	public final boolean onItemLongClick(AdapterView<?> arg0, View arg1,
			int arg2, long arg3) {
    	if (grid.itemLongClickListener != null) {
    		int position = arg2 - (grid.getHeaderCount() * grid.getColumnCount());
            if (position >= 0) {
                grid.itemLongClickListener.onItemLongClick(arg0, arg1, position, arg3);
            }
        }
    	
		// The long click is reported as consumed even when no listener is set or a header cell was
		// pressed.
		return true;
	}
}
