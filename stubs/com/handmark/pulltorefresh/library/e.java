// Stand-in for PullToRefresh's OnRefreshListener (obfuscated name): called when a pull is released.
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface e<V extends View> {
	void a(PullToRefreshBase<V> refreshView);
}
