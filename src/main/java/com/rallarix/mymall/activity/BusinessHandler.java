/*
 * Applies loaded data to a BusinessActivity on the handler's thread, choosing the action from
 * message.what. It reads the activity's temporary lists (tempList, tempInfoList, mstrNavList) and
 * copies them into the lists its adapters show. It also resizes the grid when leftView is shown or
 * hidden. Codes 200 and 301 end by calling getDataBusiness, so a category or navigation update
 * leads straight into a business data request.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.rallarix.mymall.adapter.CategoryAdapter;
import com.rallarix.mymall.model.IntStringPair;
import com.rallarix.mymall.model.ItemInfo;

import java.util.Map;

/**
 * 处理 BusinessActivity 的消息
 */
final class BusinessHandler extends Handler {

    /**
     * BusinessActivity.
     */
    private BusinessActivity activity;

    /**
     * The no-argument super constructor binds this handler to the Looper of the thread that
     * creates it, so the view updates below are valid only if that thread is the UI thread.
     */
    BusinessHandler(BusinessActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // Category list ready: typeList is replaced from tempList and bound to a new
            // CategoryAdapter, and the grid is sized for three columns.
            case 200:
                activity.typeList.clear();
                for (int i = 0; i < activity.tempList.size(); i++) {
                    activity.typeList.add((IntStringPair) activity.tempList.get(i));
                }
                activity.listView.setAdapter(new CategoryAdapter(activity.mContext, activity.typeList));
                LinearLayout.LayoutParams typeParams = (LinearLayout.LayoutParams) activity.gridView.getLayoutParams();
                typeParams.width = activity.gridWidth * 3;
                activity.gridView.setLayoutParams(typeParams);
                activity.getDataBusiness();
                break;
            case 201:
                // Items are applied only when the first one's level equals the code of the
                // selected category, so a result for another selection is dropped; an empty result
                // leaves the grid as it is.
                if (activity.tempInfoList.size() > 0 &&
                        ((ItemInfo) activity.tempInfoList.get(0)).getLevel() == ((IntStringPair) activity.typeList.get(activity.selectPos)).getCode()) {
                    activity.infoList.clear();
                    for (int i = 0; i < activity.tempInfoList.size(); i++) {
                        activity.infoList.add((ItemInfo) activity.tempInfoList.get(i));
                    }
                    activity.gridAdapter.setItems(activity.infoList);
                    activity.gridAdapter.notifyDataSetChanged();
                }
                break;
            case 221:
                // Acts only if the panel was hidden, so a repeated message changes nothing; with
                // gridWidth 200 the grid becomes 600 wide with three columns.
                if (activity.leftView.getVisibility() == View.GONE){
                    activity.leftView.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) activity.gridView.getLayoutParams();
                    linearParams.width = activity.gridWidth * 3;
                    activity.gridView.setLayoutParams(linearParams);
                    activity.gridView.setNumColumns(3);
                    activity.gridView.refreshDrawableState();
                }
                break;
            case 222:
                // Hiding the panel gives its space to a fourth column: with gridWidth 200 the grid
                // grows from 600 to 800.
                if (activity.leftView.getVisibility() == View.VISIBLE){
                    activity.leftView.setVisibility(View.GONE);
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) activity.gridView.getLayoutParams();
                    linearParams.width =  activity.gridWidth * 4;
                    activity.gridView.setLayoutParams(linearParams);
                    activity.gridView.setNumColumns(4);
                    activity.gridView.refreshDrawableState();
                }
                break;
            case 300:
                if (activity.mstrNavList.size() > 0) {
                    activity.setBusinessList(((Map) activity.mstrNavList.get(0)).get("result").toString());
                    activity.setBusinessView();
                }
                break;
            case 301:
                // Each nav entry matching the selected category's code rebuilds the business view;
                // the data request after the loop runs even when nothing matched.
                for (int i = 0; i < activity.mstrNavList.size(); i++){
                    if (((Map) activity.mstrNavList.get(i)).get("").toString().equals(new StringBuilder(String.valueOf(((IntStringPair) activity.typeList.get(activity.selectPos)).getCode())).toString())){
                        activity.setBusinessList(((Map) activity.mstrNavList.get(i)).get("result").toString());
                        activity.setBusinessView();
                    }
                }
                activity.getDataBusiness();
                break;
            default:
                break;
        }
    }
}
