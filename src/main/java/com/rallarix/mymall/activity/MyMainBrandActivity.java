/*
 * Shows the user's followed brands and a paged product feed in a MyListView with a header,
 * rendered by BrandListAdapter from two shared lists. onCreate wires the views, then starts
 * loadMyBrands and loadProducts, which run their load tasks on new threads; the JSON they yield is
 * handled by parseMyBrands and parseProducts, which refill myBrandList and productList. Paging is
 * kept by three fields: loadProducts sets currentPage to lastLoadedPage + 1 and loading to true,
 * and parseProducts moves lastLoadedPage forward and clears loading only when rows arrive.
 * openProductPage, showTaokeItemDetail and openSuspensionService each read the productList entry
 * at a given position. onStart and onStop bracket each visit with page and app timing stats.
 */
package com.rallarix.mymall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Html;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.rallarix.mymall.common.other.ActionMenu;
import com.rallarix.mymall.common.other.CoordinateConverter;
import com.rallarix.mymall.common.other.ServiceIntentHolder;
import com.rallarix.mymall.custom.MyListView;
import com.rallarix.mymall.session.AppUtils;
import com.rallarix.mymall.service.SuspensionService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;

/**
 * Of the gesture callbacks only onScroll reacts; the rest return false or do nothing.
 */
@SuppressLint("ResourceAsColor") public class MyMainBrandActivity extends MyBaseActivity
  implements GestureDetector.OnGestureListener, View.OnClickListener
{
  GridView brandGrid;
  Context context = null;
  ImageView floatButton;
  private View headerView = null;
  ImageView headerImage;
  boolean hasLoaded = false;
  /**
   * Gets delayed messages 332 and 100 from this class, is handed to listView, and is emptied in
   * onDestroy.
   */
  public final MainHandler handler = new MainHandler(this);
  boolean isPaused = false;
  protected long lastRefreshTime;
  private RelativeLayout titleBar;
  RelativeLayout searchPanel;
  private ImageView backButton;
  private ImageView scrollTopButton;
  private ImageView addBrandButton;
  ImageView sliderImage;
  private Animation translateAnim = null;
  private AlphaAnimation alphaAnim = null;

  /**
   * Filled only by parseMyBrands; each map holds id, shopId, name and imageUrl.
   */
  List<HashMap<String, Object>> myBrandList = new ArrayList();

  /**
   * Each map uses the keys written by parseProducts; besides real rows it may hold a type "99"
   * empty-page marker or a type "1" filler entry.
   */
  List<Map<String, Object>> productList = new ArrayList();
  /**
   * Makes one swipe open MyBrandActivity once; onStart sets it back to false so a later swipe
   * works again.
   */
  private boolean navigating = false;
  /**
   * Taken from the "isUpdate" extra; onStart reloads while it is true and onStop clears it.
   */
  private boolean needRefresh = false;
  private String deviceId;
  private String statType;
  private String startTime;
  private String stopTime;
  private String lastTime;
  private String endTime;
  GestureDetector gestureDetector;

  public MyMainBrandActivity()
  {
    new ActivityObserver(this);
  }

  /**
   * The message 332 is posted one second later whether or not MyBrandsLoadTask has finished; the
   * two run independently.
   */
  private void loadMyBrands() {
    this.handler.sendEmptyMessageDelayed(332, 1000L);
    new Thread(new MyBrandsLoadTask(this)).start();
  }

  /**
   * Each cycle moves sliderImage 250 dp to the left while fading it from opaque to clear, over
   * 2000 ms.
   */
  public final void startSliderAnimation() {
    this.translateAnim = new TranslateAnimation(0.0F, -DensityUtil.dip2px(250.0F), 0.0F, 0.0F);
    // The slide repeats for as long as the view shows it, each cycle from the start.
    this.translateAnim.setRepeatCount(Integer.MAX_VALUE);
    this.translateAnim.setRepeatMode(Animation.RESTART);
    this.alphaAnim = new AlphaAnimation(1.0F, 0.0F);
    this.alphaAnim.setRepeatCount(Integer.MAX_VALUE);
    this.alphaAnim.setRepeatMode(Animation.RESTART);
    // Passing true makes both animations share the set's interpolator, and setDuration on the set
    // applies 2000 ms to both.
    AnimationSet animationSet = new AnimationSet(true);
    animationSet.addAnimation(this.translateAnim);
    animationSet.addAnimation(this.alphaAnim);
    animationSet.setDuration(2000L);
    // The animation starts only when sliderImage has been assigned.
    if (this.sliderImage != null)
      this.sliderImage.startAnimation(animationSet);
  }

  /**
   * Builds the OtherWebviewActivity intent from the entry at position; price is sent as both price
   * and orgPrice, and imageUrl as both imageUrl and bigImageUrl.
   */
  public final void openProductPage(int position)
  {
    Intent intent = new Intent(this.context, OtherWebviewActivity.class);
    // Every key read here is dereferenced with toString, so the entry must hold url, pid, name,
    // price, imageUrl, discount and source.
    String url = this.productList.get(position).get("url").toString();
    intent.putExtra("url", url);
    intent.putExtra("productId", this.productList.get(position).get("pid").toString());
    intent.putExtra("productType", "");
    String productName = Html.fromHtml((String)this.productList.get(position).get("name")).toString();
    intent.putExtra("productName", productName);
    intent.putExtra("price", this.productList.get(position).get("price").toString());
    intent.putExtra("orgPrice", this.productList.get(position).get("price").toString());
    intent.putExtra("imageUrl", this.productList.get(position).get("imageUrl").toString());
    intent.putExtra("bigImageUrl", this.productList.get(position).get("imageUrl").toString());
    intent.putExtra("discount", this.productList.get(position).get("discount").toString());
    intent.putExtra("duplicate", "");
    String platform = this.productList.get(position).get("source").toString();
    Map<String, String> urlParams = CoordinateConverter.parseUrl(url);
    String skuId = "";
    // When the url's rid parameter is longer than one character, skuId and platform come from the
    // url instead of the source field; e.g. rid=12 and platform=x give skuId "12" and platform
    // "x", while a one-character rid keeps skuId "" and the source field.
    if (urlParams.get("rid").length() > 1)
    {
      skuId = urlParams.get("rid");
      platform = urlParams.get("platform");
    }
    intent.putExtra("platform", platform);
    intent.putExtra("skuId", skuId);
    intent.putExtra("type", "4");
    startActivity(intent);
  }

  /**
   * Records the click under the entry's oid with type "4", then asks the Alibaba SDK ItemService
   * to show the item in its H5 detail view; the callback gets the position back.
   */
  public final void showTaokeItemDetail(long itemId, int position, int itemType)
  {
    AppUtils.recordProductClick(getApplicationContext(), this.productList.get(position).get("oid").toString(), "4");
    ItemService itemService = AlibabaSDK.getService(ItemService.class);
    Map<String, String> exParams = new HashMap<>();
    exParams.put("itemDetailViewType", "baichuanH5");
    TaokeParams taokeParams = new TaokeParams();
    taokeParams.pid = "YOUR_TAOKE_PID";
    TaokeDetailCallback2 callback = new TaokeDetailCallback2(this, position);
    itemService.showTaokeItemDetailByItemId(this, callback, null, itemId, itemType, exParams, taokeParams);
  }

  /**
   * Unlike openProductPage, productId here is the entry's oid and pid goes in its own extra;
   * fields are cast to String, so each must be a String.
   */
  public final void openSuspensionService(int position)
  {
    Intent intent = new Intent(this.context, SuspensionService.class);
    // The holder keeps the same Intent object, so the extras added below are seen through it as
    // well.
    ServiceIntentHolder.getInstance().intent = intent;
    intent.putExtra("url", (String)this.productList.get(position).get("url"));
    intent.putExtra("platform", (String)this.productList.get(position).get("source"));
    intent.putExtra("productId", (String)this.productList.get(position).get("oid"));
    intent.putExtra("pid", (String)this.productList.get(position).get("pid"));
    intent.putExtra("productType", "");
    String productName = Html.fromHtml((String)this.productList.get(position).get("name")).toString();
    intent.putExtra("productName", productName);
    intent.putExtra("price", (String)this.productList.get(position).get("price"));
    intent.putExtra("orgPrice", (String)this.productList.get(position).get("price"));
    intent.putExtra("imageUrl", (String)this.productList.get(position).get("imageUrl"));
    intent.putExtra("bigImageUrl", (String)this.productList.get(position).get("imageUrl"));
    intent.putExtra("discount", (String)this.productList.get(position).get("discount"));
    intent.putExtra("duplicate", "");
    intent.putExtra("type", "4");
    this.context.startService(intent);
  }

  /**
   * Replaces myBrandList with the rows of the JSON, decoding HTML entities in each name.
   */
  public final void parseMyBrands(String json)
  {
    try
    {
      // getString returns the rows value as text, which is parsed again as an array.
      String rows = new JSONObject(json).getString("rows");
      JSONArray rowArray = new JSONArray(rows);
      int count = rowArray.length();
      // The clear comes after the outer JSON has parsed, so malformed JSON keeps the old list; a
      // bad row stops the loop and keeps the rows already added.
      this.myBrandList.clear();
      for (int index = 0; index < count; index++)
      {
        JSONObject row = rowArray.getJSONObject(index);
        String id = row.getString("id");
        String shopId = row.getString("sId");
        String name = Html.fromHtml(row.getString("name")).toString();
        String imageUrl = row.getString("img");
        HashMap<String, Object> brand = new HashMap<>();
        brand.put("id", id);
        brand.put("shopId", shopId);
        brand.put("name", name);
        brand.put("imageUrl", imageUrl);
        this.myBrandList.add(brand); }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    // The adapter is told only when brands exist, so an empty rows array leaves the list cleared
    // but the view not refreshed.
    if ((this.myBrandList.size() > 0) && (this.adapter != null))
      this.adapter.notifyDataSetChanged();
  }

  /**
   * Page 1 replaces productList and later pages append to it; an empty page 1 becomes a single
   * type "99" item.
   */
  public final void parseProducts(String json)
  {
    try
    {
      String rows = new JSONObject(json).getString("rows");
      JSONArray rowArray = new JSONArray(rows);
      int count = rowArray.length();
      if (1 == this.currentPage)
        this.productList.clear();
      if ((0 == count) && (1 == this.currentPage))
      {
        this.productList.clear();
        HashMap<String, Object> emptyItem = new HashMap<>();
        emptyItem.put("name", "");
        emptyItem.put("imageUrl", "");
        emptyItem.put("url", "");
        emptyItem.put("describe", "");
        emptyItem.put("source", "");
        emptyItem.put("price", "");
        emptyItem.put("type", "99");
        emptyItem.put("ptype", "");
        emptyItem.put("time", "");
        emptyItem.put("pid", "");
        emptyItem.put("oid", "");
        emptyItem.put("discount", "");
        emptyItem.put("bName", "");
        emptyItem.put("newsId", "");
        this.productList.add(emptyItem);
      }
      for (int index = 0; index < count; index++)
      {
        JSONObject row = rowArray.getJSONObject(index);
        // The short JSON keys map to the longer map keys; a missing key throws, ending the page
        // with the entries added so far and skipping the paging updates below.
        String name = row.getString("n");
        String imageUrl = row.getString("img");
        String url = row.getString("url");
        String dec = row.getString("dec");
        String source = row.getString("sn");
        String price = row.getString("p");
        String type = row.getString("t");
        String time = row.getString("d");
        String ptype = row.getString("ptype");
        String pid = row.getString("pid");
        String oid = row.getString("oid");
        String discount = row.getString("discount");
        String newsId = row.getString("newsId");
        String bName = row.getString("bName");
        HashMap<String, Object> product = new HashMap<>();
        product.put("name", name);
        product.put("imageUrl", imageUrl);
        product.put("newsId", newsId);
        product.put("url", url);
        // Cut out each <mymallA>...<mymallB> segment; without a closing tag the text ends at <mymallA>
        String describe = dec;
        // Example: "a<mymallA>x<mymallB>b" finds start 1 and end 11; 9 is the length of
        // "<mymallB>", so rest is "b" and dec becomes "ab", after which no tag remains and
        // describe is "ab".
        for (int start = dec.indexOf("<mymallA>"); start >= 0; start = dec.indexOf("<mymallA>"))
        {
          describe = dec.substring(0, start);
          int end = dec.indexOf("<mymallB>", start);
          // end is -1 only when no closing tag follows, leaving describe cut at the opening tag.
          if (end <= 0)
            break;
          String rest = dec.substring(end + 9);
          dec = describe + rest;
          describe = dec;
        }
        product.put("describe", describe);
        product.put("source", source);
        product.put("price", price);
        product.put("type", type);
        product.put("ptype", ptype);
        product.put("time", time);
        product.put("pid", pid);
        product.put("oid", oid);
        product.put("discount", discount);
        product.put("bName", bName);
        this.productList.add(product); }
      // Reached on page 1 with no rows (the type "99" item) or exactly one row; a type "1" filler
      // brings the list to two entries.
      if (1 == this.productList.size())
      {
        HashMap<String, Object> placeholderItem = new HashMap<>();
        placeholderItem.put("name", "");
        placeholderItem.put("imageUrl", "");
        placeholderItem.put("url", "");
        placeholderItem.put("describe", "");
        placeholderItem.put("source", "");
        placeholderItem.put("price", "");
        placeholderItem.put("type", "1");
        placeholderItem.put("ptype", "");
        placeholderItem.put("time", "");
        placeholderItem.put("pid", "");
        placeholderItem.put("oid", "");
        placeholderItem.put("discount", "");
        placeholderItem.put("bName", "");
        placeholderItem.put("newsId", "");
        this.productList.add(placeholderItem);
      }
      // Only a page with rows refreshes the adapter, records lastLoadedPage and clears loading.
      if (count > 0)
      {
        this.adapter.notifyDataSetChanged();
        this.lastLoadedPage = this.currentPage;
        this.loading = false;
      }
      // An empty page tells the list there is no more data; loading stays true and lastLoadedPage
      // is unchanged.
      if (0 == count)
        this.listView.showNoMoreData();
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }

  /**
   * Created in onCreate after both loads have started; parseMyBrands checks it for null before
   * use.
   */
  private BrandListAdapter adapter;
  ListStateHelper listStateHelper;
  private String myBrandData;
  /**
   * Highest page parsed with rows; setting it to 0 makes the next loadProducts request page 1.
   */
  public int lastLoadedPage = 0;
  public int currentPage = 0;
  public boolean loading = false;
  MyListView listView;
  private TextView searchLabel;
  private ActionMenu popupMenu;
  private ImageView menuButton;
  private EditText searchInput;
  SharedPreferences preferences;
  /**
   * The requested page is always lastLoadedPage + 1, e.g. lastLoadedPage 3 requests page 4;
   * direction and extra go unchanged to ProductsLoadTask.
   */
  protected final void loadProducts(String direction, String extra)
  {
    this.currentPage = (1 + this.lastLoadedPage);
    this.loading = true;
    new Thread(new ProductsLoadTask(this, direction, extra)).start();
  }
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Result 100 comes from the first-run HotBrandActivity and posts a delayed message 100. Result
    // 7 comes from the brand screens and reloads the brands and page 1.
    if (100 == resultCode)
      this.handler.sendEmptyMessageDelayed(100, 1000L);
    else if (7 == resultCode)
    {
      this.myBrandData = AppUtils.readCache(getApplicationContext(), "brand_mybrand");
      loadMyBrands();
      this.lastLoadedPage = 0;
      loadProducts("down", "");
    }
    // Every returned result, whatever its code, replaces the listener set in onCreate with a new
    // FloatButtonClickListener.
    this.floatButton.setOnClickListener(new FloatButtonClickListener(this));
  }

  @Override
  public void onClick(View view)
  {
    // The cases match the back button, the scroll-to-top button, the add-brand button, the search
    // label and the menu button wired in onCreate.
    switch (view.getId())
    {
    case R.id.compare_prices_product:
      finish();
      break;
    case R.id.signin:
      this.listView.setSelectionFromTop(0, 0);
      break;
    case R.id.discount:
      Intent addBrandIntent = new Intent();
      addBrandIntent.setClass(getApplicationContext(), HotAddAllBrandTabhostActivity.class);
      // Request code 7 goes to the add-brand tabs; a result code of 7 reloads brands and page 1 in
      // onActivityResult.
      startActivityForResult(addBrandIntent, 7);
      overridePendingTransition(R.anim.brand_add_enter, R.anim.spinner);
      break;
    case R.id.hotlayout:
      Intent searchIntent = new Intent();
      searchIntent.setClass(getApplicationContext(), BrandSearchActivity20.class);
      startActivity(searchIntent);
      break;
    case R.id.smart_tabscroll:
      this.popupMenu.show();
      break;
    default:
      break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // The status bar settings are made before super.onCreate runs.
    setIsStatusBarHeight(true);
    setStatusBarColor(R.color.color_b6ccec);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.compare_prices_product_item);
    // Mode 0 is Context.MODE_PRIVATE.
    this.preferences = getSharedPreferences("data", 0);
    this.context = getApplicationContext();
    this.backButton = ((ImageView)findViewById(R.id.compare_prices_product));
    this.floatButton = ((ImageView)findViewById(R.id.discount_list));
    this.floatButton.setOnClickListener(new FloatButtonClickListener(this));
    this.backButton.setOnClickListener(this);
    this.titleBar = ((RelativeLayout)findViewById(R.id.product_color));
    this.listView = ((MyListView)findViewById(R.id.coll_animation_img));
    this.listView.setHandler(this.handler);
    this.headerView = View.inflate(this.context, R.layout.my_main_brand_header, null);
    this.headerView.setBackgroundResource(R.color.color_fc5475);
    this.listView.addHeaderView(this.headerView);
    this.scrollTopButton = ((ImageView)findViewById(R.id.signin));
    this.scrollTopButton.setOnClickListener(this);
    this.addBrandButton = ((ImageView)findViewById(R.id.discount));
    this.addBrandButton.setOnClickListener(this);
    // The scroll-to-top button starts hidden and is passed to the list, which is given it as its
    // third hint view.
    this.scrollTopButton.setVisibility(View.INVISIBLE);
    this.listView.setHintViews(null, null, this.scrollTopButton);
    this.listView.setScrollListener(new ListScrollListener(this));
    // The "fristBrand" flag defaults to true and is not written here, so the first-run image and
    // HotBrandActivity appear on every create until something else clears it.
    if (this.preferences.getBoolean("fristBrand", true))
    {
      this.floatButton.setBackgroundResource(R.drawable.brand_float_first);
      startActivityForResult(new Intent(this, HotBrandActivity.class), 100);
    }

    this.menuButton = ((ImageView)this.headerView.findViewById(R.id.smart_tabscroll));
    this.menuButton.setOnClickListener(this);
    this.searchInput = ((EditText)this.headerView.findViewById(R.id.history_close));
    this.searchInput.setVisibility(View.GONE);
    this.searchLabel = ((TextView)this.headerView.findViewById(R.id.hotlayout));
    this.searchLabel.setText("品牌搜索");
    this.searchLabel.setOnClickListener(this);
    this.popupMenu = new BrandSearchPopup(this, this, getApplicationContext(), this.titleBar);
    this.needRefresh = getIntent().getBooleanExtra("isUpdate", false);
    loadMyBrands();
    loadProducts("down", "");
    this.adapter = new BrandListAdapter(this, this.context, this);
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(new BrandItemClickListener(this));
    // readCache must return non-null; a non-empty cached brand JSON fills myBrandList on the main
    // thread while MyBrandsLoadTask runs on its own.
    this.myBrandData = AppUtils.readCache(getApplicationContext(), "brand_mybrand");
    if (!this.myBrandData.isEmpty())
      parseMyBrands(this.myBrandData);
    AppUtils.readCache(getApplicationContext(), "brand_news_product");
    this.gestureDetector = new GestureDetector(this);
  }

  @Override
  protected void onDestroy()
  {
    setContentView(R.layout.activity_sign);
    super.onDestroy();
    // Clearing after super.onDestroy drops pending delayed messages such as 332 and 100 so they do
    // not arrive after destruction.
    if (this.handler != null)
      this.handler.removeCallbacksAndMessages(null);
  }

  @Override
  public boolean onDown(MotionEvent event)
  {
    return false;
  }

  @Override
  public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY)
  {
    return false;
  }

  @Override
  public void onLongPress(MotionEvent event)
  {
  }

  // A leftward swipe of more than 10px opens the user's brand list once
  @Override
  public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
    boolean result = false;
    // X shrinks from the down point on a leftward move; e.g. down at 200 and move at 185 gives 15,
    // over the 10 px threshold.
    if ((!this.navigating) && (downEvent.getX() - moveEvent.getX() > 10.0F))
    {
      this.navigating = true;
      // This screen's result code 7 reloads brands and page 1 through onActivityResult.
      startActivityForResult(new Intent(this.context, MyBrandActivity.class), 7);
      if (this.searchPanel != null)
        this.searchPanel.setVisibility(View.GONE);
      if (this.translateAnim != null)
        this.translateAnim.cancel();
      if (this.alphaAnim != null)
        this.alphaAnim.cancel();
      result = true;
    }
    return result;
  }

  @Override
  public void onShowPress(MotionEvent event)
  {
  }

  @Override
  public boolean onSingleTapUp(MotionEvent event) {
    return false;
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    // Lets a swipe open MyBrandActivity again after returning from it.
    this.navigating = false;
    // Reloads brands and restarts paging from page 1 when opened with the isUpdate extra.
    if (this.needRefresh)
    {
      this.myBrandData = AppUtils.readCache(getApplicationContext(), "brand_mybrand");
      loadMyBrands();
      this.lastLoadedPage = 0;
      loadProducts("down", "");
    }
    this.deviceId = AppUtils.getDeviceId(getApplicationContext());
    // Stat type "12" tags this page's timing records, and startTime marks the start of this visit.
    this.statType = "12";
    this.startTime = AppUtils.currentTime();
    // If the app had been flagged as in the background, the current time becomes its last active
    // time and the flag is cleared.
    if (AppUtils.isInBackground(getApplicationContext()))
    {
      this.lastTime = AppUtils.currentTime();
      AppUtils.setInBackground(getApplicationContext(), false, this.lastTime);
    }
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    // Refresh happens only once. It must be set again before the next onStart
    // reloads.
    this.needRefresh = false;
    this.stopTime = AppUtils.currentTime();
    // Records this visit from the startTime set in onStart to now.
    AppUtils.recordPageStat(getApplicationContext(), this.deviceId, this.statType, "", "", this.startTime, this.stopTime, null);
    boolean screenOn = ((PowerManager)getApplicationContext().getSystemService(Context.POWER_SERVICE)).isScreenOn();
    // When the app has left the foreground or the screen is off, the session from the stored last
    // active time to now is recorded and the app is flagged as in the background, which the next
    // onStart clears.
    if ((!AppUtils.isAppInForeground(getApplicationContext())) || (!screenOn))
    {
      this.endTime = AppUtils.currentTime();
      this.lastTime = AppUtils.getLastActiveTime(getApplicationContext());
      AppUtils.recordAppStat(getApplicationContext(), this.deviceId, this.statType, this.lastTime, this.endTime, null);
      AppUtils.setInBackground(getApplicationContext(), true, this.lastTime);
    }
  }
}
