/*
 * Shows one browsing-history list picked by type. Types 0 and 1 fetch from the server on a new
 * thread and come back through ScanHistoryHandler, while type 2 reads local preferences at once.
 * Every path ends in show, which refills the one rows list the adapter was built on. load runs on
 * each onStart and again after each delete.
 */
package com.rallarix.mymall.fragmeng;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.activity.InformationInfoActivity;
import com.rallarix.mymall.activity.JinNangInfoActivity0;
import com.rallarix.mymall.activity.OtherWebviewActivity;
import com.rallarix.mymall.adapter.InformationAdapter;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.common.other.ScrollTabHolderFragment;
import com.rallarix.mymall.myview.PagerSlidingTabStrip;
import com.rallarix.mymall.session.RequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浏览记录的一页：type 0 看过的商品、1 看过的锦囊(取自服务器的浏览记录)、2 看过的资讯(本机 history_infomation)。
 * isChoose 时每条显示删除标记，点标记删除该条记录；标签上显示条数。
 */
public class ScanHistoryListFragment extends ScrollTabHolderFragment implements AdapterView.OnItemClickListener {
	public boolean isChoose;
	int type;
	ListView listView;
	TextView noFind;
	InformationAdapter adapter;
	PagerSlidingTabStrip pagerTab;
	final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
	/**
	 * Created while the fragment is constructed, so it delivers on that thread's looper, which the
	 * worker-thread requests rely on to reach the views.
	 */
	final Handler handler = new ScanHistoryHandler(this);

	public static Fragment newInstance(int position, int isRefresh, int type) {
		ScanHistoryListFragment f = new ScanHistoryListFragment();
		Bundle b = new Bundle();
		b.putInt("position", position);
		b.putInt("type", type);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// type must come from the arguments, so newInstance is the way to build this page.
		type = getArguments().getInt("type");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_men_center_sample_list1, container, false);
		listView = (ListView) view.findViewById(R.id.list);
		noFind = (TextView) view.findViewById(R.id.tv_noFind);
		// The adapter holds rows itself, so show changes the list's contents in place rather than
		// replacing it.
		adapter = new InformationAdapter(getActivity(), rows, handler);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reloads every time the page starts, so returning to it picks up new history.
		load();
	}

	public void setPagerTab(PagerSlidingTabStrip pagerTab) {
		this.pagerTab = pagerTab;
	}

	// 按 isChoose 显示或隐藏删除标记
	public void notifyData() {
		if (adapter != null) {
			adapter.setChooseMode(isChoose);
		}
	}

	void load() {
		String token = UserSession.getInstance().getToken();
		// Any type other than 0 and 2 falls to the package-history request.
		if (type == 2) {
			show(readInformationHistory());
		} else if (type == 0) {
			// Asks for 20 records from start 1; no further pages are fetched.
			new Thread(new RequestTask(handler, ScanHistoryHandler.LOADED, 0, false, "/user/histories", 0, "userToken", token,
					"mr", "20", "start", "1")).start();
		} else {
			new Thread(new RequestTask(handler, ScanHistoryHandler.LOADED, 0, false, "/inspirationhistory/findPackageHistory",
					0, "userToken", token, "favorteType", "2", "mr", "20", "start", "1")).start();
		}
	}

	/**
	 * 服务器上的浏览记录整理成列表行：商品(result 为记录数组)与锦囊(result.rows)各取编号、名称、图片和说明
	 */
	void showServerRows(String result) throws JSONException {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// Products come as a bare array, while package history wraps its array in a rows field.
		JSONArray array = type == 0 ? new JSONArray(result) : new JSONObject(result).getJSONArray("rows");
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			Map<String, String> row = new HashMap<String, String>();
			if (type == 0) {
				row.put("id", o.getString("id"));
				row.put("title", o.getString("productName"));
				row.put("imageUrl", o.getString("imageUrl"));
				// subTitle gets the currency sign for display, while price keeps the raw value for
				// the product page.
				row.put("subTitle", "￥" + o.getString("price"));
				row.put("price", o.getString("price"));
				row.put("platform", o.getString("platform"));
				row.put("webSite", UserSession.getInstance().getPlatformName(o.getString("platform")));
				row.put("url", o.getString("productUrl"));
			} else {
				row.put("id", o.getString("packageId"));
				row.put("title", o.getString("packageTitle"));
				row.put("imageUrl", o.getString("packageImage"));
				row.put("subTitle", o.getString("packageContent"));
			}
			list.add(row);
		}
		show(list);
	}

	void show(List<Map<String, String>> list) {
		// Clearing and refilling keeps the same list object, which the adapter reads.
		rows.clear();
		rows.addAll(list);
		adapter.notifyDataSetChanged();
		noFind.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
		if (pagerTab != null) {
			// The tab at index type shows only the count here.
			pagerTab.setTabText(type, String.valueOf(rows.size()));
		}
	}

	// 资讯页写下的浏览记录，最近看的在前；已删除的序号跳过
	private List<Map<String, String>> readInformationHistory() {
		SharedPreferences prefs = getActivity().getSharedPreferences("history_infomation", Context.MODE_PRIVATE);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// Counting down from size lists the newest slot first, and slots removed by delete have no
		// newsId and are skipped, so size 5 with slot 3 deleted yields 5, 4, 2, 1.
		for (int i = prefs.getInt("size", 0); i >= 1; i--) {
			String newsId = prefs.getString("newsId" + i, null);
			if (newsId != null) {
				Map<String, String> row = new HashMap<String, String>();
				// The slot number is kept so that delete can remove exactly this record's keys.
				row.put("index", String.valueOf(i));
				row.put("newsId", newsId);
				for (String key : new String[] { "title", "imageUrl", "subTitle", "webSite", "collectTime" }) {
					row.put(key, prefs.getString(key + i, ""));
				}
				list.add(row);
			}
		}
		return list;
	}

	void delete(Map<String, String> row) {
		String token = UserSession.getInstance().getToken();
		if (type == 0) {
			// Server deletes reply with 101, which the handler answers by calling load.
			new Thread(new RequestTask(handler, 101, 0, false, "/user/addhistory", 0, "userToken", token, "operation", "del",
					"id", row.get("id"))).start();
			return;
		} else if (type == 1) {
			new Thread(new RequestTask(handler, 101, 0, false, "/inspirationhistory/addhistory", 0, "userToken", token,
					"operation", "del", "favorteType", "2", "packageId", row.get("id"))).start();
			return;
		}
		String index = row.get("index");
		SharedPreferences.Editor editor = getActivity().getSharedPreferences("history_infomation", Context.MODE_PRIVATE)
				.edit();
		// All keys of the slot are removed but size stays the same, leaving a gap that
		// readInformationHistory skips.
		for (String key : new String[] { "newsId", "title", "imageUrl", "subTitle", "webSite", "collectTime", "ctype" }) {
			editor.remove(key + index);
		}
		editor.commit();
		// The local case reloads right away because nothing is pending on a server.
		load();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// In choose mode, taps only serve the delete marks, and positions beyond rows, such as a
		// footer, open nothing.
		if (isChoose || position >= rows.size()) {
			return;
		}
		Map<String, String> row = rows.get(position);
		Intent intent;
		// Each type opens its own screen with the extras that screen reads.
		if (type == 0) {
			intent = new Intent(getActivity(), OtherWebviewActivity.class);
			intent.putExtra("url", row.get("url"));
			intent.putExtra("platform", row.get("platform"));
			intent.putExtra("productId", row.get("id"));
			intent.putExtra("productName", row.get("title"));
			intent.putExtra("price", row.get("price"));
			intent.putExtra("imageUrl", row.get("imageUrl"));
			intent.putExtra("type", "2");
		} else if (type == 1) {
			intent = new Intent(getActivity(), JinNangInfoActivity0.class);
			intent.putExtra("id", row.get("id"));
			intent.putExtra("name", row.get("title"));
			intent.putExtra("type", "3");
		} else {
			intent = new Intent(getActivity(), InformationInfoActivity.class);
			intent.putExtra("informationId", row.get("newsId"));
			intent.putExtra("formType", "4");
		}
		startActivity(intent);
	}

	// 浏览记录页没有吸顶的头部，不需调整
	@Override
	public void adjustScroll(int scrollHeight) {
	}

	/**
	 * Scrolls are not passed on to any holder.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
	}
}
