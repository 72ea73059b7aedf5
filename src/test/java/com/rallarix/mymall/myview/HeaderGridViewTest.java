package com.rallarix.mymall.myview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A footer of the collection grid takes a whole row after the items, the last row padded with blanks. */
@RunWith(RobolectricTestRunner.class)
public class HeaderGridViewTest {

	@Test
	public void footerFollowsTheItemsOnItsOwnRow() {
		Context context = RuntimeEnvironment.getApplication();
		HeaderGridView grid = new HeaderGridView(context);
		grid.setNumColumns(2);
		TextView footer = new TextView(context);
		grid.addFooterView(footer);
		grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new String[] { "a", "b", "c" }));

		ListAdapter adapter = grid.getAdapter();
		// three items, one blank to end their row, then the footer row of two cells
		assertEquals(6, adapter.getCount());
		assertFalse(adapter.isEnabled(3));
		assertFalse(adapter.isEnabled(4));
		assertSame(footer, ((ViewGroup) adapter.getView(4, null, grid)).getChildAt(0));
	}
}
