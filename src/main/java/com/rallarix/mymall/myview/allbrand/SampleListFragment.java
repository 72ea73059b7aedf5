package com.rallarix.mymall.myview.allbrand;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.other.ScrollTabHolderFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 全部品牌页的一个分类标签页：该分类（按所选筛选分类缩小）的品牌，一页 20 个，滚到底加载下一页；
 * 每个品牌可关注或取消关注。
 */
public class SampleListFragment extends ScrollTabHolderFragment implements AbsListView.OnScrollListener {
	static final int PAGE_SIZE = 20;

	/** 已加载到的页，0 表示从第一页重新加载 */
	public int startBegin = 0;
	int position;
	int typeId;
	int categoryId = -1;
	int subCategoryId = -1;
	boolean loading;
	boolean lastPage;
	/** 筛选换过几次：旧筛选的页到达时已不再显示 */
	int filterChanges;
	List<Map<String, String>> brands = new ArrayList<Map<String, String>>();
	ListView listView;
	TextView emptyView;
	BrandFollowAdapter adapter;
	final Handler handler = new SampleListHandler(this);

	public static SampleListFragment newInstance(int position, int typeId) {
		SampleListFragment fragment = new SampleListFragment();
		// 第一页在 onCreate 之前就可能开始加载
		fragment.position = position;
		fragment.typeId = typeId;
		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putInt("typeId", typeId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		position = getArguments().getInt("position");
		typeId = getArguments().getInt("typeId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.f_allbrand_list, null);
		listView = (ListView) rootView.findViewById(R.id.lv_brands);
		emptyView = (TextView) rootView.findViewById(R.id.catgory_header);
		emptyView.setVisibility(startBegin > 0 && brands.isEmpty() ? View.VISIBLE : View.GONE);
		adapter = new BrandFollowAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnTouchListener(this);
		return rootView;
	}

	/** 按筛选分类加载下一页（startBegin 为 0 时是第一页） */
	public void getData(int categoryId, int subCategoryId) {
		this.categoryId = categoryId;
		this.subCategoryId = subCategoryId;
		if (loading || (startBegin > 0 && lastPage)) {
			return;
		}
		loading = true;
		new Thread(new BrandPageTask(this, startBegin + 1)).start();
	}

	/** 筛选或城市、主题变了：从第一页重新加载 */
	public void notifyData(int categoryId, int subCategoryId) {
		startBegin = 0;
		lastPage = false;
		filterChanges++;
		loading = false;
		getData(categoryId, subCategoryId);
	}

	// 标签页上方的品牌页头不随列表移动，列表不用让位
	@Override
	public void adjustScroll(int scrollHeight) {
	}

	/** 持有者转来的滚动：滚到最后一项时加载下一页 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,
			int pagePosition) {
		if (startBegin > 0 && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			getData(categoryId, subCategoryId);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollTabHolder != null) {
			mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, position);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
