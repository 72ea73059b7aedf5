/*
 * Shows a two-pane merchant directory: a category list on the left and a three-column thumbnail
 * grid on the right whose items open a web page. onCreate binds annotated views, sizes both panes
 * from the screen width, shows cached nav_type categories when present, then starts the nav_list
 * history task and the category thread. setBusiness and setBusinessList parse JSON into tempList
 * and tempInfoList, and setBusinessType and setBusinessView copy those into the lists the adapters
 * show. Parse failures post message 400 to mHandler. onStart and onStop log page visits and
 * foreground changes through HistoryStore.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.adapter.CategoryAdapter;
import com.rallarix.mymall.adapter.ThumbnailAdapter;
import com.rallarix.mymall.common.NetworkMonitor;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.custom.SwipeTouchListener;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.model.IntStringPair;
import com.rallarix.mymall.model.ItemInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessActivity extends MyBaseActivity 
{
    private LinearLayout noNetLin;          //网络错误显示
    private NetworkMonitor checkNet;

    @ViewInject(R.id.txtTopTitle) private TextView topTitle;				// 标题栏，标题
    @ViewInject(R.id.scrollbar) private HorizontalScrollView scrollView; 	//重绘滑动处理
    
    Context mContext = null;
    
    /**
     * Index of the last category the adapter accepted, set in onListViewItemClick.
     */
    int selectPos = 0;
    /**
     * Width of one grid column in pixels, screen width divided by 4.3, e.g. 1080 / 4.3 gives 251.
     */
    int gridWidth = 0;

    /**
     * The temp lists are written by the parsers; typeList and infoList are what the adapters
     * display and are refilled from them.
     */
    ThumbnailAdapter gridAdapter = null;
    ArrayList<IntStringPair> tempList = new ArrayList<IntStringPair>();
    ArrayList<IntStringPair> typeList = new ArrayList<IntStringPair>();
    ArrayList<ItemInfo> tempInfoList = new ArrayList<ItemInfo>();
    ArrayList<ItemInfo> infoList = new ArrayList<ItemInfo>();
    
    /**
     * 300 tags the first nav_list read and 301 a read after a category is picked; the two strings
     * are the HistoryStore keys.
     */
    private final int MES_GET_JSON_NAV_LIST = 300;
    private final int MES_GET_JSON_NAV_LIST_SEL = 301;
    private final String NAVIGATION_LIST = "nav_list";
    private final String NAVIGATION_TYPE = "nav_type";
    
    @ViewInject(R.id.grid_bn_type)  GridView gridView; // 显示在右边的内容
    @ViewInject(R.id.list_bn_type) ListView listView; // 类型列表
    @ViewInject(R.id.layout_view) RelativeLayout leftView;

    private String strNavList, strNavType;
	/**
	 * List handed to HistoryStore.startListTask for both nav_list reads.
	 */
	List<Map<String, Object>> mstrNavList = new ArrayList<Map<String, Object>>();

    //=============== 获取GSON 线程  
    // 通过类型获取商家直达示例
    final void getDataBusiness () {
  	      
  	      // Runs NavigationListTask on a new thread.
  	      new Thread(new NavigationListTask(this)).start();
    } 
    
    // 商家直达分类
    private void getDataType () {
  	      
  	      // Runs NavigationTypeTask on a new thread; onCreate calls it last.
  	      new Thread(new NavigationTypeTask(this)).start();
    } 
       
    
    //========= 商家直达大类
   private void setBusinessType() {
	   // Copies tempList into typeList, gives the list a new CategoryAdapter on each call, and
	   // widens the grid to three columns, e.g. 3 × 251 = 753 px.
	   typeList.clear();
   
		  for (int i = 0; i < tempList.size(); i++)
		  {
		        typeList.add(tempList.get(i));
		  }

		//=============左边显示类别列表的适配器，调用没选择/选择背景适配器================   
		  listView.setAdapter(new CategoryAdapter(mContext,typeList));

		  //动态设置grid大小
		  LinearLayout.LayoutParams gridParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
		  gridParams.width = gridWidth * 3;
		  gridView.setLayoutParams(gridParams);
   }
   

//============内容展示    
final void setBusinessView() {
	
	// Refills infoList from tempInfoList and hands it to the thumbnail adapter; gridAdapter must
	// exist, so this may only run after onCreate has created it.
	infoList.clear();
   
	  for (int i = 0; i < tempInfoList.size(); i++)
	  {
		  infoList.add(tempInfoList.get(i));
	  }

	//=============右边显示商品信息列表的适配器，调用没选择/选择背景适配器================  
	  gridAdapter.setItems(infoList); //信息图片
	  gridAdapter.notifyDataSetChanged();
}

    
    /**
     * Binds the layout and views, sizes the panes, shows any cached categories, then starts the
     * data loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

   	 setContentView(R.layout.activity_business);
	 noNetLin = (LinearLayout) findViewById(R.id.layout_warning_network);
	 checkNet = new NetworkMonitor(this, noNetLin);
	 
	 mContext = this;
	 // Injection must come before topTitle, scrollView or the grid and list are used below.
	 ViewUtils.inject(this);
	 topTitle.setText("商家直达");
	 // mHandler is set by its field initialiser, which runs before onCreate, so it is not null
	 // here.
	 scrollView.setOnTouchListener(new SwipeTouchListener(mHandler));
	 
   	 DisplayMetrics dm = new DisplayMetrics();
	 getWindowManager().getDefaultDisplay().getMetrics(dm);  
	 int screenWidth = dm.widthPixels;
	 // Column width is about a 4.3rd of the screen, and three columns fill the right side.
	 gridWidth = (int)(screenWidth / 4.3f);
	 
	 gridView.setColumnWidth(gridWidth); 
	 gridView.setNumColumns(3);
	 gridView.setHorizontalSpacing(20);
	 LinearLayout.LayoutParams gridParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
	 gridParams.setMargins(com.baidu.android.pushservice.a.b.c.dpToPx(this, 8f), 0, 0, 0);
	 gridView.setLayoutParams(gridParams);
		
			
	 LinearLayout.LayoutParams viewParams = (LinearLayout.LayoutParams) leftView.getLayoutParams();
	 // The left pane takes a quarter of the screen, e.g. 270 px on a 1080 px screen.
	 viewParams.width = (int)(screenWidth / 4.0f);
	 leftView.setLayoutParams(viewParams);
	 
	 strNavType = HistoryStore.readResult(mContext,NAVIGATION_TYPE); //调用历史数据
	 
	 // Cached categories are parsed and shown at once when the stored text is non-empty.
	 if(strNavType != null && !strNavType.isEmpty() ) {
	 	setBusiness(strNavType);  // 将json转化成可以插在list里面的array
        setBusinessType();
	 } 

	 // 首次需要手动调用读取数据方法一次
	 HistoryStore.startListTask(mContext, NAVIGATION_LIST, mHandler, mstrNavList,MES_GET_JSON_NAV_LIST);
        
     // 把view放到grid里面                                      
     gridAdapter = new ThumbnailAdapter(mContext, infoList, gridWidth);
     // The adapter starts with infoList, which holds no items until setBusinessView fills it.
     gridView.setAdapter(gridAdapter);
     
     // 获取GSON
     getDataType(); // 商家直达类型

    }

    /**
     * Opens WebAccessActivity with the item's getImageUrl value as lnk and its getLinkUrl value as
     * name.
     */
    @OnItemClick(R.id.grid_bn_type)  
    public void onGridViewItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// 点击图片跳转到网页
    	String link = infoList.get(position).getImageUrl();
    	String title = infoList.get(position).getLinkUrl();
    	
    	Intent intent = new Intent(BusinessActivity.this,WebAccessActivity.class);
    	intent.putExtra("lnk", link);
        intent.putExtra("name", title);
        startActivity(intent);
    	
    }
   
    
    /**
     * Only when the adapter accepts the selection is the position stored, nav_list reread with
     * code 301 and the list redrawn.
     */
    @OnItemClick(R.id.list_bn_type)  
    public void onListViewItemClick(AdapterView<?> parent, View view, int position, long id) {

	      CategoryAdapter adapter = (CategoryAdapter) parent.getAdapter();

	      if (adapter.select(position))
	      {
	  	            selectPos = position;
	  	  	        HistoryStore.startListTask(mContext, NAVIGATION_LIST, mHandler, mstrNavList,MES_GET_JSON_NAV_LIST_SEL);// 商家直达详情页面
	         
	                    adapter.notifyDataSetInvalidated();
	      }

    }
   
    
         @OnClick(R.id.image_return)
         public void onReturnClick(View view) { // return
        	 finish();
         }
         
        //=======================================APP信息=================================
         
			 private String atcId;             // app版本号

			 /**
			  * Device id, token, login times and page times used by the visit logging in onStart
			  * and onStop.
			  */
			 private  String imei;
			 private String userToken;  // 用户登录token

			 private String loginInTime;  // 登录，退出 进入时间
			 private String loginOutTime; // 登录，退出 退出时间
			 private String outTime;         // 此页面退出时间
			 private String inTime;  // 此页面进入时间

		 /**
		  * Starts network monitoring and records the device id, version 0.2, entry time and token;
		  * when HistoryStore reports the app was in the background, a new login time is stored and
		  * the app is marked as in the foreground.
		  */
		 @Override
		 protected void onStart() {
		 	 super.onStart();
		 	 
			 // APP信息
		 	 checkNet.startMonitoring();  // 开启网络监听
		 	 imei = HistoryStore.getDeviceId2(mContext); // imei
		 	 atcId = "0.2";
		 	 inTime = HistoryStore.currentTime();  // 此页面进入时间
		 	 userToken = UserSession.getInstance().getToken();
		 	 if(HistoryStore.isInBackground(mContext)){
				 // 用户登入，登出保存到数据库
				 loginInTime = HistoryStore.currentTime();  // 此页面进入时间
				 HistoryStore.saveBackgroundState(mContext, false, loginInTime);  // 用户返回前台
		 	 } 

		 }
		 
		 /**
		  * Saves the browse record, then saves the login record and marks the app as in the
		  * background when isAppInForeground returns false or the screen is off.
		  */
		 @Override
		 protected void onStop() {
		 	super.onStop();
			checkNet.stopMonitoring();  //关闭网络监听
			
			//APP信息
			outTime = HistoryStore.currentTime();  // 此页面退出时间

			HistoryStore.saveBrowseRecord(mContext, imei, atcId, "",
			 	  				"", inTime, outTime, userToken);  
				 
			//============ 保存登录，退出信息
		    PowerManager powerManager = (PowerManager)mContext.getSystemService(Context.POWER_SERVICE);  
			 boolean isScreenOn = powerManager.isScreenOn();
			 boolean isInBack = HistoryStore.isAppInForeground(getApplicationContext());
			 if(!isInBack || !isScreenOn ) {  // 用户将APP放到后台
			    loginOutTime = HistoryStore.currentTime();
				loginInTime = HistoryStore.getLoginInTime(mContext);
				HistoryStore.saveLoginRecord(mContext, imei, atcId, loginInTime, loginOutTime , userToken);
				HistoryStore.saveBackgroundState(mContext, true, loginInTime);  
			 }
		 }

		    /**
		     * Reads an array of objects with an integer id and typeName into tempList. The list is
		     * cleared only after the array parses; any exception, such as a non-numeric id, posts
		     * 400 to mHandler and keeps the items read so far.
		     */
		    public void setBusiness(String strJson) {
			    try {
			         JSONObject jsonObj = new JSONObject();
			         JSONArray jsonArray = new JSONArray(strJson);
			         
			         int length = jsonArray.length();
			         
			         tempList.clear();
			         
			         for (int i = 0; i < length; i++)
			         {
			               jsonObj = jsonArray.getJSONObject(i);
			               
			               int id = jsonObj.getInt("id");
			               String content = jsonObj.getString("typeName");
			                 
			               // 加入到列表中
			               IntStringPair pair = new IntStringPair(id,content);
			               tempList.add(pair);
	                    }
		             
                } catch (Exception ex) {
                	mHandler.sendEmptyMessage(400);
                	ex.printStackTrace();
                }
			    
	        }
	        
	        /**
	         * Same pattern as setBusiness for merchant entries with id, imageUrl, link and name,
	         * filling tempInfoList and posting 400 on any exception.
	         */
	        public void setBusinessList(String strJson) {
			    try {
			         JSONObject jsonObj = new JSONObject();
			         JSONArray jsonArray = new JSONArray(strJson);
			         
			         int length = jsonArray.length();
			         
			         tempInfoList.clear();
			         
			         for (int i = 0; i < length; i++)
			         {
			               jsonObj = jsonArray.getJSONObject(i);
			               
			               int id = jsonObj.getInt("id");
			               String imageUrl = jsonObj.getString("imageUrl"); // 图片
			               String linkUrl = jsonObj.getString("link");
			               String name = jsonObj.getString("name");
			                 
			               ItemInfo info = new ItemInfo(id,imageUrl,linkUrl,name);
			               tempInfoList.add(info);
	                    }
		             
                } catch (Exception ex) {
                	mHandler.sendEmptyMessage(400);
                	ex.printStackTrace();
                }
			    
	        }	        
	     
	        //================ handler处理
	        public Handler mHandler = new BusinessHandler(this);
	      
	        
}
