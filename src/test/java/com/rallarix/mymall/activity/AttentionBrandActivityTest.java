/*
 * Walks a signed-in member through the followed-brands grid. The grid starts with only its add
 * tile, and the test opens the brand picker from that tile and follows two brands there. Coming
 * back, it expects those brands ahead of the add tile. It then long-presses to show the delete
 * button, deletes the first brand and comes back again to check that the other brand moved up.
 * Each return goes through comeBack, which restarts the grid and waits for the expected item
 * count.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.rallarix.mymall.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AttentionBrandActivityTest {

	@Rule
	public final TestRule session = Member.session();

	/** Back on the grid: it loads the followed brands again. */
	private static void comeBack(ActivityController<AttentionBrandActivity> grid, int count) {
		// Pause, stop, restart and resume replay what happens when the user returns from another
		// screen.
		grid.pause().stop().restart().resume();
		// Both the item count and a hidden loading dialog are required before the caller reads
		// brandItems.
		BackgroundWork.until(() -> grid.get().brandItems.size() == count && !grid.get().loadingDialog.isShowing());
	}

	@Test
	public void brandsFollowedThroughBrowsingFillTheGridAndALongPressDeletesOne() throws Exception {
		Member.signIn("13621000051", "pass-51");
		ActivityController<AttentionBrandActivity> controller = Robolectric.buildActivity(AttentionBrandActivity.class).setup();
		AttentionBrandActivity mine = controller.get();
		// A user who follows nothing sees a single item, the add tile, so the tap at position 0
		// below opens the picker from it.
		BackgroundWork.until(() -> mine.brandItems.size() == 1 && !mine.loadingDialog.isShowing());
		GridView grid = mine.findViewById(R.id.brand_gridview);
		grid.performItemClick(null, 0, 0);
		Intent add = shadowOf(mine).getNextStartedActivity();
		BrandAttentionActivity brands = Robolectric.buildActivity(BrandAttentionActivity.class, add).setup().get();
		BackgroundWork.until(() -> brands.displayedBrands.size() == 2);
		BrandAttentionActivityTest.follow(brands, 0, true);
		BrandAttentionActivityTest.follow(brands, 1, true);
		// Two followed brands plus the add tile make three items, and index 2 is the add tile,
		// whose subtitle the next line checks.
		comeBack(controller, 3);
		assertEquals("添加品牌", mine.brandItems.get(2).getSubtitle());

		// The long-click listener is called directly with a null view, so the delete button is
		// then checked on a row view built fresh from the adapter.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		View delete = mine.brandAdapter.getView(0, null, grid).findViewById(R.id.btn_attentionbrand_delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		// Deleting position 0 should leave the brand now at position 1 as the only brand, at index
		// 0 after the reload.
		String kept = mine.brandItems.get(1).getSubtitle();
		delete.performClick();
		// The toast text 删除成功 confirms the delete before the grid is reloaded.
		BackgroundWork.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		comeBack(controller, 2);
		assertEquals(kept, mine.brandItems.get(0).getSubtitle());
	}
}
