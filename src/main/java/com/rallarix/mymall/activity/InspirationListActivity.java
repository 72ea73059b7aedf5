/*
 * Lists inspiration packages for a section or a special activity, depending on which intent extra
 * is present. Loading runs on worker threads, and results come back to InspirationListHandler. The
 * static helpers take the activity as an argument and change its fields. parseItems fills
 * packageList, refreshDisplay copies it into itemList and the adapter, and for section results a
 * label fetch fills pendingPage, which applyPendingPage shows in the drawer. onCreate first asks
 * HistoryStore for cached rows.
 */
package com.rallarix.mymall.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallarix.mymall.R;
import com.rallarix.mymall.adapter.CheckableItemAdapter;
import com.rallarix.mymall.adapter.ProductListAdapter2;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.LoadingDialog;
import com.rallarix.mymall.model.ProductDetail;
import com.rallarix.mymall.model.SessionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 板块（sectionId）或专题活动（activityId）下的锦囊列表。右侧抽屉列出这些锦囊的标签，选中一个标签只看
 * 带该标签的锦囊；上拉加载下一页；点击锦囊进入锦囊详情。
 */
public class InspirationListActivity extends MyBaseActivity implements View.OnClickListener {

	Handler handler = new InspirationListHandler(this);
	LoadingDialog loadingHelper;

	String sectionId;
	String activityId;
	// 最近一次取回的 rows：板块、标签筛选、专题活动
	String sectionRows = "";
	String lastSectionRows = "";
	String activityRows = "";
	// 当前锦囊的 id（逗号分隔），标签和按标签筛选都按它查询
	String packageIds = "";
	/**
	 * This is the token of the label chosen in the drawer, which LoadImageLabel uses to keep that
	 * label checked after labels are fetched again.
	 */
	String selectedSectionToken;

	/**
	 * This is the page of the current request. parseItems treats any value below 2 as a first page
	 * and replaces the list.
	 */
	int page = 1;
	int lastVisible;
	int visibleCount;
	/**
	 * loadSectionPage sets this, and parseItems clears it after a page is parsed.
	 */
	boolean loading;

	DrawerLayout drawerLayout;
	PullToRefreshListView refreshView;
	ListView listView;
	ListView labelListView;
	ProductListAdapter2 adapter;
	CheckableItemAdapter drawerAdapter;

	// packageList 是解析结果，itemList 是列表显示的锦囊
	ArrayList<ProductDetail> packageList = new ArrayList<ProductDetail>();
	ArrayList<ProductDetail> itemList = new ArrayList<ProductDetail>();
	// pendingPage 是新取回的标签，drawerItems 是抽屉显示的标签
	ArrayList<SessionInfo> pendingPage = new ArrayList<SessionInfo>();
	ArrayList<SessionInfo> drawerItems = new ArrayList<SessionInfo>();
	List<Map<String, Object>> cachedSectionItems = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> cachedActivityItems = new ArrayList<Map<String, Object>>();

	/**
	 * 解析锦囊列表：第一页替换，之后的页追加。板块的锦囊（labelRows 为 false）解析后再取它们的标签；
	 * 专题活动和按标签筛选的结果不改变抽屉里的标签。
	 */
	static void parseItems(InspirationListActivity activity, String json, boolean labelRows)
			throws JSONException {
		// For example, page 1 clears the list and adds 20 rows, and page 2 adds 20 more for 40 in
		// all.
		if (activity.page < 2) {
			activity.packageList.clear();
		}
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			String packageId = object.getString("packageId");
			// Titles may contain HTML, and Html.fromHtml turns them into plain text for display.
			String packageTitle = Html.fromHtml(object.getString("packageTitle")).toString();
			String packageImage = object.getString("packageImage");
			String packageType = object.getString("packageType");
			String favNum = object.getString("favNum");
			activity.packageList.add(new ProductDetail(packageId, packageTitle, favNum, packageImage,
					null, false, packageType));
		}
		activity.loading = false;
		if (!labelRows) {
			// Only section rows start a label fetch for the drawer, on a new thread each time.
			new Thread(new InspirationLabelRunnable(activity)).start();
		}
	}

	// 用解析结果刷新列表
	static void refreshDisplay(InspirationListActivity activity) {
		// The adapter holds itemList, not packageList, so parsing into packageList does not change
		// the screen until this copy runs.
		activity.itemList.clear();
		for (int i = 0; i < activity.packageList.size(); i++) {
			activity.itemList.add(activity.packageList.get(i));
		}
		// The adapter is created on the first refresh and reused after that.
		if (activity.adapter == null) {
			activity.adapter = new ProductListAdapter2(activity, activity.itemList, true, false, true,
					activity.handler);
			activity.listView.setAdapter(activity.adapter);
		} else {
			activity.adapter.setItems(activity.itemList);
			activity.adapter.notifyDataSetChanged();
		}
		// Ends the pull-from-end loading state once the rows are shown.
		activity.refreshView.onRefreshComplete();
	}

	// 用新取回的标签刷新抽屉
	static void applyPendingPage(InspirationListActivity activity, ArrayList<SessionInfo> labels) {
		// Copies the labels into drawerItems, the list the drawer adapter holds, then creates or
		// notifies that adapter the same way refreshDisplay does.
		activity.drawerItems.clear();
		for (int i = 0; i < labels.size(); i++) {
			activity.drawerItems.add(labels.get(i));
		}
		if (activity.drawerAdapter == null) {
			activity.drawerAdapter = new CheckableItemAdapter(activity, activity.drawerItems);
			activity.labelListView.setAdapter(activity.drawerAdapter);
		} else {
			activity.drawerAdapter.notifyDataSetChanged();
		}
	}

	// 加载专题活动的锦囊
	static void loadActivity(InspirationListActivity activity, int start, String activityId) {
		new Thread(new InspirationActivityFetchTask(activity, activityId, start)).start();
	}

	// 加载带某个标签的锦囊
	static void loadSection(InspirationListActivity activity, int start, String labelId) {
		// 结果以 lastSectionRows 交给 handler，清空 sectionRows 使 handler 按标签结果处理
		activity.sectionRows = "";
		activity.loadingHelper.show();
		new Thread(new LabelPackageLoader(activity, labelId, start)).start();
	}

	// 加载板块的一页锦囊
	final void loadSectionPage(int page) {
		// The flag is set before the thread starts and stays set until parseItems clears it.
		loading = true;
		loadingHelper.show();
		new Thread(new InspirationListFetchTask(this, page)).start();
	}

	// 解析标签
	final void inspirationLabelInfo(String json) throws JSONException {
		ArrayList<SessionInfo> labels = new ArrayList<SessionInfo>();
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			String labelName = Html.fromHtml(object.getString("labelName")).toString();
			labels.add(new SessionInfo(object.getString("labelId"), labelName, false));
		}
		// pendingPage is replaced only after every label has parsed, so an exception keeps the
		// previous labels. The drawer changes only when applyPendingPage is called.
		pendingPage = labels;
	}

	// 重新取回的标签里，已选中的标签保持选中
	final void LoadImageLabel(String json) {
		// Each new label is marked with setLoggedOut(true) exactly when its token equals
		// selectedSectionToken, so a label chosen before the refetch stays checked, and a null
		// selectedSectionToken marks none.
		for (int i = 0; i < pendingPage.size(); i++) {
			SessionInfo label = pendingPage.get(i);
			label.setLoggedOut(label.getToken().equals(selectedSectionToken));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_menu:
			drawerLayout.openDrawer(Gravity.RIGHT);
			break;
		case R.id.close_menu:
			drawerLayout.closeDrawers();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inspiration_list);

		sectionId = getIntent().getStringExtra("sectionId");
		activityId = getIntent().getStringExtra("activityId");
		loadingHelper = LoadingDialog.createDialog(this);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		refreshView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		labelListView = (ListView) findViewById(R.id.label_list);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_menu).setOnClickListener(this);
		findViewById(R.id.close_menu).setOnClickListener(this);

		// Rows live in the pull-to-refresh view's inner ListView.
		listView = refreshView.getRefreshableView();
		// 列表头部显示板块或专题的名称
		TextView header = new TextView(this);
		header.setText(getIntent().getStringExtra("name"));
		// The header is not selectable and takes position 0, which shifts every package row down
		// by one for click listeners.
		listView.addHeaderView(header, null, false);

		// Only pulling from the end is enabled, and its listener handles loading more.
		refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		refreshView.setOnRefreshListener(new InspirationLoadMoreListener(this));
		listView.setOnScrollListener(new InspirationScrollListener(this));
		listView.setOnItemClickListener(new InspirationItemClickListener2(this));
		labelListView.setOnItemClickListener(new InspirationDrawerItemClickListener(this));

		// 先显示缓存，handler 收到缓存后再从网络加载第一页
		if (activityId != null) {
			// The two cache lookups use different request codes, 300 for an activity and 303 for a
			// section, so the handler can tell which cache arrived.
			HistoryStore.startListTask(context, "ins_findactivity", handler, cachedActivityItems, 300);
		} else {
			HistoryStore.startListTask(context, "ins_select", handler, cachedSectionItems, 303);
		}
	}
}
