/*
 * Runs a brand-attention screen: a row of brand-type tabs above a brand grid, plus a search box
 * with text and voice input that swaps the grid for a grouped result list. onCreate binds the
 * views and asks HistoryStore for the type list, reporting to the handler with code 303.
 * parseTypeResult fills typeItems from JSON, showTypes derives tab names from them, and
 * initTypeTabs builds the tabs and loads the first type's brands. Loads run on new threads built
 * from task objects given this activity. refreshBrandGrid and refreshBrandList copy parsed results
 * into the lists the adapters hold, and onStart and onStop log visit and foreground times.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.ImageLoader;
import com.rallarix.mymall.common.LoadingDialog;
import com.rallarix.mymall.common.NetworkMonitor;
import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.model.ProductDetail;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandAttentionActivity  extends MyBaseActivity implements
		View.OnClickListener  {
	
	
	
	int screenWidth;
	Resources resources;

	/**
	 * Device id, version string and page entry/exit times, filled in onStart and onStop and passed
	 * together to HistoryStore.saveBrowseRecord.
	 */
	String imei;
	private String appVersion; 
	private String inTime ; 
	private String outTime ; 
	
    private  LinearLayout networkLayout;          // 网络错误显示
	private  NetworkMonitor networkChecker;  // 网络检测工具
	Context context = null;

	ImageLoader toolbarHelper;
	
	/**
	 * A single LayoutParams instance shared by every tab: initTypeTabs sets 30 px side margins on
	 * it and assigns it to each tab layout, so a change here affects all tabs at once.
	 */
	private LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.MATCH_PARENT);
	
	private WindowManager windowManager;
	
	private RelativeLayout rootLayout;
	
	/**
	 * typeItems holds the parsed types and typeNames their subtitles in the same order. typeViews
	 * and typeMarks collect each tab's label and marker as initTypeTabs appends them, so index 0
	 * is the first tab built.
	 */
	ArrayList<String> typeNames = new ArrayList<String>();
	LinearLayout typeContainer;
	ArrayList<TextView> typeViews = new ArrayList<TextView>();
	ArrayList<ImageView> typeMarks = new ArrayList<ImageView>();
	ArrayList<ProductDetail> typeItems = new ArrayList<ProductDetail>();
	
	ListView brandList;
	/**
	 * The grid adapter keeps a reference to displayedBrands, so refreshBrandGrid refills this list
	 * in place instead of replacing it. brandItems is the list parseBrandResult writes.
	 */
	ArrayList<ProductDetail> displayedBrands = new ArrayList<ProductDetail>();
	ArrayList<ProductDetail> brandItems = new ArrayList<ProductDetail>();
	ArrayList<ProductDetail> filteredBrands = new ArrayList<ProductDetail>();
	/**
	 * groupedBrands and groupTitles are the list adapter's data and are refilled in place from
	 * sourceGroupedBrands and sourceGroupTitles by refreshBrandList.
	 */
	ArrayList<List<ProductDetail>> groupedBrands = new ArrayList<List<ProductDetail>>();
	ArrayList<String> groupTitles = new ArrayList<String>();
	ArrayList<List<ProductDetail>> sourceGroupedBrands = new ArrayList<List<ProductDetail>>();
	ArrayList<String> sourceGroupTitles = new ArrayList<String>();
	ArrayList<BrandGridAdapter> gridAdapters = new ArrayList<BrandGridAdapter>();
	BrandListAdapter brandAdapter;
	BrandGridAdapter gridAdapter; 

	TextView emptyText;
	
	
	boolean isLoaded = false;

	LoadingDialog loadingDialog = null;
	

	/**
	 * One-element array passed with the handler and message code 303 to
	 * HistoryStore.startArrayTask for the brand_type request.
	 */
	String[] typeResult = new String[1];
	/**
	 * Set from the first type's getTitle value when the tabs are built; the same getTitle value is
	 * what loadBrandList and each tab's click listener receive as the type id.
	 */
	protected String currentTypeId;
	List<Map<String, Object>> brandResult = new ArrayList<Map<String, Object>>();
	
	private static final int MES_GET_JSON_3 = 303;

    GridView brandGrid;

    /**
     * Created during field initialisation with this activity, so it already exists when onCreate
     * passes it to the HistoryStore tasks.
     */
    protected Handler handler = new MessageHandler2(this);

    ImageView voiceIcon;  
	SpeechRecognizer speechRecognizer; 
    
    PopupWindow speechPopup;

    
    /**
     * The empty lists set here are replaced in onCreate by the intent's string-list extras;
     * getStringArrayList returns null when an extra is absent.
     */
    protected ArrayList<String> sellBrandIds = new ArrayList<String>();
    protected ArrayList<String> deletedBrandIds = new ArrayList<String>();
    
    private EditText streetSearchInput;  // 正在热销搜索
    EditText searchInput;	
    ImageView clearSearchIcon;   // 清空按钮
    private ImageView searchIcon;        // 搜索按钮
    
    boolean searchEnabled = false;
    private ImageView voiceButton;       // 语音搜索按钮    
    private ImageView loginIcon;  // 登录按钮
    StringBuffer speechResult = new StringBuffer("");  // 语音搜索
    
    
    /**
     * Both speech listeners are built once with this activity and reused for every recognizer
     * created from the voice button.
     */
    private InitListener speechInitListener = new com.rallarix.mymall.activity.SpeechInitListener3(this);
    private RecognizerListener speechListener =  new SpeechRecognizerListener(this);

    
    /**
     * Sets up views and listeners, creates the loading dialog before any load can show it, starts
     * the history reads and then takes the two brand-id lists from the intent.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_attention);

		networkLayout = (LinearLayout) findViewById(R.id.layout_warning_network);
		// The monitor gets the warning layout here but only starts watching in onStart and stops
		// in onStop.
		networkChecker = new NetworkMonitor(this, networkLayout);

		context = this;
		
		BitmapUtils bu = new BitmapUtils(context);
		
		toolbarHelper = new ImageLoader(this);
		windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		screenWidth = display.getWidth();
		
		resources = getBaseContext().getResources();
		// textColors is loaded here and stays alongside the field declared further down.
		textColors = resources.getColorStateList(R.color.category_text_color);
		
		rootLayout = (RelativeLayout) findViewById(R.id.layout_top_wrapper);
		typeContainer = (LinearLayout) findViewById(R.id.layout_nav_bar_wrapper);
		emptyText = (TextView) findViewById(R.id.text_empty);
		brandGrid = (GridView) findViewById(R.id.grid_brand_list);
		brandList = (ListView) findViewById(R.id.list_attention);
		
        loginIcon =  (ImageView)findViewById(R.id.button_login);
        loginIcon.setOnClickListener(this);
        
		int mtGrid = brandGrid.getWidth();
				
        streetSearchInput = (EditText) findViewById(R.id.input_street_search); // 正在热销搜索
        searchInput = (EditText) findViewById(R.id.input_search);	
        clearSearchIcon = (ImageView) findViewById(R.id.button_clear_input);   // 清空按钮
        searchIcon = (ImageView) findViewById(R.id.button_search);        // 搜索按钮
        voiceButton = (ImageView) findViewById(R.id.button_voice_input);// 语音按钮
                
        findViewById(R.id.button_return).setOnClickListener(this);
        findViewById(R.id.layout_botton_search).setOnClickListener(this);
        
        searchInput.setOnClickListener(this);
        clearSearchIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        // Typing and the keyboard action are both routed to helper objects that hold this
        // activity.
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

		loadingDialog = LoadingDialog.createDialog(this);
		

	    // The type list is requested first; its result comes back to the handler tagged 303.
	    HistoryStore.startArrayTask(context, "brand_type", handler, typeResult, MES_GET_JSON_3);

        // The brand_list history read with code 301 starts only when this check returns false.
        if (!com.baidu.android.pushservice.a.b.c.isNetworkConnected(context)) {
        	HistoryStore.startListTask(context, "brand_list", handler, brandResult, 301);
        }
        
        
        Bundle extras = getIntent().getExtras();
        sellBrandIds = extras.getStringArrayList("sellistBran");
        deletedBrandIds = extras.getStringArrayList("delBranId");
        
        	
	}

	/**
	 * Inflates one tab per name and pairs tab i with typeItems.get(i), so typeNames must not be
	 * longer than typeItems. Each label gets a BrandItemClickListener holding that type's id,
	 * marker and label. After the loop, the first collected tab is marked, coloured and its brands
	 * loaded; when no markers exist, nothing is selected or loaded.
	 */
	void initTypeTabs(List<String> typeNames, LinearLayout container) {
		itemLayoutParams.setMargins(30, 0, 30, 0);

		// Old tab views are removed from the container before new ones are added, so a repeat call
		// does not stack tabs on screen.
		container.removeAllViews();

		for (int i = 0; i < typeNames.size(); i++) {
			View typeView = LayoutInflater.from(this).inflate(R.layout.item_brand_nav, null);
			
			TextView name = (TextView) typeView.findViewById(R.id.text_brand_nav_text);
			ImageView mark = (ImageView) typeView.findViewById(R.id.image_nav_mark);
			LinearLayout tab = (LinearLayout)typeView.findViewById(R.id.layout_nav);
			// Markers start hidden; only the selected tab shows one.
			mark.setVisibility(View.GONE);
			tab.setLayoutParams(itemLayoutParams);
			name.setText(typeNames.get(i));
			typeViews.add(name);  // 品牌分类textview
			typeMarks.add(mark);  // 品牌分类mark
			String typeId = typeItems.get(i).getTitle();
			name.setOnClickListener(new BrandItemClickListener(this,typeId,mark,name));
			container.addView(tab);
		}

		if (typeMarks.size() > 0) {
			typeMarks.get(0).setVisibility(View.VISIBLE);
			typeViews.get(0).setTextColor(resources.getColorStateList(R.color.loading_text_color));
			currentTypeId = typeItems.get(0).getTitle();
			loadBrandList(typeItems.get(0).getTitle());
		}
		
	}
	
	/**
	 * Copies brandItems into displayedBrands in place. The adapter is created on the first call
	 * and only notified afterwards, since it already holds displayedBrands. The item click
	 * listener is set again on every call.
	 */
	void refreshBrandGrid(GridView gridView) {
		displayedBrands.clear();
		int length = brandItems.size();
		for (int i = 0; i < length; i++) {
			displayedBrands.add(brandItems.get(i));
		}
		
		
		if( gridAdapter != null ) {
			gridAdapter.notifyDataSetChanged(); 
		} else {
			gridAdapter = new BrandGridAdapter(this, displayedBrands);
			gridView.setAdapter(gridAdapter); 
		}
		
		gridView.setOnItemClickListener(new BrandGridItemClickListener(this));
		
	}
	
	// 刷新搜索结果分组列表
	void refreshBrandList(ListView listView) {
		// Same in-place pattern as refreshBrandGrid: the adapter keeps groupedBrands and
		// groupTitles, so they are cleared and refilled from the source lists and the adapter is
		// created only once.
		groupedBrands.clear();
		for (int i = 0; i < sourceGroupedBrands.size(); i++) {
			groupedBrands.add(sourceGroupedBrands.get(i));
		}
		groupTitles.clear();
		for (int i = 0; i < sourceGroupTitles.size(); i++) {
			groupTitles.add(sourceGroupTitles.get(i));
		}
		
		if( brandAdapter != null ) {
			brandAdapter.notifyDataSetChanged();
		} else {
			brandAdapter = new BrandListAdapter(this, this, groupedBrands, groupTitles);
			listView.setAdapter(brandAdapter);
		}
	}
	
	// 解析品牌列表json
	void parseBrandResult(String strJson) {
		// Reads a JSON array of objects with id, brandName, brandDesc and imageUrl. Html.fromHtml
		// turns markup into plain text, e.g. a brandName of A&amp;B becomes A&B. brandItems is
		// cleared only after the array itself parses, so malformed text leaves the old list
		// intact, while a bad element stops the loop and keeps the items before it.
		try {
			JSONObject jsonObj = new JSONObject();
			JSONArray jsonArray = new JSONArray(strJson);
			brandItems.clear();
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObj = jsonArray.getJSONObject(i);
				String id = jsonObj.getString("id");
				String name = Html.fromHtml(jsonObj.getString("brandName")).toString();
				String desc = Html.fromHtml(jsonObj.getString("brandDesc")).toString();
				String imageUrl = jsonObj.getString("imageUrl");
				ProductDetail brand = new ProductDetail(id, name, desc, imageUrl);
				brandItems.add(brand);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	// 解析品牌分类json
	void parseTypeResult(String strJson) {
		// Unlike parseBrandResult, typeItems is cleared before parsing, so malformed text leaves
		// it empty. Elements are read with typeName and typeDesc and built without an image URL.
		try {
			typeItems.clear();
			JSONObject jsonObj = new JSONObject();
			JSONArray jsonArray = new JSONArray(strJson);
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObj = jsonArray.getJSONObject(i);
				String id = jsonObj.getString("id");
				String name = Html.fromHtml(jsonObj.getString("typeName")).toString();
				String desc = Html.fromHtml(jsonObj.getString("typeDesc")).toString();
				ProductDetail type = new ProductDetail(id, name, desc);
				typeItems.add(type);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	// 显示品牌分类标签
	void showTypes() {
		// Rebuilding typeNames from typeItems keeps the two lists index-aligned, which
		// initTypeTabs relies on.
		typeNames.clear();
		for (int i = 0; i < typeItems.size(); i++) {
			typeNames.add(typeItems.get(i).getSubtitle());
		}
		initTypeTabs(typeNames, typeContainer);
	}
	
	// 加载品牌分类
	void requestTypeBrands() {
		// Shows the shared loading dialog unless it is already up, then runs LoadBrandTypesTask on
		// a new thread; loadBrandList and searchBrands follow the same pattern.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		new Thread(new LoadBrandTypesTask(this)).start();
	}
	
	
	
	/**
	 * Colour list read in onCreate from category_text_color.
	 */
	ColorStateList textColors;

    /**
     * Dispatches every click this activity registered as listener, by view id.
     */
    @Override
	public void onClick(View paramView) {
		switch( paramView.getId()) {
		case R.id.button_return: // 返回
			finish();
			break;																																																																																																										
		
		case R.id.layout_botton_search:
			// StreetSearchActivity opens with the text and platform brand only when the street
			// search box is non-empty; an empty box makes the click do nothing.
			Intent intent = new Intent(this,StreetSearchActivity.class);
			if(streetSearchInput.getText().toString().length() !=0){
				intent.putExtra("searchW", streetSearchInput.getText().toString());
				intent.putExtra("platform", "brand");
				startActivity(intent);
			}
			break;
		case R.id.button_login:
		UserSession global = UserSession.getInstance();
		// Only a logged-out user gets a toast; a logged-in click does nothing.
		if (!global.isLoggedIn()) {
			ToastUtil.showToast(BrandAttentionActivity.this, 
					    "你还没登录哦", Toast.LENGTH_SHORT);
			
		}
		break;
	
		case R.id.button_clear_input:  //清空搜索词
			// Returns to browse mode: the input is emptied, the grid is rebuilt from brandItems,
			// and tabs and grid are shown while the result list is hidden.
			clearSearchIcon.setVisibility(View.GONE);
			searchInput.getText().clear();
			refreshBrandGrid(brandGrid);
			typeContainer.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.VISIBLE);
			brandGrid.setVisibility(View.VISIBLE);
			brandList.setVisibility(View.GONE);
			
			break;
			
		case R.id.button_search:
				// Empty input restores browse mode as the clear button does; any other text,
				// including spaces, clears gridAdapters and starts searchBrands.
				if (searchInput.getText().toString() == null || searchInput.getText().toString().equals("") ){
					refreshBrandGrid(brandGrid);
					typeContainer.setVisibility(View.VISIBLE);
					emptyText.setVisibility(View.VISIBLE);
					brandGrid.setVisibility(View.VISIBLE);
					brandList.setVisibility(View.GONE);
					
				} else {
					gridAdapters.clear();
					searchBrands(searchInput.getText().toString());
			
				}
			break;
	
		case R.id.input_search:	
			break;
			
		case R.id.button_voice_input: // 语音搜索点击
			
	       InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	       // The soft keyboard is hidden before the voice popup appears.
	       imm.hideSoftInputFromWindow(searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	        
			 //popupwindow 加载语音布局
			 DisplayMetrics dm = new DisplayMetrics();
			 
		     getWindowManager().getDefaultDisplay().getMetrics(dm);
		     int displayWidth = dm.widthPixels;
		     int displayHeight = dm.heightPixels;

		     View mPopView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
		                R.layout.pop_voice_layout, null);
		     // The popup spans the full width with wrapped height, and a background drawable is
		     // set so touches outside it can be handled.
		     speechPopup = new PopupWindow(mPopView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);// 取得xml中的view
		     
		     speechPopup.setBackgroundDrawable(new BitmapDrawable());
		     voiceIcon = (ImageView)mPopView.findViewById(R.id.iv_speech_anim);
		     
			  SpeechUtility.createUtility(BrandAttentionActivity.this, "appid=YOUR_APP_ID");
			  // Any earlier recognizer is cancelled and destroyed before a new one is made, so
			  // only one listens at a time.
			  if (speechRecognizer != null) {
				  speechRecognizer.cancel();
				  speechRecognizer.destroy();
			  }
			  speechRecognizer=SpeechRecognizer.createRecognizer(BrandAttentionActivity.this, speechInitListener);
			  // The new recognizer is configured for Chinese Mandarin dictation and its results go
			  // to speechListener.
			  speechRecognizer.setParameter(SpeechConstant.DOMAIN, "iat");      
			  
			  speechRecognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");    
			  
			  speechRecognizer.setParameter(SpeechConstant.ASR_PTT, "0");        
			  speechRecognizer.setParameter(SpeechConstant.ACCENT, "mandarin");  
			  
			  speechRecognizer.startListening(speechListener);	
	               
			  // 显示popup
			  speechPopup.showAtLocation(rootLayout, Gravity.NO_GRAVITY, 0, (dm.heightPixels / 2) + (dm.heightPixels / 10));

			  int height = dm.heightPixels/2;

		      speechPopup.setHeight(height);
		      // These settings are made after showAtLocation, so update(width, height) is needed
		      // for them to take effect.
		      speechPopup.setFocusable(true);
		      speechPopup.setOutsideTouchable(true);
		      // A width of -1 tells update to keep the current width and apply only the new
		      // height.
		      speechPopup.update(-1, height);
			  
			  speechPopup.isShowing();

		    
			break;
			
		default:
			break;
		}

	}
	
	/**
	 * Runs LoadTypeBrandsTask for one type id on a new thread after showing the loading dialog;
	 * initTypeTabs calls it for the first type.
	 */
	protected final void loadBrandList(String id) {
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		new Thread(new LoadTypeBrandsTask(this, id)).start();
	}
	

	/**
	 * Starts AddAttentionTask with the brand and type ids on a new thread without showing the
	 * loading dialog.
	 */
	protected final void requestBrands(String id , String typeId) {
		new Thread(new AddAttentionTask(this, id, typeId)).start();
	}

	
	/**
	 * Starts LoadBrandListTask with the given text on a new thread, also without the dialog.
	 */
	public final void requestBrandSearch(String cs) {
		new Thread(new LoadBrandListTask(this, cs)).start();
	}
	
	
	/**
	 * Starts RemoveAttentionTask with the given value on a new thread.
	 */
	public final void requestAttention(String cs) {
		new Thread(new RemoveAttentionTask(this, cs)).start();
	}

	/**
	 * Shows the loading dialog, then runs SearchBrandTask with the search text on a new thread.
	 */
	public final void searchBrands(String searchW) {
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		new Thread(new SearchBrandTask(this, searchW)).start();
	}

	/**
	 * The recognizer is cancelled, destroyed and cleared before the base class tears the activity
	 * down.
	 */
	@Override
	protected void onDestroy() {
		if (speechRecognizer != null) {
			speechRecognizer.cancel();
			speechRecognizer.destroy();
			speechRecognizer = null;
		}
		super.onDestroy();
	}

    //=======================================APP信息=================================
    
	 private String userToken;  // 用户登录token
	 /**
	  * Login time is set when the app returns from the background and reread from HistoryStore
	  * when it leaves.
	  */
	 private String loginInTime;  // 登录，退出 进入时间
	 private String loginOutTime; // 登录，退出 退出时间

	 
	 /**
	  * Starts network monitoring and records the device id, version, entry time and token. When
	  * HistoryStore reports the app was in the background, a new login time is stored and the app
	  * is marked as back in the foreground.
	  */
	 @Override
	 protected void onStart() {
	 	 super.onStart();
	 	 
		 // APP信息
	 	 networkChecker.startMonitoring();  // 开启网络监听
	 	 imei = HistoryStore.getDeviceId2(context); // imei
	 	 appVersion = "0.1.0";
	 	 inTime = HistoryStore.currentTime();  // 此页面进入时间
	 	 userToken = UserSession.getInstance().getToken();
	 	 if(HistoryStore.isInBackground(context)){
			 // 用户登入，登出保存到数据库
			 loginInTime = HistoryStore.currentTime();  // 此页面进入时间
			 HistoryStore.saveBackgroundState(context, false, loginInTime);  // 用户返回前台
	 	 } 

	 }
	 
	 /**
	  * Stops monitoring and saves this page's browse record. The login record is saved, and the
	  * app marked as in the background, when isAppInForeground returns false or the screen is off.
	  */
	 @Override
	 protected void onStop() {
	 	super.onStop();
	 	
	 	
		networkChecker.stopMonitoring();  //关闭网络监听
		//APP信息
		outTime = HistoryStore.currentTime();  // 此页面退出时间
		HistoryStore.saveBrowseRecord(context, imei, appVersion, "",
		 	  "", inTime, outTime, userToken); 
		 
		//============ 保存登录，退出信息
	    PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);  
		 boolean isScreenOn = powerManager.isScreenOn();
		 boolean isInBack = HistoryStore.isAppInForeground(getApplicationContext());
		 if(!isInBack || !isScreenOn ) {  // 用户将APP放到后台
			    loginOutTime = HistoryStore.currentTime();
				loginInTime = HistoryStore.getLoginInTime(context);
				HistoryStore.saveLoginRecord(context, imei, appVersion, loginInTime, loginOutTime , userToken);
				HistoryStore.saveBackgroundState(context, true, loginInTime);
		 }
	 }


    
}
