/*
 * Hosts a brand browser made of a ViewPager with one list fragment per entry in allBrands, a
 * sliding tab strip over it, and a hidden panel with a letter index and a sticky-header list of
 * recent and hot brands. onCreate binds the views and listeners and starts several background
 * loader threads. The static initPager rebuilds the pager from allBrands, and rebuildStickyList
 * rebuilds the panel list from recentBrands and hotBrands. The pager adapter records every
 * fragment it creates in fragmentsByPosition. The page-change, scroll and refreshIfChanged paths
 * read that map to keep header offsets in step and to make the current fragment load with
 * categoryId and subCategoryId.
 */
package com.rallarix.mymall.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.atoz.demo.pinyin.AssortView;
import com.rallarix.mymall.common.atoz.stickylistheaders.OnHeaderClickListener;
import com.rallarix.mymall.common.atoz.stickylistheaders.OnStickyHeaderChangedListener;
import com.rallarix.mymall.common.atoz.stickylistheaders.OnStickyHeaderOffsetChangedListener;
import com.rallarix.mymall.common.atoz.stickylistheaders.StickyListHeadersListView;
import com.rallarix.mymall.common.atoz.stickylistheaders.sample.StickyHeaderAdapter;
import com.rallarix.mymall.common.other.ActionMenu;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.model.InspirationItem;
import com.rallarix.mymall.myview.OptionDialogBuilder;
import com.rallarix.mymall.myview.PagerSlidingTabStrip;
import com.rallarix.mymall.myview.allbrand.SampleListFragment;
import com.rallarix.mymall.common.other.ScrollTabHolder;
import com.rallarix.mymall.common.other.ScrollTabHolderFragment;
import com.rallarix.mymall.common.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own listener for clicks, page changes, list touches and sticky headers, and
 * is the ScrollTabHolder handed to every page fragment; the list item, header and touch callbacks
 * below do nothing.
 */
@SuppressLint({ "NewApi", "HandlerLeak" })
public class AllBrandActivity20 extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, OnHeaderClickListener,
		OnStickyHeaderChangedListener, OnStickyHeaderOffsetChangedListener,ScrollTabHolder{

	
	// Set to the newly created activity in onCreate.
	public static AllBrandActivity20 instance = null;
	// True below API 11, where View.getTranslationY is unavailable; the page callbacks then pass
	// the full header height instead of its translated bottom edge.
	private static boolean isLegacyDevice = Integer.valueOf(Build.VERSION.SDK_INT).intValue() < 11;
	
	/**本地画面组件*/
	private RelativeLayout searchBarLayout;
	private ImageView backIcon;
	private TextView searchText;
	private EditText searchInput;
	private EditText panelSearchInput;
	private TextView panelSearchHint;
	private AssortView assortView;
	private TextView filterButton;
    private TextView listToggleButton;
	
	/**画面变量*/
	private String lastChannel;//上次的渠道
	// Updated only in onPageSelected; refreshIfChanged uses it as the key of the fragment to
	// reload.
	int currentIndex = 0;//当前显示的界面index
	
	/**变量**/
	protected int categoryId = -1; // 大分类 id
	protected int subCategoryId = -1; // 小分类 id
	private ActionMenu searchBar;
	protected OptionDialogBuilder popup;
	// Snapshot of ApiClient.themeVersion taken in onCreate; a different value later means the
	// theme changed.
	private int lastThemeId;
	
	/**变量：总管理*/
	public  SparseArrayCompat<ScrollTabHolder> fragmentsByPosition;//所有tab页
	public final AllBrandHandler handler = new AllBrandHandler(this);//更新画面的handler
	
	//滑动相关
	private View searchPanel;
	StickyHeaderAdapter stickyAdapter;
	private View headerView;
	SwipeRefreshLayout swipeRefresh;
	PagerSlidingTabStrip tabStrip;
	ViewPager viewPager;
	StickyListHeadersListView stickyListView;
	int selectedPage;
	private int headerHeight;
	PagerAdapter pagerAdapter;
	
	
	
	/**本地ArrayList成员*/
	//大字母搜索相关
	ArrayList<Map<String, String>> hotBrands = new ArrayList<Map<String, String>>();
	ArrayList<InspirationItem> displayedBrands = new ArrayList<InspirationItem>();
	ArrayList<InspirationItem> allBrands = new ArrayList<InspirationItem>();
	List<Map<String, Object>> brandMaps = new ArrayList<Map<String, Object>>();
	private ArrayList<Map<String, String>> combinedBrands = new ArrayList<Map<String, String>>();
	private ArrayList<String> brandNames = new ArrayList<String>();
	ArrayList<Map<String, String>> recentBrands = new ArrayList<Map<String, String>>();

	///////////////函数部//////////////////

	/*用全部品牌分类重建tab页*/
	static void initPager(AllBrandActivity20 activity) {
		activity.displayedBrands.clear();
		for (int i = 0; i < activity.allBrands.size(); i++) {
			activity.displayedBrands.add(activity.allBrands.get(i));
		}
		activity.viewPager.setOffscreenPageLimit(activity.displayedBrands.size());
		activity.pagerAdapter = new PagerAdapter(activity, activity.getSupportFragmentManager());
		activity.pagerAdapter.setScrollTabHolder(activity);
		activity.viewPager.setAdapter(activity.pagerAdapter);
		activity.tabStrip.setViewPager(activity.viewPager);
		activity.tabStrip.setOnPageChangeListener(activity);
		activity.selectedPage = 0;
	}

	/*刷新一下页面*/
	public final void refreshIfChanged(){
		// 主题有变化或者频道有变化则更新界面
		if (lastThemeId != ApiClient.themeVersion) {
			lastThemeId = ApiClient.themeVersion;
			SampleListFragment list=(SampleListFragment)fragmentsByPosition.get(currentIndex);
			list.notifyData(categoryId, subCategoryId);
		}
		if (!lastChannel.equals(UserSession.getInstance().getChannel())) {
			lastChannel = UserSession.getInstance().getChannel();
			SampleListFragment list=(SampleListFragment)fragmentsByPosition.get(currentIndex);
			list.notifyData(categoryId, subCategoryId);
		}
	}

	// Offsets sent to the activity as a ScrollTabHolder are ignored.
	@Override
	public void adjustScroll(int paramInt) {
		
	}


///////////////Event部//////////////////
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_back:
			 searchBar.open();
			break;
		case R.id.bar_search_text:
			Intent it2 = new Intent();
			it2.setClass(getApplicationContext(), BrandSearchActivity20.class);
			startActivity(it2);
			break;
		case R.id.brand_filter_button:
			if (brandMaps == null || brandMaps.size() == 0) {
				loadBrands(true);
				break;
			} else {
				popup = new OptionDialogBuilder().init(this,
						brandMaps, handler, categoryId,
						subCategoryId);
				popup.builder().setCancelable(true).setCanceledOnTouchOutside(true)
						.show();
				break;
			}
		case R.id.brand_toggle_button:
			searchPanel.setVisibility(View.VISIBLE);
			// Each time the panel opens, the letter list jumps back to its first row.
			stickyListView.setSelection(0);
			break;
		case R.id.panel_back:
			searchPanel.setVisibility(View.GONE);
			break;
		default:
			break;
		} 

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**启动loaddata线程*/
		loadBrands(false);
		lastChannel = UserSession.getInstance().getChannel();
		Resources localResources = getResources();
		headerHeight = localResources
				.getDimensionPixelSize(R.dimen.all_brand_tab_height);
		localResources.getDimensionPixelSize(R.dimen.all_brand_header_height);
		int i = headerHeight;
		setContentView(R.layout.activity_all_brand);
		instance=this;
		/* 搜索框初始化 */
		searchInput = (EditText) findViewById(R.id.searchinput);
		backIcon=(ImageView)findViewById(R.id.bar_back);
		searchText=(TextView)findViewById(R.id.bar_search_text);
		backIcon.setOnClickListener(this);
		searchInput.setVisibility(View.GONE);
		searchText.setOnClickListener(this);
	    searchText.setText("");
		searchBarLayout = (RelativeLayout) findViewById(R.id.brand_maintab);
		filterButton = (TextView)findViewById(R.id.brand_filter_button);
        listToggleButton = (TextView)findViewById(R.id.brand_toggle_button);
        searchPanel =findViewById(R.id.brand_panel);
        filterButton.setOnClickListener(this);
        listToggleButton.setOnClickListener(this);
		panelSearchInput = (EditText) searchPanel.findViewById(R.id.searchinput);
		panelSearchInput.setVisibility(View.GONE);
		panelSearchHint = (TextView) searchPanel.findViewById(R.id.bar_search_text);
		panelSearchHint.setOnClickListener(this);
		panelSearchHint.setText("");
		searchBar = new DefaultSearchBarHelper(this, this,
				getApplicationContext(), searchBarLayout);
		
		//大字母搜索
		assortView = (AssortView) searchPanel.findViewById(R.id.allbrandassort);
		searchPanel.findViewById(R.id.panel_back).setOnClickListener(this);
		
		//滚动相关
		swipeRefresh = (SwipeRefreshLayout) searchPanel.findViewById(R.id.allbrandrefresh);
		searchPanel.findViewById(R.id.panel_back).setOnClickListener(this);
		swipeRefresh.setOnRefreshListener(new RefreshListener(this));
		stickyListView=(StickyListHeadersListView)searchPanel.findViewById(R.id.allbrandlvLetter);
		stickyListView.setOnItemClickListener(this);
		stickyListView.setOnHeaderClickListener(this);
		stickyListView.setOnStickyHeaderChangedListener(this);
		stickyListView.setOnStickyHeaderOffsetChangedListener(this);
		stickyListView.setDrawingListUnderStickyHeader(true);
		stickyListView.setAreHeadersSticky(true);
		stickyListView.setOnTouchListener(this);
		
		//AssortView的字母监听
		assortView.setOnAssortListener(new AssortListener(this));
		
		// The three loaders each run on their own thread with no ordering between them;
		// lastThemeId is captured between the second and third starts.
		new Thread(new BrandListLoader(this)).start();
		new Thread(new BrandFilterLoader(this)).start();
		lastThemeId = ApiClient.themeVersion;
		new Thread(new BrandDataLoader(this)).start();
		
		
		//滚动相关变量
		headerView = findViewById(R.id.brand_header);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.allbrand_tab_strip);
		viewPager =(ViewPager)findViewById(R.id.allbrand_pager);
	}

	@Override
	protected void onDestroy() {
		setContentView(R.layout.list_no_data);
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}

	}

	

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public void onHeaderClick(StickyListHeadersListView l, View header,
			int itemPosition, long headerId, boolean currentlySticky) {
		
	}

	@Override
	public void onStickyHeaderChanged(StickyListHeadersListView l,
			View header, int itemPosition, long headerId) {
		
	}

	@Override
	public void onStickyHeaderOffsetChanged(StickyListHeadersListView l,
			View header, int offset) {
		
	}

	///////////////私有////////////////

	/*初始化tab页，为tab页添加显示名称*/
	public static class PagerAdapter extends FragmentPagerAdapter {

		private AllBrandActivity20 activity;
		private ScrollTabHolder scrollTabHolder;

		public PagerAdapter(AllBrandActivity20 paramList,
				FragmentManager paramFragmentManager) {
			super(paramFragmentManager);
			activity = paramList;
			activity.fragmentsByPosition  = new SparseArrayCompat<ScrollTabHolder>();
		}


		/**
		 * Returns the activity's live map, so a later initPager that builds a new adapter replaces
		 * what callers see.
		 */
		public final SparseArrayCompat<ScrollTabHolder> getFragments() {
			return activity.fragmentsByPosition;
		}

		public final void setScrollTabHolder(
				ScrollTabHolder paramScrollTabHolder) {
			this.scrollTabHolder = paramScrollTabHolder;
		}
		
		@Override
		public int getCount() {
			return this.activity.displayedBrands.size();
		}
		
		 @Override
		 public Fragment getItem(int position) {
			 InspirationItem item=activity.displayedBrands.get(position);
			 int value=item.getCategoryId();
			 ScrollTabHolderFragment localScrollTabHolderFragment = (ScrollTabHolderFragment) SampleListFragment.newInstance(position, value);
			 if(position==0){
				 SampleListFragment list=(SampleListFragment)localScrollTabHolderFragment;
				 list.startBegin=0;
				 list.getData(activity.categoryId,activity.subCategoryId);
			 }
			 activity.fragmentsByPosition.put(Integer.valueOf(position),
					 localScrollTabHolderFragment);
			 if (this.scrollTabHolder != null){
				 localScrollTabHolderFragment.setScrollTabHolder(this.scrollTabHolder);
			 }
				return localScrollTabHolderFragment;
		    }

		 /** 重建后沿用的页不经 getItem，在这里登记，第一页也在这里加载（已在加载时不再重复） */
		 @Override
		 public Object instantiateItem(ViewGroup container, int position) {
			 // super returns the fragment the FragmentManager already holds for this position, or
			 // else calls getItem; the casts need every page to be a SampleListFragment.
			 Object fragment = super.instantiateItem(container, position);
			 activity.fragmentsByPosition.put(Integer.valueOf(position), (ScrollTabHolder) fragment);
			 if (position == 0) {
				 ((SampleListFragment) fragment).getData(activity.categoryId, activity.subCategoryId);
			 }
			 return fragment;
		 }

		 /**
		 * 设置tab页的显示名称
		 */
		  @Override
		  public CharSequence getPageTitle(int position) {
			  // Titles come from the same displayedBrands entry whose category id getItem used.
			  return ((InspirationItem)activity.displayedBrands.get(position)).getTitle();
		     }
	}



	/*加载品牌信息*/
	private void loadBrands(final boolean resetCache) {
		// Every call starts a separate thread, so repeated filter taps while data is empty can run
		// several loads at once.
		new Thread(new BrandLoadTask2(this, resetCache)).start();
	}
	
	/*获取新的布局数据*/
	final synchronized void rebuildStickyList() {
		combinedBrands.clear();
		
		combinedBrands.addAll(recentBrands);
		combinedBrands.addAll(hotBrands);
		
		brandNames.clear();
		for (int i = 0; i < recentBrands.size(); i++) {
			String ccc=recentBrands.get(i).get("bName");
			brandNames.add(ccc);
		}
		for (int i = 0; i < hotBrands.size(); i++) {
			// String concatenation turns a missing hot-brand bName into the text "null", while a
			// missing recent-brand name stays null.
			String ccc="" + hotBrands.get(i).get("bName");
			brandNames.add(ccc);
		}
		 stickyAdapter = new StickyHeaderAdapter(this,
				brandNames, combinedBrands);
		stickyListView.setAdapter(stickyAdapter);	
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
		// Acts only while the pager is between pages. valueAt indexes the sparse array by sorted
		// key, which equals the page position while every position 0..n-1 is registered.
		if (positionOffsetPixels > 0) {
			int currentItem = this.viewPager.getCurrentItem();
			SparseArrayCompat<ScrollTabHolder> lookup = this.pagerAdapter
					.getFragments();
			ScrollTabHolder localScrollTabHolder2 = null;
			// Picks the page coming into view. With current item 2, dragging toward 3 gives
			// position 2, which is at least 2, so valueAt(3) is used. Dragging toward 1 gives
			// position 1, so valueAt(1) is used.
			if (position >= currentItem) {// 右滚
				localScrollTabHolder2 = (ScrollTabHolder) lookup
						.valueAt(position + 1);
			} else {// 左滚
				localScrollTabHolder2 = (ScrollTabHolder) lookup
						.valueAt(position);
			}
			if (!isLegacyDevice) {
				// Passes the header's visible bottom edge: a 200 px header translated by -80 px
				// gives 120.
				int transY = (int) (headerView.getHeight() + headerView
						.getTranslationY());
				localScrollTabHolder2.adjustScroll(transY);
			} else {
				localScrollTabHolder2.adjustScroll(headerView.getHeight());
				headerView.postInvalidate();
			}
		}
	}

	
	@Override
	public void onPageSelected(int position) {
		// Syncs the new page's scroll to the header the same way as onPageScrolled. It then
		// records the index and makes that fragment reload from the start, so every page selection
		// triggers a fresh load.
		ScrollTabHolder localScrollTabHolder = (ScrollTabHolder)this.pagerAdapter
				.getFragments().valueAt(position);
		if (!isLegacyDevice) {
			int transY = (int) (headerView.getHeight() + headerView
					.getTranslationY());
			localScrollTabHolder.adjustScroll(transY);

		} else {
			localScrollTabHolder.adjustScroll(headerView.getHeight());
			headerView.postInvalidate();
		}
		this.currentIndex = position;
		SampleListFragment list=(SampleListFragment)fragmentsByPosition.get(position);
		list.startBegin=0;
		list.getData(this.categoryId,this.subCategoryId);
	}
	
	
	
	@Override
	public void onPageScrollStateChanged(int paramInt) {
		
	}
	
	
	
	
 
/*滚动相关的监听********************************************************/
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount, int pagePosition) {
		viewPager.getCurrentItem();
		// Forwards a scroll from the page at pagePosition to that page's fragment, looked up by
		// sorted index like the page callbacks.
		SampleListFragment list=(SampleListFragment)pagerAdapter.getFragments().valueAt(pagePosition);
		list.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, pagePosition);
	}
}
