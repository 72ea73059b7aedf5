/*
 * Shows a list of product categories and records how long the user stayed on it. onCreate binds
 * the title bar, schedules message 332 on the handler after one second and starts AllTypeLoader on
 * its own thread. parseCategories turns a JSON array into the category maps held in categories.
 * onStart and onStop bracket a usage log through AppUtils, and onStop marks a pending record when
 * the user is inactive or the screen is off; the next onStart clears that mark.
 */
package com.rallarix.mymall.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.session.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllTypeActivity22 extends MyBaseActivity implements View.OnClickListener {
	protected long lastTime;
	/**抬头栏部分*/
	private TextView titleView;
	private ImageView backButton;
	private ImageView searchButton;
	/**内容*/
	List<Map<String, Object>> categories = new ArrayList<Map<String, Object>>();
	/**listview*/
	ListView categoryList;
	/**handler*/
	public AllTypeHandler handler = new AllTypeHandler(this);
	/**log保存用*/
	private String userId;//用户ID
	private String deviceId;//开始时间
	private String lastSyncTime;//结束时间
	private String pendingTimestamp;//pending时间
	private String lastCheckTimestamp;//上次app check时间
	private String channel;//渠道
	private String keyword	="";
	
	/*解析分类的json数据*/
	static void parseCategories(AllTypeActivity22 activity, String json) {
		activity.categories.clear();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject category = array.getJSONObject(i);
				String code = category.getString("code");
				String name = Html.fromHtml(category.getString("name")).toString();
				String pid = category.getString("pid");
				String logo = category.getString("logo");
				String order = category.getString("order");
				String subList = category.getString("list");
				List<Map<String, String>> children = new ArrayList<Map<String, String>>();
				// getString on a JSON null yields the text "null", and that case gives an empty
				// child list.
				if (!subList.equals("null")) {
					JSONArray subArray = new JSONArray(subList);
					for (int j = 0; j < subArray.length(); j++) {
						JSONObject child = subArray.getJSONObject(j);
						Map<String, String> childMap = new HashMap<String, String>();
						String childCode = child.getString("code");
						String childName = Html.fromHtml(child.getString("name")).toString();
						String childPid = child.getString("pid");
						String childLogo = child.getString("logo");
						String childOrder = child.getString("order");
						childMap.put("code", childCode);
						childMap.put("name", childName);
						childMap.put("pid", childPid);
						childMap.put("logo", childLogo);
						childMap.put("order", childOrder);
						children.add(childMap);
					}
				}
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("code", code);
				map.put("name", name);
				map.put("pid", pid);
				map.put("logo", logo);
				map.put("order", order);
				map.put("list", children);
				activity.categories.add(map);
			}
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/*点击事件*/
	@Override
	public void onClick(View v) {
		// Here R.id.searchinput is an ImageView that opens the brand search screen with a type
		// extra.
		switch (v.getId()) {
		case R.id.bar_back_to_typep:
			this.finish();
			break;
		case R.id.searchinput:
			Intent it = new Intent(this, BrandSearchActivity20.class);
			it.putExtra("type", "inspiration");
			startActivity(it);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_type);
		//初始化title
		backButton = (ImageView) findViewById(R.id.bar_back_to_typep);
		searchButton = (ImageView) findViewById(R.id.searchinput);
		searchButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.bar_search_text_typep);
		titleView.setText("");
		categoryList = (ListView) findViewById(R.id.categoryList);
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		// The delayed message is dropped in onDestroy if it has not been delivered yet.
		handler.sendEmptyMessageDelayed(332,1000);
		//获取list内容
		new Thread(new AllTypeLoader(this)).start();
	}
	@Override
	protected void onDestroy() {
		setContentView(R.layout.list_no_data);
		super.onDestroy();
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		userId=AppUtils.getUserId(getApplicationContext());
		deviceId=AppUtils.getTimestamp();
		channel = UserSession.getInstance().getChannel();
		if(AppUtils.hasPendingSync(getApplicationContext())){
			lastCheckTimestamp=AppUtils.getTimestamp();
			AppUtils.savePending(getApplicationContext(),false,lastCheckTimestamp);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		lastSyncTime=AppUtils.getTimestamp();
		AppUtils.saveSearchLog(getApplicationContext(), userId, keyword,"","", deviceId,lastSyncTime, channel);
		boolean isScreenOn = ((PowerManager)getApplicationContext().getSystemService(Service.POWER_SERVICE)).isScreenOn();
		if(!AppUtils.isUserActive(getApplicationContext())||!isScreenOn){
			pendingTimestamp=AppUtils.getTimestamp();
			lastCheckTimestamp=AppUtils.getLastCheckTimestamp(getApplicationContext());
			AppUtils.saveSearchLogPending(getApplicationContext(), userId, keyword, lastCheckTimestamp,pendingTimestamp,channel);
			AppUtils.savePending(getApplicationContext(),true,lastCheckTimestamp);
		} 
	}
	
	
	
}
