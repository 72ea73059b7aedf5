/*
 * Shows one of three lists of the signed-in user's saved content, picked by a type code: products
 * in a header grid (type 0), inspiration items in a list (type 1), or information entries held as
 * string maps in a list (type 2). Loading runs off the main thread, through ProductLoadTask,
 * InspirationLoadTask or InformationLoader. The static helpers take the fragment as their first
 * argument, fill its lists and bind or refresh its adapters. onStart either clears everything or
 * starts a full load. Taps open a detail screen, the Alibaba item view, a web view or a floating
 * service, depending on the type and the item's platform.
 */
package com.rallarix.mymall.fragmeng;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.rallarix.mymall.R;
import com.rallarix.mymall.adapter.ConcentrateListAdapter;
import com.rallarix.mymall.adapter.InformationAdapter;
import com.rallarix.mymall.adapter.NoFindAdapter;
import com.rallarix.mymall.adapter.ProductAdapter2;
import com.rallarix.mymall.model.InspirationItem;
import com.rallarix.mymall.model.ProductItem;
import com.rallarix.mymall.activity.InformationInfoActivity;
import com.rallarix.mymall.activity.JinNangInfoActivity0;
import com.rallarix.mymall.activity.OtherWebviewActivity;
import com.rallarix.mymall.common.other.AppConfig;
import com.rallarix.mymall.common.other.ScrollTabHolderFragment;
import com.rallarix.mymall.common.other.ServiceIntentHolder;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.myview.HeaderGridView;
import com.rallarix.mymall.myview.PagerSlidingTabStrip;
import com.rallarix.mymall.service.SuspensionService;
import com.rallarix.mymall.session.AppUtils;
import com.rallarix.mymall.session.InformationLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class MenCenterSampleListFragment extends ScrollTabHolderFragment implements AdapterView.OnItemClickListener{
	public int visibleLastIndex;
	public ListView mListView;
	public HeaderGridView mGridView;
	public ProductAdapter2 myCollProductAdapter;
	public ProductAdapter2 myCollInspirationProductAdapter;
	public InformationAdapter myInformationAdapter;
	/**
	 * 0, 1 or 2. It picks the layout, the loader, the adapter and the tap handling. Any other
	 * value matches none of these branches.
	 */
	int fragmentType;
	public ConcentrateListAdapter myInspirationAdapter;
	View footerView;
	public TextView noFind;
	/**
	 * Used only by loadInformation, which passes it the handler and the current page.
	 */
	InformationLoader informationLoader=new InformationLoader();
	public NoFindAdapter noFindAdapter;
	/**
	 * Page number of the information list. showInformation treats 1 as the first page and replaces
	 * the list instead of appending to it.
	 */
	public int start=1;
	public int startT=1;
	public static int isInfoRetrun=0;
	/**
	 * While true, item taps are ignored. notifyDada with a code other than 1, 2 or 3 copies this
	 * flag onto every item.
	 */
	public boolean isChoose=false;
	/**
	 * Scratch flag for the duplicate check in showInformation. It carries the result of comparing
	 * one incoming entry.
	 */
	public boolean isrepeat=false;
	
	ArrayList<ProductItem> productList =new  ArrayList<ProductItem>();
	ArrayList<InspirationItem> inspirationList=new ArrayList<InspirationItem>();
	/**
	 * Only touched by cleanData, which clears it.
	 */
	private ArrayList<ProductItem> cachedProducts = new ArrayList<ProductItem>();

	
	/**
	 * Information entries as maps. The code reads the keys "newsId" and "oneLevel" and writes
	 * "isChoose".
	 */
	public List<Map<String,String>> listQuery=new ArrayList<Map<String,String>>();
	/**
	 * The system uses this constructor when it recreates the fragment. onCreate then restores
	 * fragmentType from the arguments.
	 */
	public MenCenterSampleListFragment() {
		
	}
	
	@SuppressLint("ValidFragment")
	public MenCenterSampleListFragment(int type) {
		fragmentType=type;
		
	}
	


	/**
	 * Helpers and loaders post their results here. onStop drops every message still pending.
	 */
	Handler handler = new MessageHandler(this); 

	/**
	 * Taken from the "total" field of the inspiration JSON and sent as arg1 of message 902.
	 */
	public int total=0;
	PagerSlidingTabStrip pagerTab =null;
	
	
	/**
	 * Position and type go into the arguments, so both survive when the system recreates the
	 * fragment. isRefresh is not stored.
	 */
	public static Fragment newInstance(int position,int isRefresh,int type) {
		MenCenterSampleListFragment f = new MenCenterSampleListFragment(type);
		Bundle b = new Bundle();
		b.putInt("position", position);
		b.putInt("type", type);
		f.setArguments(b);
		return f;
	}

	/**
	 * Restored from the arguments in onCreate.
	 */
	int position;
	
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Needs arguments to be set, as newInstance does. Otherwise getArguments returns null and
		// this call throws.
		position = getArguments().getInt("position");
		// When "type" is absent, the value set by the constructor is kept.
		fragmentType = getArguments().getInt("type", fragmentType);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Type 0 inflates the grid layout. Types 1 and 2 share the list layout and differ only in
		// what is loaded into it.
		noFindAdapter=new NoFindAdapter(this.getActivity());
		View view=null;
		if(fragmentType==0)
		{
			view = inflater.inflate(R.layout.fragment_men_center_sample_list0, null);
			mGridView = (HeaderGridView) view.findViewById(R.id.grid);
			mGridView.setOnItemClickListener(this);
			
			
			footerView = inflater.inflate(R.layout.listview_footer, null);
			
		}
		else if(fragmentType==1)
		{
			view=inflater.inflate(R.layout.fragment_men_center_sample_list1, null);
			mListView=(ListView) view.findViewById(R.id.list);
			mListView.setOnItemClickListener(this);
			footerView = inflater.inflate(R.layout.listview_footer, null);
			
		}
		else if(fragmentType==2)
		{
			view=inflater.inflate(R.layout.fragment_men_center_sample_list1, null);
			mListView=(ListView) view.findViewById(R.id.list);
			mListView.setOnItemClickListener(this);
			footerView = inflater.inflate(R.layout.listview_footer, null);
		}
		
		// Every layout is expected to contain tv_noFind.
		noFind=(TextView)view.findViewById(R.id.tv_noFind);
		return view;
	}
	
	
	// Parses the collected products from JSON and shows them; an empty result shows the "not found" state.
	static void parseProducts(MenCenterSampleListFragment fragment, String json, boolean clear) {
		// clear=true replaces the list with this response. false appends to what earlier pages
		// loaded.
		if (clear) {
			fragment.productList.clear();
		}
		// The text "null", an empty string and "[]" all count as no data.
		if (!json.equals("null") && !json.equals("") && !json.equals("[]")) {
			fragment.handler.sendEmptyMessage(4);
			// A bad item or missing key stops the loop at that point. Items parsed before it stay
			// in productList and are still shown below.
			try {
				new JSONObject();
				JSONArray array = new JSONArray(json);
				for (int i=0;i<array.length();i++)
				{
					JSONObject item = array.getJSONObject(i);
					// The name may contain HTML, so Html.fromHtml turns it into plain text first.
					String name = Html.fromHtml(item.getString("name")).toString();
					String productId = item.getString("productId");
					String levelCode = item.getString("levelCode");
					String imageUrl = item.getString("imageUrl");
					String source = item.getString("source");
					String price = item.getString("price");
					String type = item.getString("type");
					String updateTime = item.getString("updateTime");
					String userId = item.getString("userId");
					String skuId = item.getString("skuId");
					ProductItem product = new ProductItem(name, imageUrl, levelCode, price, productId,
							source, type, updateTime, userId, skuId);
					fragment.productList.add(product);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			fragment.showProducts(fragment.productList);
		} else if (fragment.productList == null || fragment.productList.size() == 0) {
			fragment.handler.sendEmptyMessage(3);
			Message message = new Message();
			message.what = 901;
			message.arg1 = 0;
			fragment.handler.sendMessage(message);
		}
	}
	
	/**
	 * Static entry point to showProducts for callers outside the instance.
	 */
	static void displayProducts(MenCenterSampleListFragment fragment, ArrayList list) {
		fragment.showProducts(list);
	}
	
	// On the first page the list is replaced; later pages only add items whose newsId is not listed yet.
	static void showInformation(MenCenterSampleListFragment fragment, List list) {
		fragment.handler.sendEmptyMessage(4);
		// start 1 means a refresh, so the whole list is replaced by this response.
		if (fragment.start == 1) {
			fragment.listQuery.clear();
			for (int i=0;i<list.size();i++) {
				fragment.listQuery.add((Map) list.get(i));
			}
		} else {
			for (int i=0;i<list.size();i++) {
				// Each incoming entry's newsId is compared with every entry already held. A match
				// sets isrepeat and stops the scan. For example, with held ids A and B, an
				// incoming B matches at k=1 and is skipped, while an incoming C sets isrepeat
				// false at every step and is appended. The cost is incoming × held comparisons.
				for (int k=0;k<fragment.listQuery.size();k++) {
					if (fragment.listQuery.get(k).get("newsId").toString()
							.equals(((String) ((Map) list.get(i)).get("newsId")).toString())) {
						fragment.isrepeat = true;
						break;
					}
					fragment.isrepeat = false;
				}
				if (!fragment.isrepeat) {
					fragment.listQuery.add((Map) list.get(i));
				}
			}
		}
		// The adapter is created once with listQuery itself. After that, changes to listQuery only
		// need a notify.
		if (fragment.myInformationAdapter != null) {
			fragment.myInformationAdapter.notifyDataSetChanged();
		} else {
			fragment.myInformationAdapter = new InformationAdapter(fragment.getActivity(), fragment.listQuery, fragment.handler);
			fragment.myInformationAdapter.setChooseMode(false);
			fragment.mListView.setAdapter(fragment.myInformationAdapter);
		}
		// The list is hidden while it has no entries.
		if (fragment.listQuery.size() > 0) {
			fragment.mListView.setVisibility(View.VISIBLE);
		} else {
			fragment.mListView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Always reloads without clearing. The isScroll argument is not passed on.
	 */
	static void reloadProducts(MenCenterSampleListFragment fragment, boolean isScroll) {
		fragment.loadProducts(false);
	}
	
	/**
	 * The first call creates the adapter over this list and binds it to the grid. Later calls hand
	 * the adapter the new list through setData. It uses mGridView, so it only applies to type 0.
	 */
	private void showProducts(ArrayList<ProductItem> products) {
		if (myCollProductAdapter==null) {
			myCollProductAdapter =new ProductAdapter2(this.getActivity(), products,"Pro",handler);
			mGridView.setAdapter(myCollProductAdapter);
		} else {
			myCollProductAdapter.setData(products);
		}
		if (products.size()>0) {
			mGridView.setVisibility(View.VISIBLE);
			
		}
		else
		{
			mGridView.setVisibility(View.INVISIBLE);
		}		
	}

	/**
	 * Loading needs a non-empty user id. Without one, a login prompt tagged "my_coll" is shown
	 * instead.
	 */
	private void loadProducts(boolean isScroll) {
		String users=UserSession.getInstance().getUserId();
		if(!users.isEmpty()){
			startLoadProducts(isScroll,false);
		}
		else
		{
			AppUtils.promptLogin(this.getActivity().getApplicationContext(), "my_coll","");
		}
	}
	
	/**
	 * Each call starts a new thread. isRefresh and isAll are handed to the task as they are.
	 */
	private void startLoadProducts(final boolean isRefresh,final boolean isAll) {
		new Thread(new ProductLoadTask(this, isRefresh, isAll)).start();
	}
	
	// Parses the inspiration page from JSON, reports the total and shows the items.
	static void parseInspirations(MenCenterSampleListFragment fragment, String json, boolean clear) throws JSONException {
		if (clear) {
			fragment.inspirationList.clear();
		}
		// "result" is read before the try block. A malformed body or a missing "result" key
		// therefore throws JSONException to the caller.
		String result = new JSONObject(json).getString("result");
		if (!result.equals("null") && !result.equals("") && !result.equals("[]")) {
			fragment.handler.sendEmptyMessage(4);
			try {
				JSONObject object = new JSONObject(json);
				// The total goes out as message 902 before the items are parsed.
				fragment.total = object.getInt("total");
				Message message = new Message();
				message.what = 902;
				message.arg1 = fragment.total;
				fragment.handler.sendMessage(message);
				// The "result" array is parsed again from its string form.
				JSONArray array = new JSONArray(object.getString("result"));
				for (int i=0;i<array.length();i++)
				{
					JSONObject item = array.getJSONObject(i);
					String bid = item.getString("bid");
					String name = item.getString("name");
					String imageUrl = item.getString("imageUrl");
					String levelCode = item.getString("levelCode");
					String price = item.getString("price");
					String productId = item.getString("productId");
					String source = item.getString("source");
					String type = item.getString("type");
					String updateTime = item.getString("updateTime");
					String userId = item.getString("userId");
					InspirationItem inspiration = new InspirationItem(bid, name, imageUrl, levelCode, price,
							productId, source, type, updateTime, userId);
					fragment.inspirationList.add(inspiration);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			fragment.showInspirations(fragment.inspirationList);
		} else if (fragment.inspirationList == null || fragment.inspirationList.size() == 0) {
			fragment.handler.sendEmptyMessage(3);
			Message message = new Message();
			message.what = 902;
			message.arg1 = 0;
			fragment.handler.sendMessage(message);
		}
	}
	
	static void displayInspirations(MenCenterSampleListFragment fragment, ArrayList list) {
		fragment.showInspirations(list);
	}
	
	/**
	 * Always starts a non-full load. isScroll is not passed on.
	 */
	static void reloadInspirations(MenCenterSampleListFragment fragment, boolean isScroll) {
		fragment.startLoadInspirations(false, false);
	}
	
	/**
	 * The first call builds a ConcentrateListAdapter over this list and binds it. Later calls swap
	 * in the data and notify. The list view is hidden while the list is empty.
	 */
	private void showInspirations(ArrayList<InspirationItem> inspirations) {
		if (myInspirationAdapter==null) {
			myInspirationAdapter = new ConcentrateListAdapter(
					this.getActivity(), inspirations, false,true,false,handler);
            mListView.setAdapter(myInspirationAdapter);
			
		} else {
			myInspirationAdapter.setData(inspirations);
			if (myInspirationAdapter!=null) {
				myInspirationAdapter.notifyDataSetChanged();
			}
		}
		if (inspirations.size()>0) {
			mListView.setVisibility(View.VISIBLE);
			}
		else
		{
			mListView.setVisibility(View.INVISIBLE);
		}
	}
	
	
	
	/**
	 * Loads the page held in start. isRefresh is passed straight to InformationLoader.
	 */
	private void loadInformation(boolean isRefresh) {
		int dataStart=start;
		informationLoader.load(handler, start, isRefresh);
	}
	
	
	

	final void startLoadInspirations(final boolean isRefresh,final boolean isAll)	 {
		new Thread(new InspirationLoadTask(this, isRefresh, isAll)).start();
	}
	
	static void reloadInformation(MenCenterSampleListFragment fragment, boolean isScroll) {
		fragment.loadInformation(false);
	}
	

	
	@Override
	public void adjustScroll(int scrollHeight) {
		if (mListView!=null) {
			if (scrollHeight == 0 && mListView.getFirstVisiblePosition() >= 1) {
				return;
			}
			mListView.setSelectionFromTop(1, scrollHeight);
		}
		if (mGridView!=null && (scrollHeight != 0 || mGridView.getFirstVisiblePosition() < 1)) {
			mGridView.smoothScrollToPositionFromTop(
					1, scrollHeight);
        }
        
		
	}

	

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount, int pagePosition) {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		if (mListView!=null) {
			mListView.setOnScrollListener(new ScrollListener(this));
			if (AppConfig.touchEnabled) {
				mListView.setOnTouchListener(new ListTouchListener(this));
			}
		}
		if (mGridView!=null) {
			mGridView.setOnScrollListener(new ScrollListener(this));
			if (AppConfig.touchEnabled) {
				mGridView.setOnTouchListener(new GridTouchListener(this));
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		if(this.fragmentType==0)
		{
			if (productList==null||productList.size()==0) return;
			if (position>=productList.size()) return;
			if (isChoose) {
				return;
			}
			// types holds the product id and type holds the URL returned for the platform.
			String platform=productList.get(position).getPlatform();
			String types=productList.get(position).getProductId();
			String type=UserSession.getInstance().getPlatformUrl(platform);
			// For Taobao and Tmall, skuId must parse as a long. Tmall items open with view type 2
			// and Taobao items with 1. Any exception, such as a non-numeric skuId, falls back to
			// the web view.
			if(platform.equals("taobao")||platform.equals("tmall"))
			{
				String skuld=productList.get(position).getSkuId();
				try {
					long itemId=Long.parseLong(skuld);
					if(platform.equals("tmall"))
						showTaokeItemDetailByItemId(itemId,position,2);
					else
					{
						showTaokeItemDetailByItemId(itemId,position,1);
					}
					
					// A product id longer than two characters also starts the floating
					// SuspensionService next to the item view.
					if (types!=null&&types.length()>2) {
						toSuspensionService(position);
					}
				} catch (Exception e) {
					
					toOtherWebviewActivity(position);
				}
			}
			
			
			else
			{
				// For other platforms, an empty platform URL opens JinNangInfoActivity0 with type
				// "6". Any URL opens the web view instead.
				if(type.isEmpty())
				{	
					String infoId =productList.get(position).getId();
					Intent intent = new Intent(this.getActivity(),JinNangInfoActivity0.class);
					intent.putExtra("id", infoId);
					if (types!=null) {
						intent.putExtra("proId", types);
						intent.putExtra("isScrol", true);
						intent.putExtra("fromType", "1");
						intent.putExtra("fromTypeSource", "6");
					}
					intent.putExtra("type", "6");
					startActivity(intent);
				}
				else
				{
					toOtherWebviewActivity(position);
				}
			}
			
		}
		else if(this.fragmentType==1)
		{
			if (inspirationList==null||inspirationList.size()==0) return;
			if (position>=inspirationList.size()) return;
			if (isChoose) {
				return;
			}
			
			// Opens the inspiration detail with type "3" and a zoom transition.
			Intent intent=new Intent(this.getActivity(),JinNangInfoActivity0.class);
			intent.putExtra("id",inspirationList.get(position).getId());
			intent.putExtra("name",inspirationList.get(position).getName());
			intent.putExtra("type", "3");
			startActivity(intent);
			this.getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		}	
		else if(this.fragmentType==2)
		{
			if (listQuery==null||listQuery.size()==0) return;
			if (isChoose) {
				return;
			}
					   
			// Opens the information detail using the entry's "newsId" and "oneLevel" values.
			Intent intent=new Intent(this.getActivity(),InformationInfoActivity.class);
			intent.putExtra("informationId", listQuery.get(position).get("newsId"));
			intent.putExtra("oneLevelWord", listQuery.get(position).get("oneLevel"));
			intent.putExtra("formType", "4");
			startActivity(intent);
			
		}	
		
	}

	
	/**
	 * Records the click with the product id and "2" first. It then asks the Alibaba SDK's
	 * ItemService to show the item with the numeric id, the view type (1 or 2, from onItemClick),
	 * an H5 detail view and Taoke parameters. TaokeDetailCallback receives this fragment and the
	 * tapped position.
	 */
	public void showTaokeItemDetailByItemId(long item,int position,int type)
	{
		
		AppUtils.recordClick(this.getActivity().getApplicationContext(), productList.get(position).getProductId(), "2");
		
		ItemService itemService = AlibabaSDK.getService( ItemService.class);
		
		
		Map<String, String> exParams = new HashMap<String ,String>();
		
		exParams.put("itemDetailViewType","baichuanH5"); 
		TaokeParams taoke = new com.alibaba.sdk.android.trade.model.TaokeParams();
		
		taoke.pid = "YOUR_TAOKE_PID";
		itemService.showTaokeItemDetailByItemId(
				MenCenterSampleListFragment.this.getActivity(), 
				new TaokeDetailCallback(MenCenterSampleListFragment.this,position),
				  null, 
				item,
				type, 
				exParams,
				taoke);
	}
	
	
	   
	/**
	 * Copies every product field the web view reads into the intent. The name is turned from HTML
	 * into plain text, and the type is set to "2".
	 */
	public void toOtherWebviewActivity(int position)
	{
		Intent intent=new Intent(this.getActivity(),OtherWebviewActivity.class);
		intent.putExtra("url", productList.get(position).getUrl());
		intent.putExtra("platform", productList.get(position).getPlatform());
		intent.putExtra("productId", productList.get(position).getProductId());
		intent.putExtra("skuId", productList.get(position).getSkuId());
		intent.putExtra("productType", productList.get(position).getProductType());
		intent.putExtra("productName",Html.fromHtml(productList.get(position).getName()).toString());
		intent.putExtra("price", productList.get(position).getPrice());
		intent.putExtra("orgPrice", productList.get(position).getOrgPrice());
		intent.putExtra("imageUrl", productList.get(position).getImageUrl());
		intent.putExtra("bigImageUrl", productList.get(position).getBigImageUrl());
		intent.putExtra("discount", productList.get(position).getDiscount());
		intent.putExtra("type", "2");
		startActivity(intent);
	}
	

	/**
	 * The intent is stored in ServiceIntentHolder before its extras are set. Because it is the
	 * same object, the holder also sees the extras added afterwards.
	 */
	public void toSuspensionService(int position)
	{
		
				Intent intent1=new Intent(this.getActivity(),SuspensionService.class);
				ServiceIntentHolder.getInstance().intent=intent1;
				intent1.putExtra("url", productList.get(position).getUrl());
				intent1.putExtra("platform", productList.get(position).getPlatform());
				intent1.putExtra("productId", productList.get(position).getProductId());
				intent1.putExtra("skuId", productList.get(position).getSkuId());
				intent1.putExtra("productType", productList.get(position).getProductType());

				intent1.putExtra("productName",Html.fromHtml(productList.get(position).getName()).toString());
				intent1.putExtra("price", productList.get(position).getPrice());
				intent1.putExtra("orgPrice", productList.get(position).getOrgPrice());

				intent1.putExtra("imageUrl", productList.get(position).getImageUrl());
				intent1.putExtra("bigImageUrl", productList.get(position).getBigImageUrl());
				intent1.putExtra("discount", productList.get(position).getDiscount());
				intent1.putExtra("type", "2");
				this.getActivity().startService(intent1);
		
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}
	@Override
	public void onStart() {
		super.onStart();
		if (UserSession.getInstance().getUserId().isEmpty()) {
			cleanData();
		}
		else
		{
			notifyDada(3);
			String paramString=AppUtils.getSessionValue();
			String namestring=UserSession.getInstance().getUserName();
	        try {
	        	UserSession instance=UserSession.getInstance();
	 			boolean isRef=	instance.needsRefresh(paramString,namestring);
	 			if(isRef)
	 			{
	 				UserSession.getInstance().refreshSession();
	 			}
	 		} catch (Exception e) {
	 			e.printStackTrace();
	 		}
	        
		}
		
	}
	
	 /**
	  * Empties the product, inspiration and cached lists, then sends message 3 and messages 901,
	  * 902 and 903, each with arg1 0. listQuery is not cleared here.
	  */
	 public void cleanData()
	 {
		 productList.clear();
		 inspirationList.clear();
		 cachedProducts.clear();						
		 handler.sendEmptyMessage(3);
		 
			Message msgInformation = new Message();
			msgInformation.what = 901;
			msgInformation.arg1 = 0;
			handler.sendMessage(msgInformation);
			
			Message msgPro = new Message();
			msgPro.what = 902;
			msgPro.arg1 = 0;
			handler.sendMessage(msgPro);
			
			Message msgAns = new Message();
			msgAns.what = 903;
			msgAns.arg1 = 0;
			handler.sendMessage(msgAns);
	 }
	
	
	 /**
	  * isInfo chooses the action. 1 reloads without clearing. 2 only refreshes the current
	  * adapter. 3 starts a full load (isAll true, or isRefresh true for information). Any other
	  * value copies isChoose onto every item and refreshes the adapter. Information entries get
	  * "1" or "0" under the "isChoose" key.
	  */
	 public void notifyDada(int isInfo)
		{
			if(isInfo==1)
			{
				if(this.fragmentType==0)
				{
					loadProducts(false);
				}
				else if(this.fragmentType==1)
				{
					startLoadInspirations(false,false);
				}
				else if(this.fragmentType==2)
				{
					loadInformation(false);
				}
				
			}
			else if(isInfo==2)
			{
				if(this.fragmentType==0)
				{
					if (myCollProductAdapter!=null) {
						myCollProductAdapter.notifyDataSetChanged();
				}
					
				}
				else if(this.fragmentType==1)
				{
					if (myInspirationAdapter!=null) {
						myInspirationAdapter.notifyDataSetChanged();
					}
				}
				else if(this.fragmentType==2)
				{
					if (myInformationAdapter!=null) {
						myInformationAdapter.notifyDataSetChanged();
					}
				}
		}
		else if(isInfo==3)
		{
			if(this.fragmentType==0)
			{
				startLoadProducts(false,true);
		}
			else if(this.fragmentType==1)
			{
				startLoadInspirations(false,true);
			}
			else if(this.fragmentType==2)
			{
				loadInformation(true);
		}
		}else
		{	
			
			
			if(this.fragmentType==0)
			{
				
					for (int i=0;i<productList.size();i++) {
						productList.get(i).setChosen(isChoose);
					}
					
					if (myCollProductAdapter!=null) {
						myCollProductAdapter.notifyDataSetChanged();
				}
					
			}		

			
			
				else if(this.fragmentType==1)
				{
					for (int i=0;i<inspirationList.size();i++) {
						inspirationList.get(i).setChosen(isChoose);
				}
					
					if (myInspirationAdapter!=null) {
						myInspirationAdapter.notifyDataSetChanged();
				}
					
				}
				else if(this.fragmentType==2)
				{
					for (int i=0;i<listQuery.size();i++) {
						
						if (isChoose) {
							
							listQuery.get(i).put("isChoose","1");
						}
						else
						{
							listQuery.get(i).put("isChoose","0");
						}
					}
					
					if (myInformationAdapter!=null) {
						myInformationAdapter.notifyDataSetChanged();
					}
					
			}	

		}	
		
		}

	@Override
	public void onStop() {
		// Dropping every pending callback and message means results that arrive after the fragment
		// stops are never handled.
		super.onStop();
		if(null != handler) {
			   handler.removeCallbacksAndMessages(null); 
			}  
	}
	
	/**
	 * Types 1 and 2 scroll the list to its top. Any other type scrolls the grid, which must exist.
	 */
	public void resetScroll(){
		if (this.fragmentType==1||this.fragmentType==2) {
			mListView.setSelection(0);
		}
		else
		{
			mGridView.setSelection(0);
		}
		
	}

	// Returns 2 when the list is not scrolled to its very top, otherwise the given value.
	public int checkScrollType(int verticalOffset) {
		// Only a value of 1 is checked. Any other value is returned unchanged.
		int result = verticalOffset;
		if (verticalOffset==1) {
			if (fragmentType==1||fragmentType==2) {
				int itemPosition = mListView.getFirstVisiblePosition();
				if (itemPosition!=0) {
					result = 2;
				}else
				{
					// Child 0 is the first visible row. A positive top in its visible rect means
					// part of it is hidden above the view. For example, a row scrolled up 30 px
					// gives r.top 30 and a result of 2, while a fully shown row gives r.top 0 and
					// keeps the 1.
					View itemView = mListView.getChildAt(itemPosition);
					if (itemView!=null) {
						Rect r =new Rect ();
						itemView.getLocalVisibleRect(r);
						if (r.top>0) {
							result = 2;
						}
					}
				}
			}else
			{
				// The grid gets the same check as the list: 2 unless row 0 is first and its top is
				// fully visible.
				int itemPosition = mGridView.getFirstVisiblePosition();
				if (itemPosition!=0) {
					result = 2;
				}else
				{
					View itemView = mGridView.getChildAt(itemPosition);
					if (itemView!=null) {
						Rect r =new Rect ();
						itemView.getLocalVisibleRect(r);
						if (r.top>0) {
							result = 2;
						}
					}
				}
			}
			
		}
		return result;
	}
	
	public void setPagerTab(PagerSlidingTabStrip mPagerTab)
	{
		pagerTab=mPagerTab;
	}	

}
