// Stand-in for PullToRefresh's OnRefreshListener2 (obfuscated name): a() after a pull down from the
// start, b() after a pull up from the end.
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface f<V extends View> {
	void a();

	void b();
}
