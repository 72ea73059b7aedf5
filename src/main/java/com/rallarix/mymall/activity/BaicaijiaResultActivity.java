/*
 * Shows paged search results for the "searchW" intent extra. onCreate picks the title variant from
 * titleType, adds a loading footer and sends the first SearchRequester request with this
 * activity's handler. showResults merges a page of rows into results, replacing them on page 0 and
 * appending otherwise. Scrolling near the end asks for the next page, using the last row's
 * updateTime as the cursor, gated by loadingMore and the two page counters. openItemDetail opens
 * an item through the Alibaba trade SDK, and openWebShare opens WebShareActivity for one row.
 * onStart and onStop record the same usage log as the category screen.
 */
package com.rallarix.mymall.activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.rallarix.mymall.R;
import com.rallarix.mymall.adapter.SearchResultAdapter;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.session.AppUtils;
import com.rallarix.mymall.session.SearchRequester;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaicaijiaResultActivity extends MyBaseActivity implements View.OnClickListener,AbsListView.OnScrollListener{
	
	/**本地画面组件*/
	ListView resultList;
	TextView emptyText;
	private  View footerView;
	ProgressBar footerProgress;
	private LinearLayout backButtonLayout;
	private TextView searchHintView;
	TextView footerText;
	private RelativeLayout noticeBar;
	private int lastVisibleIndex;

	/**本地数据源*/
	public int loadedPage = 0;
	public int requestedPage = 0;
	public boolean loadingMore = false;
	SearchResultAdapter resultAdapter;
	List<Map<String, String>> results = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> topHits = new ArrayList<Map<String, String>>();

	/**log保存用*/
	private String userId;//用户ID
	private String deviceId;//开始时间
	private String lastSyncTime;//结束时间
	private String pendingTimestamp;//pending时间
	private String lastCheckTimestamp;//上次app check时间
	private String channel;//渠道
	
	/*搜索用变量*/
	String searchWord;//要搜索的东东
	
	/*handler*/
	private  Handler handler= new BaicaijiaResultHandler(this);//创建一个handler
	
	
	/*把搜索结果显示到列表*/
	static void showResults(BaicaijiaResultActivity activity, List list) {
		if (activity.requestedPage == 0) {
			activity.results.clear();
		}
		for (int i = 0; i < list.size(); i++) {
			activity.results.add((Map<String, String>) list.get(i));
		}
		activity.resultList.setVisibility(View.VISIBLE);
		activity.emptyText.setVisibility(View.GONE);
		if (activity.resultAdapter == null) {
			activity.resultAdapter = new SearchResultAdapter(activity, activity.results);
			activity.resultList.setAdapter(activity.resultAdapter);
		} else {
			activity.resultAdapter.notifyDataSetChanged();
			if (activity.requestedPage == 0) {
				activity.resultList.smoothScrollToPosition(0);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baicaijiaresult);
		
		//抬头栏
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);  
		int width = wm.getDefaultDisplay().getWidth(); 
		int height = wm.getDefaultDisplay().getHeight();
		Intent intent = getIntent(); 
		
		View normalTitle = findViewById(R.id.title_bar);
		View searchTitle = findViewById(R.id.title_bar_search);
		TextView searchWordInTitle = (TextView) findViewById(R.id.bar_search_text_typep);
		
		// A missing titleType counts as 0 and shows the normal title bar.
		if (getIntent().getIntExtra("titleType", 0) == 0) {
			normalTitle.setVisibility(View.VISIBLE);
			searchTitle.setVisibility(View.GONE);
		} else { //直接搜索
			normalTitle.setVisibility(View.GONE);
			searchTitle.setVisibility(View.VISIBLE);
		}
		
		searchWord= intent.getStringExtra("searchW");
		searchWordInTitle.setText("");
		
		noticeBar = (RelativeLayout) findViewById(R.id.brand_header_notice);
		noticeBar.setVisibility(View.GONE);
		emptyText=(TextView)findViewById(R.id.empty_view);
		backButtonLayout =(LinearLayout)findViewById(R.id.panel_back);
		backButtonLayout.setOnClickListener(this);
		resultList=(ListView)findViewById(R.id.allbrandlvLetter);
		
		resultList.setOnScrollListener(this);
		searchHintView = (TextView) findViewById(R.id.search_hint);
		searchHintView.setHint(searchWord);
		searchHintView.setOnClickListener(this);
		final ImageView searchButton = (ImageView) findViewById(R.id.search_button);
		searchButton.setOnClickListener(this);
		// Inflated without a parent and disabled so it cannot be clicked. It is added before any
		// adapter is set, which older ListView versions require.
		footerView = LayoutInflater.from(this).inflate(R.layout.listview_footer,
				null);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.footer_progress);
		footerText = (TextView) footerView.findViewById(R.id.footer_text);
		// 默认为加载状态
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText("");
		footerView.setEnabled(false);
		 
		resultList.addFooterView(footerView);
		resultList.setOnItemClickListener(new ResultItemClickListener(this));
		/**使用线程开始搜索*/
		SearchRequester.getInstance().request(handler, searchWord, "");
		findViewById(R.id.title_empty_request_hint);
	}

	
	
	
	@Override
	public void onScroll(AbsListView paramAbsListView, int paramInt1,
			int paramInt2, int paramInt3) {
		// Index of the last visible row: a first row of 25 with 10 visible gives 34. Footer
		// positions are counted too.
		lastVisibleIndex = paramInt1 + paramInt2 - 1;
	}
	
	
	@Override
	public void onScrollStateChanged(AbsListView paramAbsListView,
			int paramInt) {
		// Runs on every scroll-state change and does nothing until results hold rows, which also
		// means showResults has already built the adapter.
		if (results.isEmpty()) {
			return;
		}
		int r = resultAdapter.getCount();
		// With 40 rows, a last visible index of 34 passes the check because it is not below 30,
		// while 25 returns early.
		if (this.lastVisibleIndex < r - 10 || this.loadingMore || (this.loadedPage != this.requestedPage))
			return;
		this.loadingMore = true;
		this.requestedPage = (1 + this.loadedPage);
		SearchRequester requester = SearchRequester.getInstance();
		// The cursor is the updateTime of the last row loaded, so the next page continues after
		// it.
		String updateTime = this.results.get(this.results.size() - 1).get("updateTime");
		this.results.get(this.results.size() - 1).get("");
		requester.request(handler, this.searchWord, updateTime);
	}

	@Override
	public void onClick(View arg0) {
		// Only the back panel is handled; taps on the search hint and search button fall through.
		switch(arg0.getId()){
		case R.id.panel_back:
			finish();
			break;
		}
		
	}
	
	
	 /**
     * 点击覆盖层返回
     *
     * @param view
     */
    public void doBack(View view) {
        finish();
    }
    
	
    /**
     * 点击item打开详情界面
     */
    public void openItemDetail(long item_id, int containerId, String productName, String identifier, String platformId) {
        AppUtils.saveItemHistory(getApplicationContext(), item_id + "", productName);
    	ItemService itemService = AlibabaSDK.getService(ItemService.class);

    	Map<String, String> exParams = new HashMap<>();
    	exParams.put("itemDetailViewType", "baichuanH5");
    	//填入创建的淘客参数
    	TaokeParams taokeParams = new TaokeParams();

    	taokeParams.pid = "";

    	itemService.showTaokeItemDetailByItemId(this, new ItemDetailCallback(this), null, item_id,containerId, exParams, taokeParams);

    	Map<String, String> userParams = new HashMap<String, String>();
    	userParams.put("", identifier);
    	userParams.put("platform", platformId);
    	UserSession.getInstance().trackEvent(this, productName, item_id + "", userParams);
    }

    /**
     * 打开分享网页
     */
    public void openWebShare(String shareType, int position) {
        // The row at position must hold "platform" and "productUrl", because toString is called on
        // both values.
        Map<String, String> item = results.get(position);
        Intent intent = new Intent(this, WebShareActivity.class);
        intent.putExtra("", this.currentFilter + ".0");
        intent.putExtra("type", shareType);
        intent.putExtra("", item.get("").toString());
        intent.putExtra("platform",
        		UserSession.getInstance().getPlatformCode(item.get("platform").toString()));
        intent.putExtra("", item.get("productUrl").toString());
        intent.putExtra("name", "");
        intent.putExtra("isback", false);
        startActivity(intent);
    }

    
    
    private String currentFilter = "";

    ///////////////生命周期////////////////////
	@Override
	protected void onStart() {
		super.onStart();
		userId=AppUtils.getUserId(getApplicationContext());
		deviceId=AppUtils.getTimestamp();
		channel = UserSession.getInstance().getChannel();
		getApplicationContext();
		AppUtils.resetCache();
		UserSession.getInstance().refresh();
		if(AppUtils.hasPendingSync(getApplicationContext())){
			lastCheckTimestamp=AppUtils.getTimestamp();
			AppUtils.savePending(getApplicationContext(),false,lastCheckTimestamp);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		lastSyncTime=AppUtils.getTimestamp();
		AppUtils.saveSearchLog(getApplicationContext(), userId, currentFilter,"","", deviceId,lastSyncTime, channel);
		boolean isScreenOn = ((PowerManager)getApplicationContext().getSystemService(Service.POWER_SERVICE)).isScreenOn();
		if(!AppUtils.isUserActive(getApplicationContext())||!isScreenOn){
			pendingTimestamp=AppUtils.getTimestamp();
			lastCheckTimestamp=AppUtils.getLastCheckTimestamp(getApplicationContext());
			AppUtils.saveSearchLogPending(getApplicationContext(), userId, currentFilter, lastCheckTimestamp,pendingTimestamp,channel);
			AppUtils.savePending(getApplicationContext(),true,lastCheckTimestamp);
		} 
	}
}
