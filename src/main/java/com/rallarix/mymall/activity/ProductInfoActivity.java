/*
 * Shows one product's detail screen: the title, prices and image passed in the launching intent, a
 * price-trend chart, detail and review pages in an embedded WebView, and lists of recommended and
 * related products. onCreate reads the intent, wires the views and starts background tasks for
 * price history, product search, package lists and praise status, and the static helpers here turn
 * parsed results into view updates. buildPriceHistory fills valueList and dataList, which the
 * detail tab later hands to the chart. onStart and onStop record browse and session timestamps
 * through HistoryStore and toggle the network monitor.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.rallarix.mymall.R;
import com.rallarix.mymall.adapter.ProductListAdapter2;
import com.rallarix.mymall.model.OrderDetail;
import com.rallarix.mymall.model.ProductDetail;
import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.ListViewForScrollView;
import com.rallarix.mymall.common.LoadingDialog;
import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.custom.Geomark;
import com.rallarix.mymall.custom.ProductInfoScrollView;
import com.rallarix.mymall.custom.ProductInfoWebView;
import com.rallarix.mymall.myview.SelectableRoundedImageView;
import com.rallarix.mymall.analytics.ActionHelper;
import com.rallarix.mymall.analytics.HistoryStore;
import com.lidroid.xutils.BitmapUtils;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import m.framework.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also the click listener for the image, title, header icons, buy button and the three tabs;
 * onClick dispatches on the view id.
 */
public class ProductInfoActivity extends MyBaseActivity implements
		View.OnClickListener {

	TextView productNameView, priceView, orgPriceView, titleView,
			subtitleView, shareCountView;

	/**
	 * Trend chart, sized in onCreate from the screen width and given valueList and dataList when
	 * the detail tab is clicked.
	 */
	Geomark priceChart;

	com.rallarix.mymall.common.ImageLoader imageLoader;
	
	private com.rallarix.mymall.common.NetworkMonitor lifecycleHelper;

	BitmapUtils bitmapUtils;

	private LinearLayout chartLayout = null, webLayout = null;

	ProgressBar progressBar;

	ProductInfoWebView webView;

	ImageView favoriteButton;
	private ImageView collectButton, shareButton, backButton, moreButton;
	SelectableRoundedImageView productImage;

	TextView buyButton, detailTab;
	private TextView commentTab, trendTab;

	TextView titleBarText;

	ListViewForScrollView recommendListView;

	ListViewForScrollView inspirationListView;

	ProductAdapter recommendAdapter;

	Context mContext;

	/**
	 * Filled from the launching intent in onCreate; onCreate and onClick call equals on platform,
	 * productType and searchType directly, so those extras are expected to be present.
	 */
	String productId, productName, price, orgPrice, url, platform,
			discount, imageUrl, bigImageUrl, productType, productTitle,
			productSubTitle, duplicate, searchType;

	/**
	 * Parallel lists for the chart: valueList holds day offsets from 0 to maxDays as doubles and
	 * dataList the price at the same index; buildPriceHistory clears and refills both, so they
	 * must exist before it runs.
	 */
	List<Double> valueList, dataList;

	/**
	 * Length of the chart window in days; history keys run from 0 to maxDays, and key maxDays is
	 * today at the current price.
	 */
	int maxDays = 90;

	/**
	 * dataLoaded is set once a history has been built; showingDetail is true while a web tab
	 * replaces the chart; favorited selects the collect icon in updateFavoriteIcon.
	 */
	boolean dataLoaded = false, showingDetail, favorited;

	/**
	 * Sent with the remove-favorite request in onClick.
	 */
	protected String productKey;
	LoadingDialog loadingDialog = null;

	ArrayList<List<OrderDetail>> orderDetailPackages = new ArrayList<List<OrderDetail>>();
	ArrayList<OrderDetail> recommends = new ArrayList<OrderDetail>();

	ArrayList<OrderDetail> recommendSources = new ArrayList<OrderDetail>();
	OrderDetail currentOrderDetail = null;

	ArrayList<ProductDetail> inspirationProducts = new ArrayList<ProductDetail>();
	ArrayList<ProductDetail> packageProducts = new ArrayList<ProductDetail>();
	
	ProductListAdapter2 packageAdapter;

	/**
	 * Worker threads and API helpers report through it, for example code 500 from
	 * buildPriceHistory and code 303 from onRestart.
	 */
	public Handler handler = new MessageHandler(this);

	private LinearLayout rootLayout;

	/**
	 * Browse-tracking values collected in onStart and written out in onStop through HistoryStore.
	 */
	private String userId;
	private String sessionToken;
	private String deviceId;
	private String networkInfo;
	private String loginUserId;
	private String lastSessionId;
	private String stopSessionId;

	private ProductInfoScrollView scrollView;

	/**
	 * Each call starts its own thread; the type is handed unchanged to PriceHistoryTask.
	 */
	final void loadPriceHistory(int typePriceChart) {
		Thread priceHistoryThread = new Thread(new PriceHistoryTask(this,
				typePriceChart));
		priceHistoryThread.start();
	}

	static void onChartTypeSelected(ProductInfoActivity activity, int type) {
	}

	// 用推荐商品的信息刷新标题、价格和图片
	static void showOrderDetail(ProductInfoActivity activity,
			OrderDetail detail) {
		// Copies the getter values into the header views. setFlags replaces the whole paint flag
		// set with strike-through rather than adding to it.
		activity.productName = detail.getPrice();
		activity.productNameView.setText(Html.fromHtml(
				detail.getPrice()).toString());
		activity.priceView.setText("" + detail.getStatus());
		activity.orgPriceView.setText("" + detail.getPayType());
		activity.orgPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// The image comes from getColor unless it is null or the literal text null, in which case
		// getSize is used.
		if (detail.getColor() != null
				&& !detail.getColor().toString().equals("null")) {
			activity.imageLoader.displayImage(detail.getColor(),
					activity.productImage);
		} else {
			activity.imageLoader.displayImage(detail.getSize(),
					activity.productImage);
		}
	}

	/**
	 * Copies packageProducts into inspirationProducts, then refreshes the existing adapter or, on
	 * the first call, builds one and attaches it to listView; later calls do not touch listView.
	 */
	static void showInspirationProducts(ProductInfoActivity activity,
			ListViewForScrollView listView) {
		activity.inspirationProducts.clear();
		for (int i = 0; i < activity.packageProducts.size(); i++) {
			activity.inspirationProducts.add(activity.packageProducts.get(i));
		}
		if (activity.packageAdapter != null) {
			activity.packageAdapter.setItems(activity.inspirationProducts);
			// A lastPosition above 2 is moved on by 3 before the refresh, so 4 becomes 7; values 0
			// to 2 stay as they are.
			if (activity.packageAdapter.lastPosition > 2) {
				activity.packageAdapter.lastPosition += 3;
			}
			activity.packageAdapter.notifyDataSetChanged();
		} else {
			activity.packageAdapter = new ProductListAdapter2(activity,
					activity.inspirationProducts, true, false, true,
					activity.handler);
			listView.setAdapter(activity.packageAdapter);
		}
	}

	/**
	 * Rebuilds packageProducts from a JSON array of package objects, unescaping HTML in each
	 * title. getString throws JSONException on a missing key, so one incomplete entry ends the
	 * parse with the earlier entries already added; an empty array leaves the list empty.
	 */
	static void parsePackageProducts(ProductInfoActivity activity,
			String json) throws JSONException {
		activity.packageProducts.clear();
		JSONArray packageArray = new JSONArray(json);
		for (int i = 0; i < packageArray.length(); i++) {
			JSONObject packageObject = packageArray.getJSONObject(i);
			String packageId = packageObject.getString("packageId");
			String packageTitle = Html.fromHtml(
					packageObject.getString("packageTitle")).toString();
			String packageImage = packageObject.getString("packageImage");
			packageObject.getString("packageContent");
			String packageType = packageObject.getString("packageType");
			String packageValue = packageObject.getString("");
			ProductDetail product = new ProductDetail(packageId,
					packageTitle, packageValue, packageImage, null, false,
					packageType);
			activity.packageProducts.add(product);
		}
	}

	// 按天把历史价格整理成图表数据，然后把均价和最低价发给handler
	static void buildPriceHistory(ProductInfoActivity activity,
			String historyJson, String currentPrice, String payload) {
		// Turns a dated price list into a step chart over days 0 to maxDays. Records are read from
		// the end of the array toward the start, and a point is kept only when its price in whole
		// cents differs from the last kept one; unchanged records are skipped without moving
		// lastDate, so the next gap is still measured from the last kept point. A JSONException,
		// such as a missing price or data key, is printed and no message is sent.
		try {
			JSONArray historyArray = new JSONArray(historyJson);
			Map<Integer, Double> priceMap = new HashMap<Integer, Double>();
			// currentPrice must be a decimal string; Double.parseDouble throws
			// NumberFormatException otherwise, and only JSONException is caught below.
			double lastPrice = Double.parseDouble(currentPrice);
			int dayIndex = activity.maxDays;
			priceMap.put(dayIndex, Double.valueOf(currentPrice));
			Date lastDate = new Date();
			if (historyArray.length() > 0) {
				// coveredDays counts chart days already used, starting at 1 for today; each step
				// changes it and dayIndex by the same gap, so dayIndex always equals maxDays + 1 -
				// coveredDays.
				int coveredDays = 1;
				for (int index = historyArray.length(); index > 0; index--) {
					JSONObject record = historyArray.getJSONObject(index - 1);
					double recordPrice = Double.parseDouble(record
							.getString("price"));
					Date recordDate = com.baidu.android.pushservice.a.b.c
							.parseDate(record.getString("data"));
					int dayGap = com.baidu.android.pushservice.a.b.c.daysBetween(
							recordDate, lastDate);
					// A gap of zero or less is ignored.
					if (dayGap > 0) {
						// The check allows at most dayIndex - 1 days, so dayIndex never reaches 0
						// inside the loop. Example: with dayIndex 90 a gap of 89 is kept and ends
						// at day 1, while a gap of 90 ends the loop.
						if (dayGap > activity.maxDays - coveredDays) {
							break;
						}
						// 价格（精确到分）有变化时才记录新的价格点
						if ((int) (100.0 * lastPrice) != (int) (100.0 * recordPrice)) {
							// A one-day gap puts the new price on the previous day only.
							if (dayGap == 1) {
								dayIndex -= dayGap;
								priceMap.put(dayIndex, recordPrice);
								coveredDays += dayGap;
								lastPrice = recordPrice;
								lastDate = recordDate;
							} else {
								// A longer gap writes the older price twice, one day before the
								// later point and at the new dayIndex, so the chart draws a flat
								// step. Example: today 10.00 at day 90 and a record of 12.00 three
								// days back store 12.00 at days 89 and 87, and coveredDays becomes
								// 4.
								priceMap.put(dayIndex - 1, recordPrice);
								dayIndex -= dayGap;
								priceMap.put(dayIndex, recordPrice);
								coveredDays += dayGap;
								lastPrice = recordPrice;
								lastDate = recordDate;
							}
							if (coveredDays >= activity.maxDays
									|| dayIndex <= 0) {
								break;
							}
						}
					}
				}
				// The oldest kept price is carried back to day 0 so the chart starts at its left
				// edge; since dayIndex stays positive in the loop, this put runs whenever there
				// was history.
				if (dayIndex != 0) {
					priceMap.put(0, lastPrice);
				}
			} else {
				// With no history the chart is a flat line at currentPrice from day 0 to day
				// maxDays.
				priceMap.put(0, Double.valueOf(currentPrice));
				priceMap.put(activity.maxDays, Double.valueOf(currentPrice));
			}
			// Average is the plain mean of the stored points, not of every day, and lowest is
			// their minimum; it can start from day 0 because both branches above fill that key.
			// Example: 12 at days 0, 87 and 89 and 10 at day 90 give count 4, total 46, average
			// 11.5 and lowest 10.
			int count = 0;
			Double total = 0.0;
			Double average = 0.0;
			Double lowest = priceMap.get(0);
			activity.valueList.clear();
			activity.dataList.clear();
			// Walking the days in order keeps both lists sorted by day.
			for (int day = 0; day <= activity.maxDays; day++) {
				Double dayPrice = priceMap.get(day);
				if (dayPrice != null) {
					activity.valueList.add(Double.valueOf(day));
					activity.dataList.add(dayPrice);
					count++;
					total = total + dayPrice;
					double lowestValue = lowest;
					double dayValue = dayPrice;
					if (lowestValue <= dayValue) {
						dayValue = lowestValue;
					}
					lowest = dayValue;
					average = total / count;
				}
			}
			activity.dataLoaded = true;
			Message message = new Message();
			message.what = 500;
			// arg1 and arg2 carry the average and lowest truncated to int, so 11.5 arrives as 11;
			// the payload string travels unchanged in obj.
			message.arg1 = average.intValue();
			message.arg2 = lowest.intValue();
			message.obj = payload;
			activity.handler.sendMessage(message);
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts a fresh background history load with chart type 1.
	 */
	static void reloadPriceHistory(ProductInfoActivity activity, int type) {
		activity.loadPriceHistory(1);
	}

	/**
	 * Changes a view background, so it must run on the UI thread after favorited has been updated.
	 */
	static void updateFavoriteIcon(ProductInfoActivity activity) {
		if (activity.favorited) {
			activity.favoriteButton.setBackgroundResource(R.drawable.coll_yes);
		} else {
			activity.favoriteButton.setBackgroundResource(R.drawable.coll);
		}
	}

	/**
	 * Refills recommends in place from recommendSources; the adapter is created and attached only
	 * on the first call, and later calls just notify it.
	 */
	static void showRecommends(ProductInfoActivity activity) {
		activity.recommends.clear();
		for (int i = 0; i < activity.recommendSources.size(); i++) {
			activity.recommends.add(activity.recommendSources.get(i));
		}
		if (activity.recommendAdapter == null) {
			activity.recommendAdapter = new ProductAdapter(activity,
					activity, activity.recommends);
			activity.recommendListView.setAdapter(activity.recommendAdapter);
		} else {
			activity.recommendAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * @Comment OnActivityResult，用于从灵感详情返回后更新列表中的点赞数和点赞状态
	 * @see android.app.Activity#onActivityResult(int, int,
	 *      android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 4 is handled, and data is read directly, so that result has to come
		// with an intent.
		if (resultCode == 4) {
			int intExtra = data.getIntExtra("collInspirationPosition", -1);
			ListView listView = inspirationListView;
			boolean addFavor = data.getBooleanExtra("", false);
			int addCount = data.getIntExtra("", -1);

			// Turns the list position into an index among the visible rows; a row scrolled off
			// screen has no child view and nothing is updated. Example: position 7 with first
			// visible position 5 gives child 2.
			final int index = intExtra - listView.getFirstVisiblePosition();
			final View view = listView.getChildAt(index);
			if (view != null && index >= 0) {
				final TextView collCountView = (TextView) view
						.findViewById(R.id.item_inspiration_coll);
				ImageView praiseImageView = (ImageView) view
						.findViewById(R.id.item_inspiration_praise_iv);
				if (collCountView != null) {
					int count = Integer.parseInt(collCountView.getText()
							.toString());
					// The new count is the shown count plus addCount; Integer.parseInt throws if
					// the row text is not a plain integer.
					count = count + addCount;
					inspirationProducts.get(index).setPrice(count + "");
					inspirationProducts.get(index).setFavorite(addFavor);
					if (praiseImageView != null) {
						// The praise icon follows addFavor: the coll drawable when true, the
						// praise drawable when false.
						if (addFavor) {
							praiseImageView
									.setBackgroundResource(R.drawable.product_inspiration_coll);
						} else {
							praiseImageView
									.setBackgroundResource(R.drawable.product_inspiration_praise);
						}

					}
					collCountView.setText(count + "");
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
		case R.id.product_image:
		case R.id.product_title:

			// Neither the SDK page nor the web page opens until url is known.
			if (url != null) {

				// On this path productId begins with a five-character prefix; the prefix picks the
				// item type for the Alibaba SDK and the rest, parsed as a long, is the item id.
				// Example: tmall12345 gives type 2 and id 12345, while the other recognised prefix
				// skips one more character.
				if (platform.equals("") || platform.equals("tmall")) {
					String productId = this.productId.substring(5);
					String taokeType = this.productId.substring(0, 5);

					int _type = 1;
					if (taokeType.equals("tmall")) {
						_type = 2;
					} else if (taokeType.equals("taoba")) {
						productId = this.productId.substring(6);
					}
					// Any exception in this block, including a NumberFormatException from the id
					// or a failure in the SDK call, falls back to OtherWebviewActivity with the
					// same extras as the branch below.
					try {
						long _productId = Long.parseLong(productId);

						// 百川WebView打开页面参数
						TaeWebViewUiSettings uiSettings = new TaeWebViewUiSettings();

						// 百川Taoke参数
						TaokeParams taokeParam = new TaokeParams();
						taokeParam.pid = "";
						taokeParam.unionId = "null";

						// 调用百川接口打开Detail页面
						AlibabaSDK
								.getService(ItemService.class)
								.showTaokeItemDetailByItemId(
										this,
										new TaobaoDetailCallback(this),
										uiSettings, _productId, _type, null,
										taokeParam);
					} catch (Exception e) {
						Intent intent = new Intent(this,
								OtherWebviewActivity.class);
						intent.putExtra("url", url);
						intent.putExtra("platform", productType);
						intent.putExtra("productId", this.productId);
						intent.putExtra("productName", productName);
						intent.putExtra("price", price);
						intent.putExtra("orgPrice", orgPrice);
						intent.putExtra("imageUrl", imageUrl);
						intent.putExtra("bigImageUrl", bigImageUrl);
						intent.putExtra(
								"duplicate",
								getIntent().getStringExtra(
										"duplicate"));
						startActivity(intent);
					}

				} else {
					// Other platforms open the page in OtherWebviewActivity; productType is sent
					// under the platform key, and duplicate is forwarded straight from the
					// launching intent.
					Intent intent = new Intent(this, OtherWebviewActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("platform", productType);
					intent.putExtra("productId", productId);
					intent.putExtra("productName", productName);
					intent.putExtra("price", price);
					intent.putExtra("orgPrice", orgPrice);
					intent.putExtra("imageUrl", imageUrl);
					intent.putExtra("bigImageUrl", bigImageUrl);
					intent.putExtra("duplicate", getIntent().getStringExtra(
							"duplicate"));
					startActivity(intent);
				}
			}

			break;

		case R.id.back_icon:

			finish();

			break;
		case R.id.productinfo_share_icon:

			// Sharing needs a product name; the link type depends on whether productType is usite,
			// and platform, productId and duplicate are appended to the link.
			if (productName != null) {
				// 分享点击进行连接拼接
				String shareUrl = "";
				if (productType.equals("usite")) {
					shareUrl = "http://share.store.example:90/product/template?type=panicbuy&p="
							+ platform + "" + productId + "" + duplicate;
				} else {
					shareUrl = "http://share.store.example:90/product/template?type=product&p="
							+ platform + "" + productId + "" + duplicate;
				}
				shareUrl += "";
				// The share panel opens in dialog mode with the classic theme, the big image and
				// the unescaped product name as both text and comment.
				OnekeyShare oks = new OnekeyShare();
				oks.setTitle("");
				oks.setTitleUrl(shareUrl);
				String shareText = Html.fromHtml(productName).toString();
				oks.setText(shareText);
				oks.setImageUrl(bigImageUrl);
				oks.setUrl(shareUrl);
				oks.setComment(Html.fromHtml(productName).toString());
				oks.setVenueName("");
				oks.setSilent(false);
				oks.setTheme(OnekeyShareTheme.CLASSIC);
				oks.setDialogMode();
				oks.disableSSOWhenAuthorize();
				oks.setEditPageBackground(LayoutInflater.from(this).inflate(
						R.layout.product_info, null));

				// 调用分享面板的方法
				oks.show(this);
			}
			break;

		// Buy and collect both call addPraise with 0, passing handler so the result can be posted
		// back.
		case R.id.buy:
		case R.id.collect_icon:
			HistoryStore historyStore = new HistoryStore();
			historyStore.addPraise(handler, new ApiClient(), platform,
					productId, 0);
			break;

		case R.id.more_icon: {

			// The favorite keeps the big image when present and not the literal null text,
			// otherwise the small one.
			String favoriteImageUrl = bigImageUrl != null
					&& !bigImageUrl.toString().equals("null") ? bigImageUrl
					: imageUrl;

			String agent = UserSession.getInstance().getToken();
			// With an empty token only a toast is shown and no request is made.
			if(agent.isEmpty()){
				ToastUtil.showToast(this, "", Toast.LENGTH_SHORT);
			}else{
				if (!com.handmark.pulltorefresh.library.a_2
						.isOffline(getApplicationContext())) {
					// Adds the favorite when favorited is false, otherwise removes it by
					// productKey; favorited itself is not changed in this method.
					if (!favorited) {
						// 添加收藏
						new ActionHelper(this).modifyBag(handler,
								new ApiClient(), platform, productId, "add",
								productName, url, price, orgPrice,
								favoriteImageUrl, duplicate, discount,
								productType);
					} else {
						// 取消收藏
						new ActionHelper(this).queryModify(handler,
								new ApiClient(), "/user/modfavorite",
								productKey);
					}
				}
			}
			break;
		}
		case R.id.product_detail_tab_txt:
			// Detail tab: shows the chart with the current valueList and dataList, which may still
			// be empty if the history has not arrived, hides the web area and marks itself
			// selected.
			chartLayout.setVisibility(View.VISIBLE);
			priceChart.setVisibility(View.VISIBLE);
			priceChart.setData(valueList, dataList, discount);
			showingDetail = false;
			webLayout.setVisibility(View.GONE);

			detailTab.setTextColor(getResources().getColor(
					R.color.black_color4));
			commentTab.setTextColor(getResources().getColor(
					R.color.black_color2));
			trendTab.setTextColor(getResources().getColor(R.color.black_color2));
			detailTab.setBackgroundResource(R.drawable.productinfo_tab_selected);
			commentTab.setBackgroundResource(R.drawable.productinfo_tab);
			trendTab.setBackgroundResource(R.drawable.productinfo_tab);
			break;
		case R.id.comment_tab_txt:

			// The web tabs do nothing until url is known.
			if (url == null)
				break;
			chartLayout.setVisibility(View.GONE);
			priceChart.setVisibility(View.GONE);
			webLayout.setVisibility(View.VISIBLE);
			showingDetail = true;

			detailTab.setTextColor(getResources().getColor(R.color.black_color2));
			commentTab.setTextColor(getResources().getColor(
					R.color.black_color4));
			trendTab.setTextColor(getResources().getColor(R.color.black_color2));

			detailTab.setBackgroundResource(R.drawable.productinfo_tab);
			commentTab.setBackgroundResource(R.drawable.productinfo_tab_selected);
			trendTab.setBackgroundResource(R.drawable.productinfo_tab);

			// The page address is built from productId with a platform prefix removed: 2
			// characters in the first case, 4 in the second.
			if (platform.equals("")) {
				String productId = this.productId.substring(2);
				String url = "http://item.m.jd.com/detail/" + productId
						+ ".html";
				this.webView.loadUrl(url);

			} else if (platform.equals("gome")) {
				String productId = this.productId.substring(4);
				String url = "http://m.gome.com.cn/product_des-" + productId
						+ ".html";
				this.webView.loadUrl(url);
			} else if (platform.equals("paipai")) {

			} else if (platform.equals("tmall") || platform.equals("")
					|| platform.equals("tejiamao") || platform.equals("")) {

				// These platforms show the item's own url in the embedded WebView.
				this.webView.loadUrl(url);

			} else if (platform.equals("amazon")) {

			}

			break;

		case R.id.user_tab_txt:

			if (url == null)
				break;
			chartLayout.setVisibility(View.GONE);
			priceChart.setVisibility(View.GONE);
			webLayout.setVisibility(View.VISIBLE);
			showingDetail = true;

			detailTab.setTextColor(getResources().getColor(R.color.black_color2));
			commentTab.setTextColor(getResources().getColor(
					R.color.black_color2));
			trendTab.setTextColor(getResources().getColor(R.color.black_color4));

			detailTab.setBackgroundResource(R.drawable.productinfo_tab);
			commentTab.setBackgroundResource(R.drawable.productinfo_tab);
			trendTab.setBackgroundResource(R.drawable.productinfo_tab_selected);

			// Same dispatch as the comment tab, but it loads review pages instead of detail pages.
			if (platform.equals("")) {

				String productId = this.productId.substring(2);
				String url = "http://item.m.jd.com/comments/" + productId
						+ ".html";
				this.webView.loadUrl(url);

			} else if (platform.equals("gome")) {
				String productId = this.productId.substring(4);
				String url = "http://m.gome.com.cn/product_appraise-"
						+ productId + ".html";
				this.webView.loadUrl(url);
			} else if (platform.equals("paipai")) {

			} else if (platform.equals("tmall") || platform.equals("")
					|| platform.equals("tejiamao") || platform.equals("")) {
				this.webView.loadUrl(url);
			} else if (platform.equals("amazon")) {

			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The intent fields are read before the tab setup and the search and package threads
		// below, which use platform, productId and the other values.
		super.onCreate(savedInstanceState);
		UserSession.getInstance().refreshUserInfo();
		// 设置显示界面
		setContentView(R.layout.product_info);

		// 显示加载对话框
		loadingDialog = LoadingDialog.createDialog(this);

		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}

		titleBarText = (TextView)findViewById(R.id.title_product_info_tv);

		rootLayout = (LinearLayout) findViewById(R.id.productinfo_root_layout);

		lifecycleHelper = new com.rallarix.mymall.common.NetworkMonitor(this, rootLayout);
		// 当前的Context
		mContext = this;

		// 获取图片加载工具类
		bitmapUtils = new BitmapUtils(mContext);
		imageLoader = new com.rallarix.mymall.common.ImageLoader(this);

		// 获取相关数据
		Intent intent = getIntent();

		url = intent.getStringExtra("url");
		if (url != null) {
			url = url.replaceAll("", "&");
		}
		platform = intent.getStringExtra("platform");
		productId = intent.getStringExtra("productId");
		productName = intent.getStringExtra("productName");
		price = intent.getStringExtra("price");
		orgPrice = intent.getStringExtra("orgPrice");
		imageUrl = intent.getStringExtra("imageUrl");
		bigImageUrl = intent.getStringExtra("bigImageUrl");
		discount = intent.getStringExtra("discount");
		productType = intent.getStringExtra("productType");
		duplicate = intent.getStringExtra("duplicate");
		searchType = "";
		searchType = intent.getStringExtra("searchType");

		// 加载价格历史
		if (productId != null && searchType.equals("wisdom")
				&& productType.equals("fullsite")) {
			loadPriceHistory(1);
		}

		// The session task runs only when there is a url and a logged-in user.
		if (url != null && com.rallarix.mymall.common.UserSession.getInstance()
				.isLoggedIn()) {
			Thread packageThread = new Thread(new SessionInitTask(this));
			packageThread.start();
		}

		valueList = new ArrayList<Double>();
		dataList = new ArrayList<Double>();

		// 设置价格趋势图
		// 获取图表控件
		priceChart = (Geomark) findViewById(R.id.price_chart_view);
		priceChart.setOnClickListener(new GeomarkClickListener(this));

		// 设置图表控件大小
		int width = Utils.getScreenWidth(this);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) priceChart
				.getLayoutParams();
		params.width = width - Utils.dipToPx(getBaseContext(), 20);
		params.height = width * 3 / 5;
		params.bottomMargin = Utils.dipToPx(getBaseContext(), 10);
		params.leftMargin = Utils.dipToPx(getBaseContext(), 10);
		params.topMargin = Utils.dipToPx(getBaseContext(), 10);
		priceChart.setLayoutParams(params);
		priceChart.setVisibility(View.VISIBLE);

		// setSize gets the same maxDays the history builder uses, so the chart and the data share
		// days 0 to 90.
		maxDays = 90; // 最大显示90天
		priceChart.setSize(params.width, params.height, maxDays);

		// 设置推荐内容区域控件
		recommendListView = (ListViewForScrollView) findViewById(R.id.product_packages_view);
		recommendListView
				.setOnItemClickListener(new RecommendItemClickListener(this));

		// 灵感列表设置
		inspirationListView = (ListViewForScrollView) findViewById(R.id.product_inspiration_view);
		inspirationListView
				.setOnItemClickListener(new InspirationItemClickListener4(this));

		chartLayout = (LinearLayout) findViewById(R.id.chart_layout);
		webLayout = (LinearLayout) findViewById(R.id.web_layout);
		webLayout.setVisibility(View.GONE);

		// 获取进度条
		progressBar = (ProgressBar) findViewById(R.id.progress);

		// 获取网页控件
		webView = (ProductInfoWebView) findViewById(R.id.product_webview);
		// These settings apply to the pages the comment and trend tabs load.
		WebSettings settings = webView.getSettings();
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new ProductWebViewClient(this));

		// 获取UI控件
		backButton = (ImageView) findViewById(R.id.back_icon);
		shareButton = (ImageView) findViewById(R.id.productinfo_share_icon);
		buyButton = (TextView) findViewById(R.id.buy);
		shareCountView = (TextView) findViewById(R.id.product_share_count);
		collectButton = (ImageView) findViewById(R.id.collect_icon);
		moreButton = (ImageView) findViewById(R.id.more_icon);
		favoriteButton = (ImageView) findViewById(R.id.product_favorite_icon);

		// 设置显示图片
		productImage = (SelectableRoundedImageView) findViewById(R.id.product_image);
		productImage.setCornerRadii(5.0F, 5.0F, 5.0F, 5.0F);

		productNameView = (TextView) findViewById(R.id.product_title);
		priceView = (TextView) findViewById(R.id.product_price);
		orgPriceView = (TextView) findViewById(R.id.org_price_txt);
		titleView = (TextView) findViewById(R.id.package_title);
		subtitleView = (TextView) findViewById(R.id.package_sub_title);

		this.detailTab = (TextView) findViewById(R.id.product_detail_tab_txt);
		this.commentTab = (TextView) findViewById(R.id.comment_tab_txt);
		this.trendTab = (TextView) findViewById(R.id.user_tab_txt);

		productImage.setOnClickListener(this);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		productNameView.setOnClickListener(this);

		detailTab.setOnClickListener(this);
		commentTab.setOnClickListener(this);
		trendTab.setOnClickListener(this);

		detailTab.setBackgroundResource(R.drawable.productinfo_tab_selected);

		// Tabs are hidden per platform: some keep only the detail tab, others keep the comment tab
		// under the product comment label.
		if (platform.equals("paipai")) {
			commentTab.setVisibility(View.INVISIBLE);
			trendTab.setVisibility(View.INVISIBLE);
		} else if (platform.equals("tmall") || platform.equals("")
				|| platform.equals("tejiamao") || platform.equals("")) {
			commentTab.setText(R.string.product_comment_tab);
			trendTab.setVisibility(View.INVISIBLE);
		} else if (platform.equals("amazon")) {
			commentTab.setVisibility(View.INVISIBLE);
			trendTab.setVisibility(View.INVISIBLE);
		}

		this.showingDetail = false;
		scrollView = (ProductInfoScrollView) findViewById(R.id.product_info_scroll_view);

		this.scrollView.setScrollEndListener(new ScrollListener(this));

		ViewTreeObserver viewTreeObserver = this.detailTab
				.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new LayoutListener(this));

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		if (bigImageUrl != null
				&& !bigImageUrl.toString().equals("null")) {
		} else {
		}

		// The first header comes from the intent; showOrderDetail may replace it later with a
		// recommended item.
		if (productName != null) {
			productNameView.setText(Html.fromHtml(productName).toString());
		}
		priceView.setText("" + price);
		orgPriceView.setText("" + orgPrice);
		orgPriceView.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);
		// 设置初始价格图表状态，默认显示最近90天价格图表
		maxDays = 90;

		// 开启子线程搜索产品
		String platform = this.platform;
		// The task gets these values at start time, so reassigning the fields later does not
		// change the running search.
		String productId = this.productId;
		String price = this.price;
		String discount = this.discount;

		Thread thread = new Thread(new ProductSearchTask(this, platform,
				productId, price, discount));
		thread.start();

		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		Thread packageListTaskThread = new Thread(new PackageListLoader(this));
		packageListTaskThread.start();

		// Praise status is requested on each create and again in onRestart.
		HistoryStore historyStore = new HistoryStore();
		// 调用点赞接口
		historyStore.queryPraise(handler, new ApiClient(), platform,
				productId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Posts 303 to handler and repeats the praise query from onCreate, so returning to the
		// screen refreshes that state.
		handler.sendEmptyMessage(303);
		HistoryStore historyStore = new HistoryStore();
		// 调用点赞接口
		historyStore.queryPraise(handler, new ApiClient(), platform,
				productId);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Network monitoring runs only between onStart and onStop.
		lifecycleHelper.startMonitoring();

		// 初始化百川SDK
		AlibabaSDK.asyncInit(this, new SdkInitCallback(this));

		// userId comes from getDeviceId2 and deviceId from currentTime; onStop passes both, with
		// networkInfo, to saveBrowseRecord.
		userId = HistoryStore.getDeviceId2(mContext);
		sessionToken = "";
		deviceId = HistoryStore.currentTime();
		loginUserId = UserSession.getInstance().getToken();
		ActionHelper ah = new ActionHelper(this);
		// 请求推荐
		ah.queryStatus(handler, new ApiClient(), loginUserId, productId);

		// If onStop flagged the app as backgrounded, a new lastSessionId is taken and the flag is
		// cleared.
		boolean isInBackground = HistoryStore.isInBackground(mContext);
		if (isInBackground) {
			lastSessionId = HistoryStore.currentTime();
			HistoryStore.saveBackgroundState(mContext, false, lastSessionId);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		lifecycleHelper.stopMonitoring();

		// networkInfo is refreshed from currentTime on each stop; the browse record is saved only
		// when productId is known.
		networkInfo = HistoryStore.currentTime();
		if (productId != null) {
			HistoryStore.saveBrowseRecord(mContext, userId, sessionToken,
					productId, "", deviceId, networkInfo, loginUserId);
		}

		PowerManager pm = (PowerManager) mContext
				.getSystemService(Context.POWER_SERVICE);
		boolean scn = pm.isScreenOn();

		boolean isAppForground = HistoryStore
				.isAppInForeground(getApplicationContext());
		// When the app has left the foreground or the screen is off, the session is closed: the
		// stored login time becomes lastSessionId, the current time becomes stopSessionId, and the
		// background flag is set for onStart to clear.
		if (!isAppForground || !scn) {
			stopSessionId = HistoryStore.currentTime();

			lastSessionId = HistoryStore.getLoginInTime(mContext);
			HistoryStore.saveLoginRecord(mContext, userId, sessionToken,
					lastSessionId, stopSessionId, loginUserId);
			HistoryStore.saveBackgroundState(mContext, true, lastSessionId);
		}
	}
}
