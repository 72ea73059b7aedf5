/*
 * Base screen for keyword result lists. onCreate reads the keyword, sets up the list with a footer
 * that cannot be selected, and loads page 1. loadPage marks a load as running and calls the
 * subclass's load, whose result reaches showPage through KeywordResultHandler. showPage merges the
 * page, clears loading and uses the page size to decide whether more pages exist. onScroll asks
 * for the next page only when no load is running, the last page has not been seen, a first page
 * has arrived and the end of the list is on screen.
 */
package com.rallarix.mymall.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallarix.mymall.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 智慧搜索的按词结果页（资讯、店内搜索）共用的部分：标题栏显示搜索词，结果一页 20 条，
 * 滚到底加载下一页，没有结果时显示提示。子类取某一页（load）并说明怎样显示和打开一条结果。
 */
abstract class KeywordResultActivity extends MyBaseActivity implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	/**
	 * A page shorter than this marks the end; e.g. 20 results lead to another request, while 7
	 * stop loading.
	 */
	static final int PAGE_SIZE = 20;

	String keyword;
	final List<Map<String, String>> items = new ArrayList<Map<String, String>>();
	/**
	 * Last page shown; it stays 0 until page 1 arrives, so scrolling after a failed first load
	 * does not retry.
	 */
	int page;
	boolean loading;
	boolean lastPage;
	ListView listView;
	View emptyLayout;
	ProgressBar footerProgress;
	TextView footerText;
	BaseAdapter adapter;
	final Handler handler = new KeywordResultHandler(this);

	/** 界面带来搜索词的 extra 名 */
	abstract String keywordExtra();

	abstract BaseAdapter createAdapter();

	/** 取第 page 页，结果交给 handler（KeywordResultHandler） */
	abstract void load(int page);

	abstract void open(Map<String, String> item);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setStatusBarColor(R.color.colorPrimaryDark);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_result);
		keyword = getIntent().getStringExtra(keywordExtra());
		// A missing extra becomes an empty keyword, so the search box never receives null.
		if (keyword == null) {
			keyword = "";
		}
		findViewById(R.id.head_title_normal).setVisibility(View.GONE);
		findViewById(R.id.head_title_search).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.et_search)).setText(keyword);
		findViewById(R.id.ll_back).setOnClickListener(this);
		emptyLayout = findViewById(R.id.empty);
		emptyLayout.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.listview);
		View footerView = LayoutInflater.from(this).inflate(R.layout.mall_loading_small, null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.progressbar);
		footerText = (TextView) footerView.findViewById(R.id.season);
		footerText.setText("");
		footerView.setEnabled(false);
		// Added as not selectable so footer taps raise no item click; it is also added before
		// setAdapter.
		listView.addFooterView(footerView, null, false);
		adapter = createAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		loadPage(1);
	}

	final void loadPage(int page) {
		loading = true;
		load(page);
	}

	/** 一页结果：第一页换掉列表，以后的页接在后面；不满一页时不再加载 */
	final void showPage(List<Map<String, String>> list, int page) {
		if (page == 1) {
			items.clear();
		}
		items.addAll(list);
		this.page = page;
		// Exactly 20 results does not mark the last page, so one more request is made; if it comes
		// back empty, the end text then appears.
		lastPage = list.size() < PAGE_SIZE;
		loading = false;
		adapter.notifyDataSetChanged();
		emptyLayout.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
		footerProgress.setVisibility(lastPage ? View.GONE : View.VISIBLE);
		// The end text shows only when something is listed; an empty result shows emptyLayout
		// instead.
		footerText.setText(lastPage && !items.isEmpty() ? "以上是所有内容" : "");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_back) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions past items belong to the footer and are ignored.
		if (position < items.size()) {
			open(items.get(position));
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The end condition holds on every scroll callback; loading, set in loadPage, blocks a
		// second request until showPage or an error clears it.
		if (!loading && !lastPage && page > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadPage(page + 1);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops results already queued so showPage does not run after destruction.
		handler.removeCallbacksAndMessages(null);
	}
}
