/*
 * Turns the list's header events into background work. Opening starts a RefreshTask and closing
 * starts a LoadMoreTask, each on a new thread, and each task checks the activity's loading flag
 * before doing any work.
 */
package com.rallarix.mymall.activity;

import com.rallarix.mymall.custom.StickyStateListener;

final class ProductPullRefreshListener implements StickyStateListener {

    final MainActivity activity;

    ProductPullRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onHeaderOpen() {
        Thread thread = new Thread(new RefreshTask(this));
        thread.start();
    }

    @Override
    public final void onHeaderClose() {
        Thread thread = new Thread(new LoadMoreTask(this));
        thread.start();
    }

}
