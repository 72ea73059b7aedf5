/*
 * Touch listener for ChangePassActivity that turns the cursor back on in both the old-password and
 * new-password fields whenever its view is touched.
 */
package com.rallarix.mymall.activity;

import android.view.MotionEvent;
import android.view.View;

final class ChangePassCursorTouchListener implements View.OnTouchListener {
    private ChangePassActivity activity;

    ChangePassCursorTouchListener(ChangePassActivity activity) {
        this.activity = activity;
    }

    @Override public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        activity.oldPassEdit.setCursorVisible(true);
        activity.newPassEdit.setCursorVisible(true);
        // Returning false leaves the touch unconsumed, so the field still takes focus and editing
        // goes on as normal.
        return false;
    }
}
