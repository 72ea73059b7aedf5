/*
 * Pauses the plan screen's ad pager auto-scroll while a finger is down and restarts it on move or
 * release.
 */
package com.rallarix.mymall.activity;

import android.view.MotionEvent;
import android.view.View;

final class PlanTouchListener implements View.OnTouchListener {
    private WonderfulPlanActivity activity;

    PlanTouchListener(WonderfulPlanActivity wonderfulPlanActivity) {
        activity = wonderfulPlanActivity;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
        case 0:
        	// down
            activity.adPager.stopAutoScroll();
            break;
        case 1:
        	// up
            activity.adPager.startAutoScroll();
            break;
        case 2:
        	// move
            activity.adPager.startAutoScroll();
            break;
        }
        // Returning false leaves the event unconsumed, so the touched view still gets its own
        // scrolling and clicks.
        return false;
    }
}
