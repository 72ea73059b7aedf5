/*
 * Shows the orders recorded on this device as a two-line list built in code. On every onStart it
 * asks HistoryStore to load the orders and report to IndentManagerHandler, which fills orders and
 * refreshes the adapter.
 */
package com.rallarix.mymall.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.rallarix.mymall.analytics.HistoryStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 订单管理(通过手势密码后进入)：列出本机记下的淘宝/天猫成交订单(平台、商品号、价格、日期)
 */
public class IndentManagerActivity extends MyBaseActivity {
	/**
	 * The adapter holds this same list object, so it must be refilled in place and never replaced.
	 */
	final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
	SimpleAdapter adapter;
	TextView emptyText;
	final Handler handler = new IndentManagerHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = AccountManagerActivity.page(this, "订单管理");
		// This hint row sits above the list, and the handler hides it once at least one order is
		// present.
		emptyText = AccountManagerActivity.row(this, "暂无订单");
		root.addView(emptyText);
		ListView list = new ListView(this);
		adapter = new SimpleAdapter(this, orders, android.R.layout.simple_list_item_2, new String[] { "title", "orderDate" },
				new int[] { android.R.id.text1, android.R.id.text2 });
		list.setAdapter(adapter);
		root.addView(list);
		setContentView(root);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// This runs on every start, so coming back to the page reloads the orders, and a fresh
		// empty list is passed each time.
		HistoryStore.uploadOrderStatus(getApplicationContext(), handler, new ArrayList<Map<String, Object>>());
	}
}
