/*
 * Shows shops on a Baidu map with a scrollable list beneath it. onCreate starts a location client,
 * centres the map on DEFAULT_CENTER and runs a ShopLoadTask on a new thread. parseShops turns a
 * JSON array into map markers and ShopInfo entries in the shared shops list. setupShopList binds
 * that list to a ShopAdapter, and selectShop highlights one entry, opens its info window and
 * places the list container. The report button opens an action sheet, openDrivingRoute hands a
 * route to the Baidu Map app, and onStart and onStop record page visits and background state
 * through AppUtils.
 */
package com.rallarix.mymall.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.utils.poi.BaiduMapPoiSearch;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.rallarix.mymall.R;
import com.rallarix.mymall.adapter.ShopAdapter;
import com.rallarix.mymall.common.other.CoordinateConverter;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.session.AppUtils;
import com.rallarix.mymall.model.ShopInfo;
import com.rallarix.mymall.myview.ActionSheetDialog;
import com.rallarix.mymall.myview.AlertSheetColor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;

public class MapActivity extends MyBaseActivity implements View.OnClickListener
{
	MapView mMapView = null;
	BaiduMap mBaiduMap = null;
	
	private LocationClient mLocationClient;
	
	LatLng currentLocation;
	
	/**
	 * Shared by parseShops, which refills it, by the ShopAdapter built in setupShopList and by
	 * selectShop; the first entries line up by index with the markers list and with the list rows.
	 */
	ArrayList<ShopInfo> shops = new ArrayList<ShopInfo>();
	
	ShopAdapter shopAdapter;
	
	ListView shopListView;
	LinearLayout listContainer;
	TextView toggleButton;
	
	Context context;
	
	int index;

	Animation slideAnimation = null;
	
	/**
	 * Chooses the layout branch in selectShop; selectShop reads it again from the intent, so the
	 * value set in onCreate is overwritten each time.
	 */
	boolean rightOrLeft = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		context = this;
		
		index = getIntent().getIntExtra("index", 0);

		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// Turns on the my-location layer; onDestroy turns it off again before the map view is
		// destroyed.
		mBaiduMap.setMyLocationEnabled(true);

		// 定位初始化
		mLocationClient = new LocationClient(this);
		// locationReceiver is a field initialised when the activity is constructed, so it already
		// exists here even though its declaration appears later in the class.
		mLocationClient.registerLocationListener(locationReceiver);

		// 设置定位参数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType(""); // 设置坐标类型
		// Asks for a location fix every 1000 ms until mLocationClient.stop() is called in
		// onDestroy.
		option.setScanSpan(1000);
		mLocationClient.setLocOption(option);
		mLocationClient.start();

		// 给地图设置状态
		MapStatus mMapStatus = new MapStatus.Builder()
				.target(DEFAULT_CENTER)
				.zoom(14.0f)
				.build();
		// Animates to DEFAULT_CENTER at zoom 14; showInfoWindow later jumps to a shop without
		// animation.
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory
				.newMapStatus(mMapStatus));
		
		mBaiduMap.setOnMarkerClickListener(new MarkerClickListener(this));

		backButton = (ImageView) findViewById(R.id.ll_back);
		reportButton = (TextView) findViewById(R.id.fragment_head_report);
		
		backButton.setOnClickListener(this);
		reportButton.setOnClickListener(this);
		
		rightOrLeft = getIntent().getBooleanExtra("", false);
		keyword = getIntent().getStringExtra("");
		startTime = 0L;
		// Posts message 332 to handler, a MapHandler bound to this activity, one second from now;
		// onDestroy removes pending messages so it cannot arrive after teardown.
		handler.sendEmptyMessageDelayed(332, 1000L);
		// Runs ShopLoadTask on a new thread; shopListView, listContainer and toggleButton are
		// assigned only after this line, so they are still null at the moment the thread starts.
		new Thread(new ShopLoadTask(this, keyword)).start();
		
		listContainer = (LinearLayout) findViewById(R.id.shop_list_container);
		toggleButton = (TextView) findViewById(R.id.shop_toggle_button);
		shopListView = (ListView) findViewById(R.id.shop_list_view);
	}
	
	private LocationReceiver locationReceiver = new LocationReceiver(this);
	
	/**
	 * Builds the view from R.layout.infowindow, moves the map to position at zoom 14 at once, then
	 * shows the window anchored at position; the close button gets an InfoWindowCloseListener
	 * bound to the same position.
	 */
	final void showInfoWindow(LatLng position, String title, String info)
	{
		View v = LayoutInflater.from(context).inflate(R.layout.infowindow, null);
		
		//------infowindow赋值----------------------------------------
		TextView shopName = (TextView) v.findViewById(R.id.season);
		shopName.setText(title);
		TextView shopAddress = (TextView) v.findViewById(R.id.shop_address);
		shopAddress.setText(info);
		ImageView infoCloseButton = (ImageView) v.findViewById(R.id.info_close_button);
		infoCloseButton.setOnClickListener(new InfoWindowCloseListener(this, position));
		//----end--------------------------------------------------------
		
		//移动到infowindow位置
		MapStatus.Builder builder = new MapStatus.Builder();

		builder.target(position).zoom(14.0f);

		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

		// The y offset is 20 dp converted to pixels and negated, for example -60 px on a screen
		// with density 3.0.
		InfoWindow mInfoWindow = new InfoWindow(v, position, -DensityUtil.dip2px(20));
		mBaiduMap.showInfoWindow(mInfoWindow);
	}
	
	/**
	 * Does nothing when shops is empty, so the list and toggle button then get no adapter or
	 * listeners; it must run after parseShops has filled shops.
	 */
	public final void setupShopList()
	{
		if(shops.size()>0){
			shopAdapter = new ShopAdapter(MapActivity.this, shops);
			shopListView.setAdapter(shopAdapter);
			shopListView.setOnItemClickListener(new ListItemClickListener(this));
			toggleButton.setOnClickListener(new ListToggleListener(this));
		}
	}
	
	/**
	 * currentIndex must be a valid index into shops, or get throws IndexOutOfBoundsException. The
	 * padding entries from parseShops have an empty title, so selecting one only scrolls the list,
	 * with no info window and no change of highlight.
	 */
	public final void selectShop(int currentIndex)
	{
		if(shops.size()>0){
			LatLng tmpLatLng = shops.get(currentIndex).getPosition();
			String title = shops.get(currentIndex).getTitle();
			String info = shops.get(currentIndex).getInfo();
			if(!title.isEmpty()){
				showInfoWindow(tmpLatLng,title,info);
				// Clears every selection flag first, so after the next line exactly one entry is
				// marked before the adapter redraws.
				for (int i = 0; i < shops.size(); i++) {
					shops.get(i).setSelected(false);
				} 
				shops.get(currentIndex).setSelected(true);
				// Relies on setupShopList having created shopAdapter; if it has not, this throws
				// NullPointerException.
				shopAdapter.notifyDataSetChanged();
			}
			shopListView.setSelection(currentIndex);
		}
		
		//----------------如果是要右对齐则在下面计算并设置margin-----------------------------------
		rightOrLeft = getIntent().getBooleanExtra("", false);
		// Both branches pin the list container near the bottom with a top margin of screen height
		// minus a row-height dimension, for example a 1920 px screen and a 240 px dimension give a
		// 1680 px margin. The true branch uses table_height_double with the toleft arrow, the
		// other table_height with the toright arrow.
		if (rightOrLeft) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 
					ViewGroup.LayoutParams.MATCH_PARENT);
			
			lp.setMargins(
					0, 
					UserSession.getInstance().getScreenHeight(MapActivity.this)-getResources().getDimensionPixelSize(R.dimen.table_height_double), 
					0, 
					0);
			// 箭头图片
			Drawable rightDirection = getResources().getDrawable(R.drawable.toleft);
			
			// 调整箭头位置
			rightDirection.setBounds(0, 0, rightDirection.getMinimumWidth(), rightDirection.getMinimumHeight());
			
			toggleButton.setCompoundDrawables(null, null, rightDirection, null);

			listContainer.setLayoutParams(lp);
		} else {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 
					ViewGroup.LayoutParams.MATCH_PARENT);
			
			lp.setMargins(0, 
					UserSession.getInstance().getScreenHeight(MapActivity.this)-getResources().getDimensionPixelSize(R.dimen.table_height), 
					0, 
					0);
			
			// 箭头图片
			Drawable leftDirection = getResources().getDrawable(R.drawable.toright);
			// 调整箭头位置
			leftDirection.setBounds(0, 0, leftDirection.getMinimumWidth(), leftDirection.getMinimumHeight());

			toggleButton.setCompoundDrawables(null, null, leftDirection, null);

			listContainer.setLayoutParams(lp);
		}
		//----------------如果是要右对齐则设置margin-----------------------------------
	}
	
	/**
	 * Markers added by parseShops, in the same order as the non-padding entries of shops.
	 */
	private ArrayList<Marker> markers = new ArrayList<Marker>();
	
	public Handler handler = new MapHandler(this);
	
	/**
	 * Replaces markers and shops with the entries of a JSON array string. Every element must hold
	 * province, city, shopName, address, phone, lngY and lngX. A missing key throws JSONException,
	 * which is caught below, so the entries parsed before it stay in place and padding is not
	 * added.
	 */
	public final void parseShops(String information)
	{
		try
		{
			String shopName = "";
			String address = "";
			String phone = "";
			Double Xpoint = 0.0d;
			Double Ypoint = 0.0d;
			
			JSONArray array = new JSONArray(information);
			markers.clear();
			shops.clear();
			
			JSONObject obj = new JSONObject();
			for (int i = 0; i < array.length(); i++)
			{
				obj = array.getJSONObject(i);
				// The values are discarded, but getString still throws if either key is missing,
				// so both keys are required.
				obj.getString("province");
				obj.getString("city");
				shopName = obj.getString("shopName");
				address = obj.getString("address");
				phone = obj.getString("phone");
				Xpoint = obj.getDouble("lngY");
				Ypoint = obj.getDouble("lngX");
				// The lngY value goes in as the first argument and lngX as the second.
				LatLng position = CoordinateConverter.convert(Xpoint,Ypoint);
				MarkerOptions markerOptions = new MarkerOptions()
					.position(position)
					.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.top));
				// addOverlay returns an Overlay; for MarkerOptions that overlay is a Marker, hence
				// the cast.
				Marker mMarker = (Marker) (mBaiduMap.addOverlay(markerOptions));
				// 标记的标题保存店铺在列表中的序号
		        mMarker.setTitle(String.valueOf(i));
		        markers.add(mMarker);
				ShopInfo shop = new ShopInfo(
						position, 
						shopName, 
						address, 
						phone,
						"0", 
						false);

				shops.add(shop);
			}
			// 列表末尾补四个空白项
			for(int j=0;j<4;j++){
				LatLng position = new LatLng(30.679941,104.114799);
				ShopInfo shop = new ShopInfo(
						position, 
						"", 
						"", 
						"", 
						"0", 
						false);

				shops.add(shop);
			}
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Default map centre; parseShops reuses the same coordinates for its padding entries.
	 */
	private final static LatLng DEFAULT_CENTER = new LatLng(30.679941, 104.114799);
	
	String city;
	
	String keyword;
	
	@Override
	protected void onDestroy()
	{
		
		// Stops the location client started in onCreate before the map view it feeds is destroyed.
		mLocationClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		currentLocation = null;
		super.onDestroy();
		
		// Releases the Baidu navigation, route-plan and POI-search utilities held for this
		// activity.
		BaiduMapNavigation.finish(this);
		
		BaiduMapRoutePlan.finish(this);
		
		BaiduMapPoiSearch.finish(this);
		setContentView(R.layout.layout_map);
		if (handler != null)
		{
			// Passing null removes every pending message and callback, including a message 332
			// that has not fired yet.
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	protected void onPause()
	{
		// 在activity执行onPause时执行mMapView.onPause()
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		// 在activity执行onResume时执行mMapView.onResume()，恢复地图的绘制
		mMapView.onResume();
		super.onResume();

	}

	private ImageView backButton;
	
	private TextView reportButton;

	public final void loadShops(String city, String keyword)
	{
		// Starts a ShopQueryRunnable for city and keyword on a new thread and returns at once.
		new Thread(new ShopQueryRunnable(this, city, keyword)).start();
	}
	
	private String logoutTime,loginTime,userId;
	private String extraInfo;
	private String lastToken,stopTime;
	protected long startTime;

	@Override
	public void onClick(View paramView)
	{
		switch (paramView.getId())
		{
			case R.id.ll_back:
				finish();
				break;
			case R.id.fragment_head_report:
				// Each sheet item gets its own listener bound to this activity; the sheet can also
				// be dismissed by cancelling or tapping outside it.
				new ActionSheetDialog(context)
				.builder()
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("详细地址有误", AlertSheetColor.Blue, new AddressErrorListener(this))
				.addSheetItem("地图位置有误", AlertSheetColor.Blue, new LocationErrorListener(this))
				.addSheetItem("电话信息有误", AlertSheetColor.Blue, new PhoneErrorListener(this))
				.show();
				break;
			default:
				break;
		}
	}
	
	boolean autoLocate = true;
	
	@Override
	protected void onStart() {
		super.onStart();
		// Records the city and a loginTime for the page-visit report sent in onStop; if AppUtils
		// has the app flagged as backgrounded, a new lastToken is stamped and the flag cleared.
		city = UserSession.getInstance().getCity();
		userId = AppUtils.getUserId(getApplicationContext());
		extraInfo = "";
		loginTime = AppUtils.getCurrentTime();
		if(AppUtils.wasInBackground(getApplicationContext())) 
		{
			lastToken = AppUtils.getCurrentTime();
			AppUtils.setBackgroundState(getApplicationContext(),false,lastToken);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		logoutTime = AppUtils.getCurrentTime();
		AppUtils.reportPageVisit(getApplicationContext(),userId,extraInfo,"","",loginTime,logoutTime,city);
		PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = pm.isScreenOn();
		// The background report and flag are written only when the app has left the foreground or
		// the screen is off, not when another page of the app takes over; onStart clears the flag
		// on return.
		if(!AppUtils.isAppOnForeground(getApplicationContext()) || !isScreenOn){
			stopTime = AppUtils.getCurrentTime();
			lastToken = AppUtils.getLastToken(getApplicationContext());
			AppUtils.reportAppBackground(getApplicationContext(),userId,extraInfo,lastToken,stopTime,city);
			AppUtils.setBackgroundState(getApplicationContext(),true,lastToken);
		}
	}
	
	// 打开百度地图驾车路线，未安装时提示安装
	public final void openDrivingRoute(LatLng start, LatLng end)
	{
		RouteParaOption option = new RouteParaOption().startPoint(start).endPoint(end);
		// Any exception from the route call leads to the install prompt; both dialog buttons get
		// listeners bound to this activity.
		try
		{
			BaiduMapRoutePlan.openBaiduMapDrivingRoute(option, this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("\u60a8\u5c1a\u672a\u5b89\u88c5\u767e\u5ea6\u5730\u56feapp\u6216app\u7248\u672c\u8fc7\u4f4e\uff0c\u70b9\u51fb\u786e\u8ba4\u5b89\u88c5\uff1f");
			builder.setTitle("");
			builder.setPositiveButton("", new InstallMapConfirmListener(this));
			builder.setNegativeButton("", new InstallMapCancelListener(this));
			builder.create().show();
		}
	}
}
