/*
 * Shows a brand's products in a two-column staggered grid, loading them a page at a time on plain
 * background threads. onCreate reads the brand, shop, type and an optional search word from the
 * intent, then starts an info load and the first page load. showLoadedProducts merges the page
 * held in pageProducts into products and updates the adapter and footer, while loadedPage,
 * currentPage and loading track progress between loads. A new selection from the chooser screen
 * restarts from page one, and onStart and onStop save and restore session-related state through
 * AppUtils.
 */
package com.rallarix.mymall.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.adapter.FamousBrandProductAdapter;
import com.rallarix.mymall.common.other.ActionMenu;
import com.rallarix.mymall.common.other.AppInitializer;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.session.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class FamousBrandImageActivity extends MyBaseActivity implements View.OnClickListener{

	private RelativeLayout toolbar;
	private ImageView backButton, brandSelectButton,  searchButton, searchClearView; 
	
	private ActionMenu actionMenu;
	
	/**
	 * Static reference to the most recently created instance, set in onCreate.
	 */
	public static Activity current;
	ProgressBar loadingBar;
	
	String brandName = "";
	
	private LinearLayout searchBar;
	TextView  brandTitleView, emptyView, searchText;
	ImageView backToTopButton;
	
	FamousBrandProductAdapter adapter;
	View footerView;
	TextView footerTextView;
	/**
	 * loadedPage is the last page shown in full; currentPage is the page being requested, always
	 * loadedPage + 1 when a load starts.
	 */
	public int loadedPage = 0, currentPage = 0;
	/**
	 * Set to true when a page request starts and reset only after a full page arrives, so after a
	 * short last page it stays true.
	 */
	public boolean loading = false;
	protected String  shopId = "", brandId = "", searchWord = "", selectId = "", selectIdAlt = "";;
	/**
	 * products holds every item shown in the grid; pageProducts holds only the most recently
	 * loaded page, which showLoadedProducts reads.
	 */
	List<Map<String, Object>>  products = new ArrayList<Map<String, Object>>(), pageProducts = new ArrayList<Map<String, Object>>();
	protected Map<String, Object> filterParams = new HashMap<String, Object>();
	RecyclerView  recyclerView;
	StaggeredGridLayoutManager  layoutManager = null;

	//将handler设为FamousBrand类的成员变量，在Activity的onDestroy中清理，防止referce to View
	public final FamousBrandHandler handler = new FamousBrandHandler(this);
	
	/**
	 * SharedPreferences layout for search history: sizeKey stores the entry count, and entries are
	 * stored under itemKeyPrefix plus a 1-based index.
	 */
	private String sizeKey = "BrandPro_size";
	private String historyPrefsName = "BrandProHistory";
	private String itemKeyPrefix = "BrandPro_";
	private String shopIdValue = "";
	String type = "";
	
	private String deviceId;
	private String lastDeviceId;
	private String screenKey;
	private String lastScreenKey;

	private String sessionToken;
	private String emptyToken;
	private String accountKey;

	
	
	/**
	 * Runs FamousBrandInfoLoader on a new plain thread; it is called from onCreate and again from
	 * onStart when the account key has changed.
	 */
	private void startLoading() {
		new Thread(new FamousBrandInfoLoader(this)).start();
	}
	

	
	
	/**
	 * Requests the page after loadedPage; with loadedPage 0 this asks for page 1, which
	 * showLoadedProducts treats as a fresh list.
	 */
	final void loadNextPage() {
		
		currentPage = loadedPage + 1; 
		
		loading = true;
		
		new Thread(new FamousBrandProductLoader(this)).start();

	}

	// Appends the page just loaded to the list and updates the adapter and footer
	void showLoadedProducts() {
		// start is the adapter position where the new page begins, used for
		// notifyItemRangeInserted; e.g. 40 products plus a page of 20 inserts positions 40 to 59.
		int start = products.size();
		// Page 1 replaces the whole list, so a reload or a new selection never appends to old
		// results.
		if (currentPage == 1) {
			products.clear();
			start = 0;
		}
		for (Map<String, Object> item : pageProducts) {
			products.add(item);
		}
		
		// The empty view is toggled and the grid scrolled back to the top only on page 1.
		if (currentPage == 1) {
			if (pageProducts.size() > 0) {
				emptyView.setVisibility(View.GONE);
			} else {
				type.equals("6");
				emptyView.setText("\u5f53\u524d\u672a\u5728\u5b98\u65b9\u5e97\u627e\u5230\u8be5\u578b\u53f7\u5546\u54c1");
				emptyView.setVisibility(View.VISIBLE);
			}
			recyclerView.smoothScrollToPosition(0);
		}
		
		// On the first result the adapter is created, together with a footer that shows a progress
		// bar and has no text yet.
		if (adapter == null) {
			adapter = new FamousBrandProductAdapter(this, products, handler);
			adapter.setParams(filterParams);
			recyclerView.setAdapter(adapter);
			
			footerView = LayoutInflater.from(this).inflate(R.layout.list_footer, null);
			loadingBar = (ProgressBar) footerView.findViewById(R.id.footer_progress);
			footerTextView = (TextView) footerView.findViewById(R.id.footer_text);
			loadingBar.setVisibility(View.VISIBLE);
			footerTextView.setText("");
			footerView.setEnabled(false);
			
			adapter.setFooterView(footerView);
			adapter.notifyDataSetChanged();
		} else {
			adapter.setParams(filterParams);
			adapter.setData(products);
			// A fresh first page redraws everything; later pages notify only the inserted range,
			// so existing cells keep their positions.
			if (currentPage == 1) {
				adapter.notifyDataSetChanged();
			} else {
				adapter.notifyItemRangeInserted(start, pageProducts.size());
			}
		}
		
		// fewer than a full page means there is nothing more to load
		if (pageProducts.size() < 20) {
			// The footer switches from the spinner to an end message, and the message is hidden
			// when there are no products at all.
			loadingBar.setVisibility(View.GONE);
			footerTextView.setText("\u4ee5\u4e0a\u662f\u6240\u6709\u5185\u5bb9");
			if (products.size() == 0) {
				footerTextView.setVisibility(View.GONE);
			} else {
				footerTextView.setVisibility(View.VISIBLE);
			}
		} else {
			// Only a full page of 20 records progress and clears loading, so that the next page
			// can be requested.
			loadedPage = currentPage;
			loading = false;
		}
	}

	/**
	 * Appends the trimmed word to the history after removing every stored entry that matches it
	 * once spaces are ignored; e.g. "a b" removes a stored "ab". An empty word is used only for
	 * removal and is never stored.
	 */
	public final void saveSearchHistory(String w) {
		
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences settings = getSharedPreferences(historyPrefsName, 0);
		int size = settings.getInt(sizeKey, 0);
		
		final String  word = w.trim().toString();
		
		SharedPreferences.Editor editor = settings.edit();
		
		//如果本地数据中已经包含了当前查询词，则把该数据删除，稍后将重新插入到最新的位置上。
		for (int i=1; i<=size; i++) {
			String w1 = settings.getString(itemKeyPrefix+i, "").replaceAll(" ", "");
			String w2 = word.replaceAll(" ", "");
			if (w1.equals(w2)) {
				editor.remove(itemKeyPrefix+i);
			}
		}

		if (!word.isEmpty()) {
			editor.putInt(sizeKey, size+1);
			editor.putString(itemKeyPrefix+(size+1), word);
		}
		
		// commit writes synchronously on the calling thread.
		editor.commit();

	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 4 carries the new selection ids; type is cleared and loading restarts from
		// page 1.
		if (resultCode==4) {
			selectId 	  = data.getStringExtra("selectId");
			selectIdAlt   = data.getStringExtra("selectId2");
			
			type = "";
			recyclerView.setTag("0");
				
			loadedPage = 0;
			
			loadNextPage();
		}
	}

	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {

			// The clear icon opens the action menu instead of clearing the search word.
			case R.id.toolbar_search_clear:
				actionMenu.show();
				break;
			case R.id.toolbar_back:
				finish();
				break;
				
			// Passes the current brand and both selection ids; the chooser's reply arrives in
			// onActivityResult through request code 4.
			case R.id.toolbar_brand_select:
				intent.setClass(this.getApplicationContext(), BrandChooseActivity.class);
				
				intent.putExtra("brand", brandName);
				intent.putExtra("brandId", brandId);
				intent.putExtra("selectId", selectId);
				intent.putExtra("selectId2", selectIdAlt);
				
				startActivityForResult(intent, 4);
				
				break;

			//跳转到搜索页面
			case R.id.toolbar_brand_search:
			// Both the search icon and the search-word bar open the same search screen, scoped to
			// this brand and shop.
			case R.id.broadmatch_item_text:
				intent.setClass(this.getApplicationContext(), BrandSearchActivity20.class);
				intent.putExtra("type",  "brandPro");
				intent.putExtra("brandId",  brandId);
				intent.putExtra("shopId",  shopId);

				startActivity(intent);
				break;

				
			case R.id.toolbar_back_to_top:
				recyclerView.smoothScrollToPosition(0);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		this.setStatusBarColor(R.color.title_bg_magenta);
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_brandpro);
		
		getApplicationContext();
		// Remembered so that onStart can detect an account change and reload.
		accountKey = UserSession.getInstance().getAccountKey();
		
		toolbar = (RelativeLayout) findViewById(R.id.toolbar);
		brandSelectButton = (ImageView) findViewById(R.id.toolbar_brand_select);

		searchButton = (ImageView) findViewById(R.id.toolbar_brand_search);
		backButton = (ImageView) findViewById(R.id.toolbar_back);
		searchClearView = (ImageView) findViewById(R.id.toolbar_search_clear);
		
		current = this;

		actionMenu = new FamousBrandActionMenu(this, this, getApplicationContext(), toolbar);
		
		backToTopButton = (ImageView) findViewById(R.id.toolbar_back_to_top);
		backToTopButton.setOnClickListener(this);
		backToTopButton.setVisibility(View.INVISIBLE);
		
		Intent intent = getIntent();
		brandId = intent.getStringExtra("brandId"); 
		shopId = intent.getStringExtra("shopId");
	
		// Null-safe copy of shopId, which onStop saves.
		shopIdValue = shopId == null ? "" : shopId;
		
		type  = getIntent().getStringExtra("type");
		if (type == null) type = "";
		
		brandTitleView = (TextView) findViewById(R.id.toolbar_brand_title);
		emptyView = (TextView) findViewById(R.id.empty_view);

		startLoading();

		backButton.setOnClickListener(this);
		brandSelectButton.setOnClickListener(this);
		searchClearView.setOnClickListener(this);
		searchButton.setOnClickListener(this);

		searchText = (TextView) findViewById(R.id.broadmatch_item_text);
		searchBar  = (LinearLayout) findViewById(R.id.broadmatch);
		searchBar.setVisibility(View.GONE);
		
		// A non-empty searchW puts the toolbar into search mode: the title and search icon are
		// hidden, and the clear icon and word bar are shown.
		if (getIntent().getStringExtra("searchW") != null && !getIntent().getStringExtra("searchW").equals("")) {
			
			searchWord = getIntent().getStringExtra("searchW");
			
			brandTitleView.setVisibility(View.GONE);
			searchButton.setVisibility(View.GONE);
			searchClearView.setVisibility(View.VISIBLE);
			
			searchText.setVisibility(View.VISIBLE);
			searchBar.setVisibility(View.VISIBLE);
			searchText.setText(searchWord);
			searchText.setOnClickListener(this);
			
		} else {
			brandTitleView.setVisibility(View.VISIBLE);
			searchButton.setVisibility(View.VISIBLE);
			searchClearView.setVisibility(View.GONE);

			searchText.setVisibility(View.GONE);
		}   
		

		
		// Requests page 1.
		loadNextPage();

		recyclerView = (RecyclerView)findViewById( R.id.dashboard_list ); 
		//LayoutManager to organize product views for RecyclerView
		layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		
		// Two columns, scrolling vertically.
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setOnScrollListener(new FamousBrandScrollListener(this));
	
	} 

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	protected void onDestroy() {
		// Swaps in an empty layout, then drops all pending handler messages so that none reach
		// this activity after it is destroyed.
		setContentView(R.layout.default_empty);

		super.onDestroy();

		if(handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		AppInitializer.instance.setPaused(false);
		
		// Captures the session token and device id on every start; onStop saves them.
		sessionToken   = AppUtils.getSessionToken(this.getApplicationContext());
		emptyToken     = "";
		deviceId       = AppUtils.getDeviceId(); 
		
		if (!accountKey.equals(UserSession.getInstance().getAccountKey())) {
			accountKey = UserSession.getInstance().getAccountKey();
			startLoading();
		}
		
		// Clears the pending flag set by an earlier onStop, passing the current device id.
		if (AppUtils.isPendingSync(this.getApplicationContext())) {
			lastScreenKey = AppUtils.getDeviceId();
	    	
	    	AppUtils.setPendingState(getApplicationContext(), false, lastScreenKey);
		}
		
	}
	
	@Override
	protected void onStop() {
		
		super.onStop();
		
		AppInitializer.instance.setPaused(true);
		

        lastDeviceId   = AppUtils.getDeviceId();
        AppUtils.saveActivityState(this.getApplicationContext(), sessionToken, emptyToken, shopIdValue, type, deviceId, lastDeviceId, accountKey);
        
        // With an active session and the screen on, only the activity state is saved; otherwise
        // the screen key pair is also saved and the pending flag is set for onStart to clear.
        PowerManager pm = (PowerManager)getApplicationContext().getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        boolean sessionActive = AppUtils.isSessionActive(getApplicationContext());
        
		if (sessionActive && isScreenOn) {
			return;
		}
		
    	screenKey =  AppUtils.getDeviceId();
    	lastScreenKey = AppUtils.getLastScreenKey(getApplicationContext());
    	
    	AppUtils.saveState(getApplicationContext(), sessionToken, emptyToken, lastScreenKey, screenKey, accountKey);
    	AppUtils.setPendingState(getApplicationContext(), true, lastScreenKey);
	}
	
}
