/*
 * Shows the user's brands in a draggable grid. FetchBrandsTask loads them on a worker thread, and
 * parseBrands turns the reply into the brands list, which BrandAdapter shares. The edit button
 * switches drag mode on; ending edit mode, through the button or submitIfEditing, writes out the
 * current order and sends it on a SubmitOrderTask thread when a user id is set. The static
 * instance lets the tab host call refreshIfChanged and submitIfEditing. lastCityId and lastUserId
 * hold the city and user the list was loaded for.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.custom.BrandAdapter;
import com.rallarix.mymall.custom.BrandDragGridView;
import com.rallarix.mymall.common.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBrandInfoActivity extends MyBaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
    public static MyBrandInfoActivity instance;

    private BrandAdapter adapter;
    private BrandDragGridView gridView;
    private LinearLayout editBar;
    private TextView editButton;


    private int lastCityId;
    private String lastUserId;
    Context context =null;
    private boolean editing=false;
    /**
     * The adapter holds this same list, so parseBrands changes it in place and then only needs to
     * notify the adapter.
     */
    List<HashMap<String, Object>> brands = new ArrayList<>();


    /**
     * Starts a new thread on every call; a page of 1 makes parseBrands clear the list before
     * adding rows.
     */
    private void fetchBrands(int page, boolean setPage) {
        Thread thread = new Thread(new FetchBrandsTask(this,setPage,page ));
        thread.start();
    }



    /**
     * 提交排序
     */
    private void submitOrder() {
        // Drag and edit mode can only be switched off once the adapter exists, but the edit state
        // and bar below are reset in every case.
        if (adapter != null) {
            gridView.disableDrag();
            adapter.setEditMode(false);
        }

        editing=false;
        editBar.setVisibility(View.GONE);
        editButton.setText("");
        editButton.setTextColor(getResources().getColor(
                R.color.substance_detail_brand_color));

        JSONObject o = null;
        JSONArray jsonArray = new JSONArray();// 将List存到Json中

        // Builds one object per brand in the current grid order, with a position counted from 1;
        // the third brand gets "3". An item whose put fails is logged and left out.
        for (int i = 0; i < brands.size(); i++) {
            try {
                o = new JSONObject();
                o.put("", i + 1 + "");
                o.put("", brands.get(i).get("").toString());
                jsonArray.put(o);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Without a user id the new order changes only the grid and is never sent.
        if (!UserSession.getInstance().getUserId().isEmpty()) {
            final String jsonString = jsonArray.toString();
            Thread t = new Thread(new SubmitOrderTask(this,
                    jsonString));
            t.start();
        }
    }

    /**
     * The adapter receives this handler when parseBrands creates it.
     */
    protected Handler handler = new InfoHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsStatusBarHeight(false);
        setAlpha(0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_info);

        // These snapshots are what refreshIfChanged later compares against.
        lastCityId = ApiClient.currentCityId;
        instance=this;
        lastUserId=UserSession.getInstance().getUserId();
        context=this;

        editButton = (TextView) findViewById(R.id.brand_edit_button);
        editButton.setOnClickListener(this);

        editBar = (LinearLayout) findViewById(R.id.brand_edit_bar);
        gridView = (BrandDragGridView) findViewById(R.id.brand_grid_view);

        gridView.setOnItemClickListener(new BrandItemClickListener(MyBrandInfoActivity.this));// 设置GridView的点击监听

        // The first load always requests page 1, so the list starts empty.
        fetchBrands(1, false);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

        setContentView(R.layout.activity_home_main);
        if (handler != null) {
            // Passing null removes every pending message and callback, so none reach the destroyed
            // activity.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Reads the "rows" array from the reply object; "total" is read but not kept. Page 1 replaces
     * the list, and any other page appends to it. Names go through Html.fromHtml, so "A&amp;B" is
     * stored as "A&B". An exception stops the loop but keeps the rows already added. The adapter
     * is created on the first non-empty result and only notified after that.
     */
    public final void parseBrands(String brandsString, int page) {
        try {
            JSONObject result = new JSONObject(brandsString);
            if (result.has("total"))
                result.getInt("total");
            brandsString = result.getString("rows");
            JSONArray array = new JSONArray(brandsString);
            String id = "", shopId = "", name = "", imageUrl = "";
            int length = array.length();
            if (page == 1) {
                brands.clear();
            }
            for (int i = 0; i < length; i++) {
                JSONObject brand = array.getJSONObject(i);
                id = brand.getString("");
                name = Html.fromHtml(brand.getString("name")).toString();
                imageUrl = brand.getString("img");
                shopId = brand.getString("");
                final HashMap<String, Object> map = new HashMap<>();
                map.put("", id);
                map.put("shopId", shopId);
                map.put("name", name);
                map.put("imageUrl", imageUrl);
                brands.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (brands.size() > 0) {
            if (adapter!=null){
                adapter.notifyDataSetChanged();
            } else{
                adapter = new BrandAdapter(this, handler, brands);
                gridView.setAdapter(adapter);
            }

        }
    }
    /**
     * 城市或用户变化时重新加载品牌
     */
    public final void refreshIfChanged() {
        // The city and user checks are separate, so if both changed, two page-1 fetches start.
        if (lastCityId != ApiClient.currentCityId) {
            lastCityId = ApiClient.currentCityId;
            fetchBrands(1, true);
        }
        if (!lastUserId.equals(UserSession.getInstance().getUserId())) {
            lastUserId =UserSession.getInstance().getUserId();
            fetchBrands(1, true);
        }
    }

    /**
     * 根据提交标记判断提交
     */
    public final void submitIfEditing() {
        if (editing) {
            submitOrder();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.brand_edit_button:
                // A visitor who is not logged in gets a login dialog, and edit mode is left
                // unchanged.
                if (UserSession.getInstance().getUserId().isEmpty()){
                    LoginDialogBuilder2 builder=new LoginDialogBuilder2(this,context);
                    builder.init().setMessage("亲~~\n需要登录才可以编辑").setTitle("").setCancelable(false).show();
                    return;
                }

                    // The button toggles: a second press submits the order and leaves edit mode.
                    if (editing) {
                        submitOrder();
                    } else {


                        if (adapter != null) {
                            gridView.enableDrag();
                            adapter.setEditMode(true);
                        }
                        editing = true;
                        editBar.setVisibility(View.VISIBLE);
                        editButton.setText("");
                        editButton.setTextColor(getResources().getColor(
                                R.color.brand_edit_active_color));
                    }

                break;
        }
    }

}
