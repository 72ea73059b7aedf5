/*
 * Keeps two lists. The loader thread fills brandList, and updateView copies it into brandItems,
 * the list the grid adapter was built on. In the shown code, brandItems changes only inside
 * updateView. onStart reloads each time the page becomes visible, deletes run on their own
 * threads, and the shared handler carries results back.
 */
package com.rallarix.mymall.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.adapter.AttentionBrandAdapter;
import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.LoadingDialog;
import com.rallarix.mymall.model.ProductDetail;

import java.util.ArrayList;

/**
 * 我关注的品牌：宫格显示用户关注的品牌（/brand/userlist），最后一格是“添加品牌”。长按进入编辑状态，
 * 点删除取消关注（/brand/useradd，operation=del）；添加格打开 BrandAttentionActivity，品牌格打开该品牌的搜索。
 */
public class AttentionBrandActivity extends MyBaseActivity {
	ApiClient apiClient;
	Dialog loadingDialog;
	AttentionBrandAdapter brandAdapter;
	/** LoadBrandListRunnable 在后台线程填充；updateView(true) 把它复制到适配器显示的 brandItems */
	ArrayList<ProductDetail> brandList = new ArrayList<ProductDetail>();
	ArrayList<ProductDetail> brandItems = new ArrayList<ProductDetail>();
	/** 打开添加品牌页时带去的已关注品牌ID和关注记录ID */
	ArrayList<String> sellBrandList = new ArrayList<String>();
	ArrayList<String> deleteBrandIds = new ArrayList<String>();
	String[] brandIds = new String[1];
	boolean editMode = false;
	int selectedPosition;
	Handler handler = new AttentionBrandHandler(this);

	private TextView failText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attention_brand);
		findViewById(R.id.back).setOnClickListener(new AttentionBrandBackListener(this));
		failText = (TextView) findViewById(R.id.net_error);
		GridView brandGrid = (GridView) findViewById(R.id.brand_gridview);
		brandAdapter = new AttentionBrandAdapter(this, brandItems, 0);
		brandGrid.setAdapter(brandAdapter);
		brandGrid.setOnItemClickListener(new AttentionBrandItemClickListener(this));
		brandGrid.setOnItemLongClickListener(new AttentionBrandItemLongClickListener(this));
		// Only created here. The first show happens in refreshList, called from onStart, which
		// follows onCreate.
		loadingDialog = LoadingDialog.createDialog(this);
	}

	/** 每次回到本页（包括从添加品牌页返回）都重新加载关注列表 */
	@Override
	protected void onStart() {
		super.onStart();
		refreshList();
	}

	final void refreshList() {
		// Avoids calling show again when a reload starts while the dialog is already up.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		// The request runs off the main thread; its result comes back through handler.
		new Thread(new LoadBrandListRunnable(this)).start();
	}

	/** 取消对一条关注记录的关注 */
	public final void deleteBrand(String id) {
		new Thread(new DeleteBrandRunnable(this, id)).start();
	}

	/** 加载成功时显示新的关注列表，失败时显示失败提示 */
	final void updateView(boolean loaded) {
		if (loaded) {
			// brandItems is cleared and refilled in place, because the adapter keeps a reference
			// to this same list.
			brandItems.clear();
			brandItems.addAll(brandList);
			brandAdapter.notifyDataSetChanged();
		}
		// On failure the previous items stay in the grid beneath the visible notice.
		failText.setVisibility(loaded ? View.GONE : View.VISIBLE);
	}
}
