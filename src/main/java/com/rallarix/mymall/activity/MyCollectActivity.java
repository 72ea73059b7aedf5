/*
 * Shows three tabbed collections (a product grid, a package list and an inspiration grid) from
 * either the history or the favorite endpoints, chosen by the "record" intent extra. The identity
 * of currentView is the shared state that click, select-all, delete and scroll handling all branch
 * on, and switchTab is the only place that changes it after onCreate. The products, packages and
 * inspirationProducts lists are handed to the adapters, and the parse methods append JSON rows to
 * those same lists, so adapters are refreshed by passing the lists back to them. Loads run on new
 * background threads, and delete requests go through ActionHelper with results delivered to the
 * shared handler. onStart and onStop record page timing and foreground/background state through
 * HistoryStore.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.a.b.c;
import com.rallarix.mymall.R;
import com.rallarix.mymall.adapter.ProductListAdapter2;
import com.rallarix.mymall.analytics.ActionHelper;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.NetworkMonitor;
import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.model.OrderDetail;
import com.rallarix.mymall.model.ProductDetail;
import com.handmark.pulltorefresh.library.a_2;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCollectActivity extends MyBaseActivity implements OnClickListener,OnScrollListener{
	Context context=null;//上下文
		
	GridView productGrid=null;//商品收藏页面
	
	TextView emptyText;
	
	ListView packageList;//套装
	
	GridView inspirationGrid;//灵感
	
	private TextView titleText=null;
	
	private TextView tabProducts,tabPackages,tabInspirations;//商品，套装，灵感按钮
	
	//编辑事件按钮
	LinearLayout editBar;
	TextView editText,doneText;
	
	//全选
	private LinearLayout selectAllLayout;
	private TextView selectAllText;
	
	//删除
	private LinearLayout deleteLayout;
	
	private ImageView backButton;
	
	/**
	 * Comma-joined identifiers of the checked rows, rebuilt from "" on every delete click; the
	 * trailing comma is removed before it is sent.
	 */
	private String selectedIds;
	
	/**
	 * Exactly 1 selects the history URLs, cache keys and page code; the delete branches instead
	 * test recordType != 0 to choose "look" over "coll".
	 */
	int recordType=0;
	String listUrl;
	private String modifyUrl;
	
	/**
	 * Compared by reference against productGrid, packageList and inspirationGrid to decide which
	 * tab an action applies to.
	 */
	View currentView;
	
	/**
	 * Index of the last visible row per tab, written by onScroll and compared with the adapter's
	 * last index when scrolling stops.
	 */
	int lastVisibleIndexProduct,lastVisibleIndexPackage,lastVisibleIndexInspiration;
	
	/**
	 * Current page per tab, starting at 1; the tab clicks for packages and inspirations reset
	 * theirs to 1.
	 */
	public int productPage=1,inspirationPage=1,packagePage=1;
	/**
	 * Total row counts per tab, used to compute the page limit in onScrollStateChanged; they
	 * default to 1 so a first paging check passes.
	 */
	public int productTotal=1,inspirationTotal=1,packageTotal=1;
	
	NetworkMonitor titleBarHelper;
	private LinearLayout banner;
	protected ApiClient requestParams;
	protected String pageTitle;
	
	/**
	 * editing tracks whether the edit bar is shown; allSelected drives the select-all label and
	 * makes delete send a "clear" request instead of ids.
	 */
	boolean editing=false,allSelected=false;
	
	/**
	 * One-element arrays handed to HistoryStore.startArrayTask as holders, one per cache key.
	 */
	String[] collectCache=new String[1];
	String[] inspirationCache=new String[1];
	String[] productCollectCache=new String[1];
	
	GoodsAdapter inspirationAdapter,productAdapter;
	ProductListAdapter2 packageAdapter;

	ArrayList<OrderDetail> products=new ArrayList<OrderDetail>();
	ArrayList<OrderDetail> inspirationProducts=new ArrayList<OrderDetail>();
	ArrayList<ProductDetail> packages = new ArrayList<ProductDetail>();
	
	/**
	 * Shared by the cache tasks, the delete requests and the package adapter, so all their results
	 * arrive on this one handler.
	 */
	Handler handler=new CollectHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_product_collect);

		banner = (LinearLayout) this.findViewById(R.id.user_notification_bar);
		titleBarHelper=new NetworkMonitor(this,banner);
		context=this;
		editBar=(LinearLayout)findViewById(R.id.bar8);
		
		selectAllLayout=(LinearLayout)findViewById(R.id.btnSelectAll);
		deleteLayout=(LinearLayout)findViewById(R.id.btnDelete);
		
		backButton=(ImageView)findViewById(R.id.backbutton);
		titleText=(TextView)findViewById(R.id.toptitletext);
		doneText=(TextView)findViewById(R.id.doneText);
		editText=(TextView)findViewById(R.id.editText);
		new BitmapUtils(context);
		findViewById(R.id.shwe4asdfjhb);
		selectAllText=(TextView)findViewById(R.id.selectAllText);
		
		tabProducts=(TextView)findViewById(R.id.tabProducts);
		tabPackages=(TextView)findViewById(R.id.tabPackages);
		tabInspirations=(TextView)findViewById(R.id.tabInspirations);
		packageList=(ListView)findViewById(R.id.packageList);
		emptyText=(TextView)findViewById(R.id.emptyText);
		
		// Must run after the findViewById calls above, because it dereferences backButton, the
		// edit controls and the tab views.
		setListeners();
		
		Intent intent=getIntent();
		recordType=intent.getIntExtra("record",0);		
		// Picks the list and modify endpoints; any value other than 1, including the default 0,
		// uses the favorite endpoints.
		if(recordType==1){
			titleText.setText(R.string.my_herory);
			listUrl="/user/histories";
			modifyUrl="/user/addhistory";
		}else{
			listUrl="/user/favoritelist";
			modifyUrl="/user/modfavorite";
		}
		
		productGrid=(GridView)findViewById(R.id.productGrid);
		inspirationGrid=(GridView)findViewById(R.id.inspirationGrid);

		// Starts three cache tasks, each with its own key, holder array and a distinct code (301,
		// 302, 303) so the handler can tell them apart.
		if(recordType==1){
			HistoryStore.startArrayTask(context, "my_histories", handler, collectCache, 301);
			HistoryStore.startArrayTask(context, "ins_look", handler, inspirationCache, 302);
			HistoryStore.startArrayTask(context, "ins_pro_look", handler, productCollectCache, 303);
		}else{
			HistoryStore.startArrayTask(context, "my_coll", handler, collectCache, 301);
			HistoryStore.startArrayTask(context, "ins_coll", handler, inspirationCache, 302);
			HistoryStore.startArrayTask(context, "ins_pro_coll", handler, productCollectCache, 303);
		}
		
		// All three views share this activity as scroll listener; onScroll and
		// onScrollStateChanged route by currentView, not by the view argument.
		productGrid.setOnScrollListener(this);
		packageList.setOnScrollListener(this);
		inspirationGrid.setOnScrollListener(this);
		
		// Resets all three tabs to the unselected style, then highlights products, matching
		// currentView being set to productGrid below.
		tabProducts.setTextColor(getResources().getColor(R.color.themecolor));
		tabPackages.setTextColor(getResources().getColor(R.color.themecolor));
		tabInspirations.setTextColor(getResources().getColor(R.color.themecolor));
		
		tabProducts.setBackgroundResource(R.color.bg_btn);
		tabPackages.setBackgroundResource(R.color.bg_btn);
		tabInspirations.setBackgroundResource(R.color.bg_btn);
		
		tabProducts.setPadding(c.dpToPx(this, 10), c.dpToPx(this, 5), c.dpToPx(this, 10), c.dpToPx(this, 5));
		tabPackages.setPadding(c.dpToPx(this, 10), c.dpToPx(this, 5), c.dpToPx(this, 10), c.dpToPx(this, 5));
		tabInspirations.setPadding(c.dpToPx(this, 10), c.dpToPx(this, 5), c.dpToPx(this, 10), c.dpToPx(this, 5));
		
		tabProducts.setBackgroundResource(R.drawable.bg_btn_selected);
		tabProducts.setTextColor(getResources().getColor(R.color.white));
		// Because currentView starts as productGrid, a click on the products tab does nothing in
		// switchTab until another tab has been chosen.
		currentView=productGrid;
		packageList.setOnItemClickListener(new PackageItemClickListener(this));
		inspirationGrid.setOnItemClickListener(new InspirationItemClickListener3(this));
		productGrid.setOnItemClickListener(new ProductItemClickListener2(this));
	}
	
	private void setListeners(){
		backButton.setOnClickListener(this);
		doneText.setOnClickListener(this);
		editText.setOnClickListener(this);
		selectAllLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
		tabProducts.setOnClickListener(this);
		tabPackages.setOnClickListener(this);
		tabInspirations.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.backbutton:
			finish();
			break;
		// Syncs the select-all label and icon with allSelected before showing the edit bar, so
		// re-entering edit mode shows the correct toggle state.
		case R.id.editText:
			if(allSelected){
				selectAllText.setText(R.string.select_cancel);
				Drawable drawable2=getResources().getDrawable(R.drawable.shj_switch_close);
				drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
				selectAllText.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
			}else{
				selectAllText.setText(R.string.select_all);
				Drawable drawable2=getResources().getDrawable(R.drawable.shj_switch);
				drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
				selectAllText.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
			}
			editing=true;
			
			editText.setVisibility(View.GONE);
			doneText.setVisibility(View.VISIBLE);
			editBar.setVisibility(View.VISIBLE);
			break;
		// Flips the selection state of only the current tab's items; e.g. on the package tab with
		// allSelected false, every package is checked and the label switches to cancel.
		case R.id.btnSelectAll://全选
			if(allSelected){
				if(currentView==productGrid){
					for(int i=0;i<products.size();i++){
						products.get(i).setSelected(false);
					}
					allSelected=false;
					selectAllText.setText(R.string.select_all);
					Drawable drawable2=getResources().getDrawable(R.drawable.shj_switch);
					drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
					selectAllText.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
				}else if(currentView==packageList){
					for(int i=0;i<packages.size();i++){
						packages.get(i).setChecked(false);
					}
					allSelected=false;
					selectAllText.setText(R.string.select_all);
					Drawable drawable2=getResources().getDrawable(R.drawable.shj_switch);
					drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
					selectAllText.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
				}else if(currentView==inspirationGrid){
					for(int i=0;i<inspirationProducts.size();i++){
						inspirationProducts.get(i).setSelected(false);
					}
					allSelected=false;
					selectAllText.setText(R.string.select_all);
					Drawable drawable2=getResources().getDrawable(R.drawable.shj_switch);
					drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
					selectAllText.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
				}
			}else{
				if(currentView==productGrid){
					for(int i=0;i<products.size();i++){
						products.get(i).setSelected(true);
					}
					allSelected=true;
					selectAllText.setText(R.string.select_cancel);
					Drawable drawable2=getResources().getDrawable(R.drawable.shj_switch_close);
					drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
					selectAllText.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
				}else if(currentView==packageList){
					for(int i=0;i<packages.size();i++){
						packages.get(i).setChecked(true);
					}
					allSelected=true;
					selectAllText.setText(R.string.select_cancel);
					Drawable drawable2=getResources().getDrawable(R.drawable.shj_switch_close);
					drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
					selectAllText.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
				}else if(currentView==inspirationGrid){
					for(int i=0;i<inspirationProducts.size();i++){
						inspirationProducts.get(i).setSelected(true);
					}
					allSelected=true;
					selectAllText.setText(R.string.select_cancel);
					Drawable drawable2=getResources().getDrawable(R.drawable.shj_switch_close);
					drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
					selectAllText.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
				}
			}
			// Pushes the changed selection to the current tab's adapter; a null adapter means the
			// tab has not been shown yet, so it is skipped.
			if(currentView==productGrid){
				if(productAdapter!=null){
					productAdapter.replaceItems(products);
				}
			}else if(currentView==packageList){
				if(packageAdapter!=null){
					packageAdapter.setItems(packages);
					// When lastPosition is above 2 it is advanced by 3 before the refresh; e.g. 5
					// becomes 8, while 2 stays 2.
					if(packageAdapter.lastPosition>2){
						packageAdapter.lastPosition=(packageAdapter.lastPosition+3);
					}
					packageAdapter.notifyDataSetChanged();
				}
			}else if(currentView==inspirationGrid){
				if(inspirationAdapter!=null){
					inspirationAdapter.replaceItems(inspirationProducts);
				}
			}
			
			break;
		// Leaves edit mode and clears the selection in all three lists, not just the current tab,
		// so no checks survive a later tab switch.
		case R.id.doneText://完成
			editing=false;
			allSelected=false;
			for(int i=0;i<products.size();i++){
				products.get(i).setSelected(false);
			}
			for(int i=0;i<inspirationProducts.size();i++){
				inspirationProducts.get(i).setSelected(false);
			}
			for(int i=0;i<packages.size();i++){
				packages.get(i).setChecked(false);
			}
			
			// Adapters are refreshed only for lists that hold rows; an empty list keeps whatever
			// its adapter last showed.
			if(inspirationProducts.size()>0){
				if(inspirationAdapter!=null){
					inspirationAdapter.replaceItems(inspirationProducts);
				}
			}
			
			if(products.size()>0){
				productAdapter.replaceItems(products);
			}
			if(packages.size()>0){
				if(packageAdapter!=null){
					packageAdapter.setItems(packages);
					if(packageAdapter.lastPosition>2){
						packageAdapter.lastPosition=(packageAdapter.lastPosition+3);
					}
					packageAdapter.notifyDataSetChanged();
				}				
			}
			
			editText.setVisibility(View.VISIBLE);
			doneText.setVisibility(View.GONE);
			editBar.setVisibility(View.GONE);
			break;
		// Each tab builds its own id format and request; an empty selection only shows a toast and
		// sends nothing.
		case R.id.btnDelete://删除
			if(currentView==productGrid){
				// Joins the shop name of each selected product with a trailing comma, e.g. two
				// selected rows give "a,b," before trimming.
				selectedIds="";
				for(int i=0;i<products.size();i++){
					OrderDetail product=products.get(i);
					if(product.isSelected()){
						selectedIds+=product.getShopName()+",";
					}
				}
				if(selectedIds.isEmpty()){
					ToastUtil.showToast(this, "你尚未选中任何商品", Toast.LENGTH_LONG);
				}else{
					// Removes the final comma, so "a,b," becomes "a,b"; the string is known to be
					// non-empty here.
					selectedIds=selectedIds.substring(0,selectedIds.length()-1);
					// The request is sent only when a_2.isOffline returns false; otherwise the click has
					// no effect.
					if(!a_2.isOffline(getApplicationContext())){
						// With everything selected, the whole list is cleared through queryClear
						// and the id string is not sent.
						if(allSelected){
							new ActionHelper(this).queryClear(handler,new ApiClient(), modifyUrl);
						}else{
							new ActionHelper(this).queryModify(handler, new ApiClient(), modifyUrl, selectedIds);
						}
					}
				}
			}else if(currentView==packageList){
				// With everything selected, packages are cleared with "clear" and no ids. This
				// path does not check a_2.isOffline.
				if(allSelected){
					// Here an empty list, not an empty selection, is what triggers the toast,
					// since the ids are not built in this branch.
					if(packages.size()==0){
						ToastUtil.showToast(this, "你尚未选中任何商品", Toast.LENGTH_LONG);
					}else{
						String action="coll";
						if(recordType!=0){
							action="look";
						}
						new ActionHelper(this).sendFavorite(action, handler, "packageId", "", 0, "", "clear");
					}
				}else{
					selectedIds="";
					for(int i=0;i<packages.size();i++){
						ProductDetail productDetail=packages.get(i);
						if(productDetail.isChecked()){
							// Package ids are taken from getTitle, unlike the other tabs, and
							// joined with commas as above.
							selectedIds+=productDetail.getTitle()+",";
						}
					}
					if(selectedIds.isEmpty()){
						ToastUtil.showToast(this, "你尚未选中任何商品", Toast.LENGTH_LONG);
					}else{
						selectedIds=selectedIds.substring(0,selectedIds.length()-1);
						if(!a_2.isOffline(getApplicationContext())){
							String action="coll";
							if(recordType!=0){
								action="look";
							}
							new ActionHelper(this).sendFavorite(action, handler, "packageId", "", 0, selectedIds, "del");
						}
					}
				}
				
			}else if(currentView==inspirationGrid){
				// Mirrors the package branch but, unlike it, checks a_2.isOffline before sending
				// the "clear" request.
				if(allSelected){
					if(inspirationProducts.size()==0){
						ToastUtil.showToast(this, "你尚未选中任何商品", Toast.LENGTH_LONG);
					}else{
						if(!a_2.isOffline(getApplicationContext())){
							String action="coll";
							if(recordType!=0){
								action="look";
							}
							new ActionHelper(this).sendFavorite(action, handler, "productId", "", 0, "", "clear");
						}
					}
				}else{
					selectedIds="";
					for(int i=0;i<inspirationProducts.size();i++){
						OrderDetail product=inspirationProducts.get(i);
						if(product.isSelected()){
							// Inspiration rows are identified by shop name and product name joined
							// with "-", e.g. "s-p,"; this string goes in a different argument
							// position of sendFavorite than the package ids do.
							selectedIds+=product.getShopName()+"-"+product.getProductName()+",";
						}
					}
					if(selectedIds.isEmpty()){
						ToastUtil.showToast(this, "你尚未选中任何商品", Toast.LENGTH_LONG);
					}else{
						selectedIds=selectedIds.substring(0,selectedIds.length()-1);
						if(!a_2.isOffline(getApplicationContext())){
							String action="coll";
							if(recordType!=0){
								action="look";
							}
							new ActionHelper(this).sendFavorite(action, handler, "productId", selectedIds, 0, "", "del");
						}
					}
				}				
			}
			
			break;
		case R.id.tabProducts:
			switchTab(productGrid,tabProducts,products,false);
			break;
			
		case R.id.tabPackages:
			// Resets paging to the first page, switches the view, then starts a load; this runs
			// even when the package tab is already current.
			packagePage=1;
			switchTab(packageList,tabPackages,packages,false);
			loadPackages(false);//加载数据
			break;
			
		case R.id.tabInspirations:
			inspirationPage=1;
			switchTab(inspirationGrid,tabInspirations,inspirationProducts,false);
			loadInspirations(false);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Does nothing when the requested view is already current; otherwise restyles the tabs, shows
	 * only the requested view, leaves edit mode and clears every list's selection before
	 * refreshing all three adapters.
	 */
	private void switchTab(View currentView1, TextView tab,List items,boolean deleted){
		if(currentView1!=currentView){
			tabProducts.setTextColor(getResources().getColor(R.color.themecolor));
			tabPackages.setTextColor(getResources().getColor(R.color.themecolor));
			tabInspirations.setTextColor(getResources().getColor(R.color.themecolor));
			
			tabProducts.setBackgroundResource(R.color.bg_btn);
			tabPackages.setBackgroundResource(R.color.bg_btn);
			tabInspirations.setBackgroundResource(R.color.bg_btn);
			
			tabProducts.setPadding(c.dpToPx(this, 10), c.dpToPx(this, 5), c.dpToPx(this, 10), c.dpToPx(this, 5));
			tabPackages.setPadding(c.dpToPx(this, 10), c.dpToPx(this, 5), c.dpToPx(this, 10), c.dpToPx(this, 5));
			tabInspirations.setPadding(c.dpToPx(this, 10), c.dpToPx(this, 5), c.dpToPx(this, 10), c.dpToPx(this, 5));
			
			tab.setBackgroundResource(R.drawable.bg_btn_selected);
			tab.setTextColor(getResources().getColor(R.color.white));
			
			// Switching tabs always exits edit mode and resets select-all, because the selection
			// belongs to the previous tab.
			editing=false;
			
			currentView=currentView1;
			
			productGrid.setVisibility(View.GONE);
			packageList.setVisibility(View.GONE);
			inspirationGrid.setVisibility(View.GONE);
			emptyText.setVisibility(View.GONE);
			
			if(items.size()==0){//没有数据
			}
			
			currentView1.setVisibility(View.VISIBLE);
			
			allSelected=false;
			
			editText.setVisibility(View.VISIBLE);
			doneText.setVisibility(View.GONE);
			editBar.setVisibility(View.GONE);
			// Selection is cleared in all three lists, not only the one being left, so each tab
			// opens unselected.
			for(int i=0;i<products.size();i++){
				products.get(i).setSelected(false);
			}
			
			if(this.productAdapter!=null){
				productAdapter.replaceItems(products);
			}
			
			// The product adapter is created lazily the first time a different tab is shown;
			// afterwards it is only refreshed with the shared list.
			if(this.productAdapter==null){
				productAdapter=new GoodsAdapter(this,this,products,"");
				productGrid.setAdapter(productAdapter);
			}else{
				productAdapter.replaceItems(products);
			}
			
			for(int i=0;i<inspirationProducts.size();i++){
				inspirationProducts.get(i).setSelected(false);
			}
			
			refreshInspirationGrid();
			
			for(int i=0;i<packages.size();i++){
				packages.get(i).setChecked(false);
			}
			
			refreshPackageList(packageList);
		}
	}
	
	/**
	 * Creates the inspiration adapter on first use with the "insiprationPro" label; later calls
	 * just hand it the current list.
	 */
	final void refreshInspirationGrid(){
		if(this.inspirationAdapter!=null){
			inspirationAdapter.replaceItems(inspirationProducts);
		}else{
			inspirationAdapter=new GoodsAdapter(this,this,inspirationProducts,"insiprationPro");
			inspirationGrid.setAdapter(inspirationAdapter);
		}
	}
	
	/**
	 * The parameter shadows the packages field: this.packages supplies the data and the parameter
	 * is the ListView that receives a newly created adapter.
	 */
	void refreshPackageList(ListView packages){
		if(packageAdapter!=null){
			packageAdapter.setItems(this.packages);
			if(packageAdapter.lastPosition>2){
				packageAdapter.lastPosition=(packageAdapter.lastPosition+3);
			}
			packageAdapter.notifyDataSetChanged();
		}else{
			packageAdapter=new ProductListAdapter2(this, this.packages,false,true,false,handler);
			packages.setAdapter(packageAdapter);
		}
	}
	
	/**
	 * Every call starts a new thread; nothing here stops two loads of the same tab from
	 * overlapping.
	 */
	void loadPackages(boolean flag){
		new Thread(new PackageLoader(this,flag)).start();
	}
	
	/**
	 * 加载灵感
	 */
	final void loadInspirations(boolean flag){
		new Thread(new InspirationLoader(this,flag)).start();
    }
	
	/**
	 * 加载 我的收藏
	 */
	final void loadProducts(boolean flag) {
		new Thread(new MyCollectLoader(this,flag)).start();
    }
	
	/**
	 * 重新加载当前页签的数据
	 */
	void reloadCurrentTab(){
		// Reloads the current tab with flag true, whereas tab clicks and scroll paging pass false.
		if(currentView==productGrid){
			loadProducts(true);
		}else if(currentView==packageList){
			loadPackages(true);
		}else if(currentView==inspirationGrid){
			loadInspirations(true);
		}
	}
	
	/**
	 * 解析 我的收藏 商品
	 */
	void parseProducts(String json){
		// Appends each parsed row to products without clearing it first; an exception stops
		// parsing, but rows added before it stay in the list.
		try{
			new JSONObject();
			JSONArray array=new JSONArray(json);
			for(int i=0;i<array.length();i++){
				JSONObject item=array.getJSONObject(i);
				// Html.fromHtml turns markup and entities into plain text, e.g. "A&amp;B" becomes
				// "A&B".
				String productName=Html.fromHtml(item.getString("productName")).toString();
				String id=item.getString("id");
				String productId=item.getString("productId");
				String productUrl=item.getString("productUrl");
				String imageUrl=item.getString("imageUrl");
				String price=item.getString("price");
				String orgPrice=item.getString("orgPrice");
				String platform=Html.fromHtml(item.getString("platform")).toString();
				String duplicate=item.getString("duplicate");
				String discount=item.getString("discount");
				String productType=item.getString("productType");
				OrderDetail product=new OrderDetail(id, platform, productUrl, productId, productName, price,
						orgPrice, null, imageUrl, duplicate, discount, productType);
				products.add(product);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 解析 套装
	 */
	void parsePackages(String json){
		try{
			JSONObject object=new JSONObject(json);
			// packageTotal is stored before the rows are read, so it is updated even if parsing
			// "rows" later fails.
			packageTotal=object.getInt("total");
			JSONArray array=new JSONArray(object.getString("rows"));
			for(int i=0;i<array.length();i++){
				JSONObject item=array.getJSONObject(i);
				String packageTitle=item.getString("packageTitle");
				String packageContent=item.getString("packageContent");
				String packageImage=item.getString("packageImage");
				String packageType=item.getString("packageType");
				String packageId=item.getString("packageId");
				ProductDetail productDetail=new ProductDetail(packageId, packageTitle, packageContent, packageImage, null, false,
						packageType);
				packages.add(productDetail);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 解析 灵感
	 */
	void parseInspirations(String json){
		try{
			JSONObject object=new JSONObject(json);
			// Same layout as the package response: a "total" count plus a "rows" string that holds
			// a JSON array.
			inspirationTotal=object.getInt("total");
			JSONArray array=new JSONArray(object.getString("rows"));
			for(int i=0;i<array.length();i++){
				JSONObject item=array.getJSONObject(i);
				String packageTitle=item.getString("packageTitle");
				String packageId=item.getString("packageId");
				String productId=item.getString("productId");
				String productPrice=item.getString("productPrice");
				String productName=Html.fromHtml(item.getString("productName")).toString();
				String platform=Html.fromHtml(item.getString("platform")).toString();
				String packageType=Html.fromHtml(item.getString("packageType")).toString();
				// Only the first entry of the imageText array supplies the image; with no entries
				// imageUrl stays "".
				JSONArray images=new JSONArray(item.getString("imageText"));
				String imageUrl="";
				if(images.length()>0){
					imageUrl=images.getJSONObject(0).getString("attributeImageUrl");
				}
				OrderDetail product=new OrderDetail(packageId, platform, packageTitle, productId, productName, productPrice, null,
						null, imageUrl, null, null, null, packageType);
				inspirationProducts.add(product);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// Stores the last visible index for the current tab; e.g. first item 16 with 4 visible
		// gives 19.
		if(currentView==productGrid){
			lastVisibleIndexProduct=firstVisibleItem+visibleItemCount-1;
		}else if(currentView==packageList){
			lastVisibleIndexPackage=firstVisibleItem+visibleItemCount-1;
		}else if(currentView==inspirationGrid){
			lastVisibleIndexInspiration=firstVisibleItem+visibleItemCount-1;
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads the next page only when scrolling stops with the last adapter row visible; e.g. 20
		// rows give last index 19, which must equal the stored value.
		if (currentView == productGrid) {
			int itemsLastIndex = productAdapter.getCount() - 1;
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndexProduct == itemsLastIndex) {
				// The limit is total/20 plus 2 when there is a remainder, else plus 1; e.g. total
				// 45 gives 2+2=4, so loading continues while the page is 1 to 3, and total 40
				// gives 3.
				if (productPage < productTotal / 20+(productTotal%20!=0?2:1)) {
					loadProducts(false);
				}
			}
		} else if (currentView == inspirationGrid) {
			int itemsLastIndex = inspirationAdapter.getCount() - 1;
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndexInspiration == itemsLastIndex) {
				if (inspirationPage < inspirationTotal / 20+(inspirationTotal%20!=0?2:1)) {
					loadInspirations(false);
				}
			}
		} else if (currentView == packageList) {
			int itemsLastIndex = packageAdapter.getCount() - 1;
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndexPackage == itemsLastIndex) {
				if (packagePage < packageTotal / 20+(packageTotal%20!=0?2:1)) {
					loadPackages(false);
				}
			}
		}
	}
	
	

	private String sessionKey;
	private String pageCode;
	private String startTime;
	private String stopTime;
	private String userId;
	private String sessionNo;
	
	private String lastStopTime;
	
	/**
	 * Records the start time, page code and user token that onStop reports; if HistoryStore
	 * reports the app was in the background, a new session number is taken from the current time.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		sessionKey=HistoryStore.getDeviceId2(context);	
		titleBarHelper.startMonitoring();
		if(recordType==1){
			// "2.2" marks the history mode and "2.1" the other mode, matching the recordType test
			// in onCreate.
			pageCode="2.2";
		}else{
			pageCode="2.1";
		}
		startTime=HistoryStore.currentTime();
		userId=UserSession.getInstance().getToken();
		boolean inBackground=HistoryStore.isInBackground(context);
		if(inBackground){
			sessionNo=HistoryStore.currentTime();
			HistoryStore.saveBackgroundState(context, false, sessionNo);
		}
	}
	
	//判断是否是后台的方法如下
	@Override
	protected void onStop() {
		// Saves a browse record spanning onStart's startTime to now, so onStart must have run
		// first for the start time and session key to be set.
		super.onStop();
	titleBarHelper.stopMonitoring();
		stopTime=HistoryStore.currentTime();
		HistoryStore.saveBrowseRecord(context, sessionKey, pageCode, "", "", startTime, stopTime, userId);
		boolean screenOn=((PowerManager) context.getSystemService(this.POWER_SERVICE)).isScreenOn();

		// If the app is no longer in the foreground or the screen is off, a login record is saved
		// with the stored login time as session number and the background state is set to true.
		if(!HistoryStore.isAppInForeground(this.getApplicationContext())||!screenOn){
			lastStopTime=HistoryStore.currentTime();
			sessionNo=HistoryStore.getLoginInTime(context);
			HistoryStore.saveLoginRecord(context, sessionKey, pageCode, sessionNo, lastStopTime, userId);
			HistoryStore.saveBackgroundState(context, true, sessionNo);
		}
	}
	
}
