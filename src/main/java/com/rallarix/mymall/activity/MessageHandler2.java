/*
 * Applies, on the handler's looper thread, the results that the worker tasks and the speech
 * listener post to BrandAttentionActivity, switching on msg.what. Codes 0–2 swap the voice icon
 * image, and 100, 400 and 1000 clear isLoaded after an add, remove or failed request. Codes
 * 200–303 rebuild the type tabs and brand grid from the activity's cached results, 500 switches to
 * the search result list, and 600 turns a found attention id into requestAttention. Unlisted codes
 * are ignored.
 */
package com.rallarix.mymall.activity;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;

/**
 * 品牌关注页面的消息处理
 * 
 */
final class MessageHandler2 extends Handler {
    private BrandAttentionActivity activity;
    
    MessageHandler2(BrandAttentionActivity activity) {
    	this.activity=activity;
    }
    
    @Override
    public final void handleMessage(Message msg) {
	    switch (msg.what) {
	    // 声音图标
	    case 0:
		    activity.voiceIcon.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(),
				    R.drawable.voice_s_1));
		    break;
	    case 1:
		    activity.voiceIcon.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(),
				    R.drawable.voice_s_2));
		    break;
	    case 2:
		    activity.voiceIcon.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(),
				    R.drawable.voice_s_3));
		    break;
	
	    // 关注成功
	    case 100:
	    	activity.isLoaded = false;
		    break;
	
	    // 加载品牌分类
	    case 200:
	    	// typeNames is cleared and rebuilt from each typeItems subtitle before the tabs are
	    	// built, so a repeated 200 does not duplicate tabs.
	    	activity.typeNames.clear();
		    for (int i = 0; i < activity.typeItems.size(); i++) {
		    	activity.typeNames.add(activity.typeItems.get(i).getSubtitle());
		    }
		
		    activity.initTypeTabs(activity.typeNames, activity.typeContainer);
		    if (activity.loadingDialog.isShowing()) {
		    	activity.loadingDialog.dismiss();
		    }
		    break;
	
	    // 无类型选择，初始化品牌列表
	    case 300:
		    if (activity.loadingDialog.isShowing()) {
		    	activity.loadingDialog.dismiss();
		    }
		    activity.refreshBrandGrid(activity.brandGrid);
		    break;
	
	    // 初始化品牌列表
	    case 301:
		    // Only the first cached entry's result is parsed; an empty brandResult leaves the grid
		    // as it was.
		    if (activity.brandResult.size() > 0) {
			    activity.parseBrandResult(activity.brandResult.get(0).get("result").toString());
			    activity.refreshBrandGrid(activity.brandGrid);
		    }
		    break;
	
	    // 切换分类
	    case 302:
		    // Every brandResult entry whose id equals currentTypeId is parsed and shown from the
		    // cache. loadBrandList is then called for that type whether or not the cache matched.
		    for (int i = 0; i < activity.brandResult.size(); i++) {
			    if (activity.brandResult.get(i).get("id").toString().equals(activity.currentTypeId)) {
				    activity.parseBrandResult(activity.brandResult.get(i).get("result")
						    .toString());
				    activity.refreshBrandGrid(activity.brandGrid);
			    }
		    }
		    activity.loadBrandList(activity.currentTypeId);
		    
		    break;
	
	    // 请求这个类型的项目
	    case 303:
		    // The types are reparsed and shown only when typeResult is non-null and its first
		    // element is non-empty; requestTypeBrands runs either way.
		    if(activity.typeResult!=null&&  !activity.typeResult[0].isEmpty()){
		    	activity.parseTypeResult(activity.typeResult[0]);
		    	 activity.showTypes();
		    }
		    activity.requestTypeBrands();
		    break;
	
	    // 取消关注成功
	    case 400:
	    	activity.isLoaded = false;
		    break;
	
	    // 搜索品牌
	    case 500:
		    if (activity.loadingDialog.isShowing()) {
		    	activity.loadingDialog.dismiss();
		    }
		    activity.refreshBrandList(activity.brandList);
		
		    activity.typeContainer.setVisibility(View.GONE);
		    activity.emptyText.setVisibility(View.GONE);
		    activity.brandGrid.setVisibility(View.GONE);
		    activity.brandList.setVisibility(View.VISIBLE);
		
		    // With no search group titles, the empty container is made visible and set as the
		    // list's empty view.
		    if (activity.sourceGroupTitles.size() <= 0) {
			    LinearLayout emptyView = (LinearLayout) activity.findViewById(R.id.search_brand_empty_container);
			    emptyView.setVisibility(View.VISIBLE);
			    activity.brandList.setEmptyView(emptyView);
		    }
		    
		    break;
	
	    // 请求关注品牌列表
	    case 600:
		    if (msg.obj != null) {
			    activity.requestAttention(msg.obj.toString());
		    }
		    break;
	
	    case 1000:
	    	activity.isLoaded = false;
		    // msg.obj carries the toast text: a server message, exception text or fixed string
		    // from the tasks.
		    ToastUtil.showToast(activity, msg.obj.toString(), Toast.LENGTH_SHORT);
		    if (activity.loadingDialog.isShowing()) {
		    	activity.loadingDialog.dismiss();
		    }
		    break;
	
	    case 1001:// 账号在其它地方登录，您已被迫下线
		    UserSession.getInstance().logout(activity.getApplicationContext());
		    msg.obj = "您的账号在其它地方登录，您已被迫下线";
		    ToastUtil.showToast(activity.getApplicationContext(), msg.obj + "", Toast.LENGTH_SHORT);
		    break;
	    case 1002:
		    if (activity.loadingDialog.isShowing()) {
		    	activity.loadingDialog.dismiss();
		    }
		    break;
	    }
    }
}
