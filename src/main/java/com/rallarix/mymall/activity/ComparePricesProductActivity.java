/*
 * On create, the screen reads the product from the intent and binds an empty SimpleAdapter over
 * rows. It then starts ComparePricesDetailRunnable on a worker thread and queries the praise count
 * and follow status. All three report to ComparePricesHandler. showItems renders whatever
 * currentItems holds, so the code that fills currentItems must call it on the main thread. Row
 * clicks go to ComparePricesItemClickListener, and openTradeItem and openProductPage open an
 * offer.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.rallarix.mymall.R;
import com.rallarix.mymall.analytics.ActionHelper;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.model.OrderDetail;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 比价：同一商品在各平台的报价。Shows the group of offers picked on the product screen (extra "position"); an offer
 * opens the Taobao trade page or, for other platforms, the web page. Offers are OrderDetail rows as
 * ComparePricesDetailRunnable builds them: orderId = platform, imageUrl = product url, productName = product id,
 * price = name, status = price, payType = original price, color = big image, size = image.
 */
public class ComparePricesProductActivity extends MyBaseActivity implements View.OnClickListener {

	/**
	 * platform and productId identify this product for the praise and follow calls. duplicate is
	 * passed on unchanged to pages opened from here.
	 */
	String platform, productId, duplicate;
	private String productName, url, price, orgPrice, imageUrl, discount, productType;

	/**
	 * The index of the offer group picked on the previous screen, or 0 when the extra is absent.
	 */
	int selectedGroup;

	List<List<OrderDetail>> relationProductList = new ArrayList<List<OrderDetail>>();
	ArrayList<OrderDetail> currentItems = new ArrayList<OrderDetail>();

	TextView likeCountText;
	ImageView followButton;
	/**
	 * followed chooses between unfollowing by followId and adding a follow. It starts false.
	 */
	boolean followed;
	String followId;

	Handler handler = new ComparePricesHandler(this);

	/**
	 * rows is the adapter's backing list and is only cleared and refilled, never replaced, so the
	 * adapter always sees the current contents.
	 */
	private List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
	private SimpleAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compare_prices);

		Intent intent = getIntent();
		platform = intent.getStringExtra("platform");
		productId = intent.getStringExtra("productId");
		duplicate = intent.getStringExtra("duplicate");
		productName = intent.getStringExtra("productName");
		url = intent.getStringExtra("url");
		price = intent.getStringExtra("price");
		orgPrice = intent.getStringExtra("orgPrice");
		imageUrl = intent.getStringExtra("imageUrl");
		discount = intent.getStringExtra("discount");
		productType = intent.getStringExtra("productType");
		selectedGroup = intent.getIntExtra("position", 0);

		// The title is set only when the extra is present. Otherwise the layout's own text
		// remains.
		if (productName != null) {
			((TextView) findViewById(R.id.product_title)).setText(productName);
		}
		likeCountText = (TextView) findViewById(R.id.buy);
		followButton = (ImageView) findViewById(R.id.product_favorite_icon);
		findViewById(R.id.back_icon).setOnClickListener(this);
		findViewById(R.id.collect_icon).setOnClickListener(this);
		likeCountText.setOnClickListener(this);
		followButton.setOnClickListener(this);

		ListView listView = (ListView) findViewById(R.id.compare_prices);
		adapter = new SimpleAdapter(this, rows, R.layout.compare_prices_item,
				new String[] { "name", "platform", "price", "orgPrice" },
				new int[] { R.id.grid_title, R.id.list_plat_tv, R.id.grid_price, R.id.grid_oldprice });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ComparePricesItemClickListener(this));

		new Thread(new ComparePricesDetailRunnable(this)).start();
		// Both status queries report to the same handler as the offer load.
		new HistoryStore().queryPraise(handler, new ApiClient(), platform, productId);
		new ActionHelper(this).queryStatus(handler, new ApiClient(), UserSession.getInstance().getToken(), productId);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_icon:
			finish();
			break;
		case R.id.collect_icon:
		// The collect icon and the like count text both add a praise for this product.
		case R.id.buy:
			new HistoryStore().addPraise(handler, new ApiClient(), platform, productId, 0);
			break;
		case R.id.product_favorite_icon:
			// Unfollowing needs only followId. Following sends every product field taken from the
			// intent.
			if (followed) {
				new ActionHelper(this).queryModify(handler, new ApiClient(), "/user/modfavorite", followId);
			} else {
				new ActionHelper(this).modifyBag(handler, new ApiClient(), platform, productId, "add", productName,
						url, price, orgPrice, imageUrl, duplicate, discount, productType);
			}
			break;
		default:
			break;
		}
	}

	/** 渲染当前分组的报价 */
	void showItems() {
		// Row keys read OrderDetail fields that carry other data: the offer name is in price, the
		// platform in orderId and the price in status. Example: status "59" is shown as "¥59".
		rows.clear();
		for (OrderDetail item : currentItems) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("name", item.getPrice());
			row.put("platform", item.getOrderId());
			row.put("price", "¥" + item.getStatus());
			row.put("orgPrice", item.getPayType());
			rows.add(row);
		}
		adapter.notifyDataSetChanged();
	}

	/** 淘宝/天猫商品：type 1 淘宝，2 天猫 */
	void openTradeItem(int type, long itemId) {
		TaokeParams taokeParams = new TaokeParams();
		taokeParams.pid = "";
		taokeParams.unionId = "null";
		// The result of the trade page goes to a TradePayCallback bound to this activity.
		AlibabaSDK.getService(ItemService.class).showTaokeItemDetailByItemId(this, new TradePayCallback(this),
				new TaeWebViewUiSettings(), itemId, type, null, taokeParams);
	}

	/** 其它平台的商品在网页中打开 */
	void openProductPage(int position) {
		// position indexes currentItems, so it must match the list that showItems last rendered.
		OrderDetail item = currentItems.get(position);
		Intent intent = new Intent(this, OtherWebviewActivity.class);
		intent.putExtra("url", item.getImageUrl());
		intent.putExtra("platform", item.getOrderId());
		intent.putExtra("productId", item.getProductName());
		intent.putExtra("productName", item.getPrice());
		intent.putExtra("price", item.getStatus());
		intent.putExtra("orgPrice", item.getPayType());
		intent.putExtra("imageUrl", item.getSize());
		intent.putExtra("bigImageUrl", item.getColor());
		// duplicate comes from this screen's intent, not from the offer.
		intent.putExtra("duplicate", duplicate);
		startActivity(intent);
	}
}
