/*
 * Keyword search results inside a shop, built on KeywordResultActivity. The keyword comes from the
 * "searchword" extra, each page is fetched by ShopSearchTask on its own thread, and
 * SearchResultAdapter draws the rows and opens a tapped product.
 */
package com.rallarix.mymall.activity;

import android.widget.BaseAdapter;

import com.rallarix.mymall.adapter.SearchResultAdapter;

import java.util.Map;

/**
 * 店内搜索结果：按搜索词（searchword）找到的商品（/search/searchWisdom），每件图片、名称、价格，点开商品网页。
 */
public class MyShopSearchActivity extends KeywordResultActivity {

	@Override
	String keywordExtra() {
		return "searchword";
	}

	@Override
	BaseAdapter createAdapter() {
		return new SearchResultAdapter(this, items);
	}

	/**
	 * Each call starts a new thread, so this method itself does not stop overlapping page loads.
	 */
	@Override
	void load(int page) {
		new Thread(new ShopSearchTask(this, page)).start();
	}

	@Override
	void open(Map<String, String> item) {
		SearchResultAdapter.openProduct(this, item);
	}
}
