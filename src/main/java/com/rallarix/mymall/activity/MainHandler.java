package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallarix.mymall.R;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.custom.MyListView;

import org.json.JSONArray;

import java.util.List;

/**
 * UI-thread end of the home screens' background work. One owner is set by the constructor: the
 * old home MainActivity, the new home MainFragment or MyMainBrandActivity.
 */
final class MainHandler extends Handler {

	/** Success codes of the /data/submission uploads, one per record store. */
	static final int MALL_HITS_SENT = 890;
	static final int INSPIRATIONS_SENT = 891;
	static final int SHARE_CHANNELS_SENT = 892;
	static final int WEB_REDIRECTS_SENT = 893;
	static final int ORDER_STATUS_SENT = 894;

	private MainActivity activity;
	private MainFragment fragment;
	private MyMainBrandActivity brandActivity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	MainHandler(MainFragment fragment) {
		this.fragment = fragment;
	}

	MainHandler(MyMainBrandActivity brandActivity) {
		this.brandActivity = brandActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity != null) {
			handleMainActivity(msg);
		} else if (fragment != null) {
			handleMainFragment(msg);
		} else if (brandActivity != null) {
			handleBrandActivity(msg);
		}
		super.handleMessage(msg);
	}

	/**
	 * 201-204 follow a network page, 300-304 a cached copy read at start; both go through the
	 * activity's replace-or-append rules. 666-672 hand over the stored analytics records, which
	 * are uploaded; the store is cleared once the server took them (888, 889, 890-894).
	 */
	private void handleMainActivity(Message msg) {
		switch (msg.what) {
		case 10:
		case 1000:
			ToastUtil.showToast(activity, String.valueOf(msg.obj), 0);
			break;
		case 201:
			MainActivity.applyCachedHotPackages(activity, activity.hotPackageJson);
			notifyList(1);
			break;
		case 202:
			MainActivity.applyCachedHotProducts(activity, activity.hotProductJson);
			notifyList(2);
			break;
		case 203:
			MainActivity.applyCachedAds(activity, activity.adJson);
			showBanner();
			break;
		case 204:
			MainActivity.applyCachedInspirations(activity, activity.newJson);
			break;
		case 300:
			MainActivity.applyCachedAds(activity, ((String[]) msg.obj)[0]);
			showBanner();
			break;
		case 302:
			MainActivity.applyCachedHotPackages(activity, ((String[]) msg.obj)[0]);
			notifyList(1);
			break;
		case 303:
			MainActivity.applyCachedHotProducts(activity, ((String[]) msg.obj)[0]);
			notifyList(2);
			break;
		case 304:
			MainActivity.applyCachedInspirations(activity, ((String[]) msg.obj)[0]);
			break;
		case 666:
			if (hasRecords(msg)) {
				activity.loadUrl(toJson(msg));
			}
			break;
		case 667:
			if (hasRecords(msg)) {
				activity.loadUrlInBackground(toJson(msg));
			}
			break;
		case 668:
			submit(msg, MALL_HITS_SENT);
			break;
		case 669:
			submit(msg, INSPIRATIONS_SENT);
			break;
		case 670:
			submit(msg, SHARE_CHANNELS_SENT);
			break;
		case 671:
			submit(msg, WEB_REDIRECTS_SENT);
			break;
		case 672:
			submit(msg, ORDER_STATUS_SENT);
			break;
		case 888:
			HistoryStore.clearBrowseHistory(activity.context);
			break;
		case 889:
			HistoryStore.clearLoginHistory(activity.context);
			break;
		case MALL_HITS_SENT:
			HistoryStore.clearMallHits(activity.context);
			break;
		case INSPIRATIONS_SENT:
			HistoryStore.clearInspirations(activity.context);
			break;
		case SHARE_CHANNELS_SENT:
			HistoryStore.clearShareChannels(activity.context);
			break;
		case WEB_REDIRECTS_SENT:
			HistoryStore.clearWebRedirects(activity.context);
			break;
		case ORDER_STATUS_SENT:
			HistoryStore.clearOrderStatus(activity.context);
			break;
		// The voice popup's microphone grows with the volume band reported by MainSpeechListener.
		case 1001:
			setVoiceIcon(R.drawable.voice_small_white);
			break;
		case 1002:
			setVoiceIcon(R.drawable.voice_small_blue);
			break;
		case 1003:
			setVoiceIcon(R.drawable.voice_middle_white);
			break;
		case 1004:
			setVoiceIcon(R.drawable.voice_middle_blue);
			break;
		case 1005:
			setVoiceIcon(R.drawable.voice_large_blue);
			break;
		default:
			break;
		}
	}

	private void notifyList(int listMode) {
		if (activity.listMode == listMode) {
			activity.adapter.notifyDataSetChanged();
		}
	}

	private void endPulls() {
		fragment.listView.resetHeader();
		fragment.listView.completeRefresh(true);
	}

	private void setFragmentVoiceIcon(int resId) {
		if (fragment.voiceIndicator != null) {
			fragment.voiceIndicator.setImageResource(resId);
		}
	}

	private void setVoiceIcon(int resId) {
		if (activity.voiceIcon != null) {
			activity.voiceIcon.setImageResource(resId);
		}
	}

	/**
	 * The banner header is added to the list the first time ads are there; later ad sets get a
	 * new adapter and new dots on the same pager.
	 */
	private void showBanner() {
		if (activity.adItems.isEmpty()) {
			return;
		}
		if (activity.bannerView == null) {
			activity.bannerView = View.inflate(activity, R.layout.main_item_ad, null);
			activity.bannerPager = (ViewPager) activity.bannerView.findViewById(R.id.view_pager);
			activity.listView.addHeaderView(activity.bannerView);
			activity.listView.setHasBanner(true);
		}
		activity.bannerTask = new BannerPagerAdapter(activity, activity, activity.adItems);
		activity.bannerPager.setAdapter(activity.bannerTask);
		MainActivity.initIndicatorDots(activity);
		if (activity.bannerHandler == null) {
			MainActivity.startBannerAutoScroll(activity);
		}
		activity.bannerHandler.setPageCount(activity.adItems.size());
	}

	private static boolean hasRecords(Message msg) {
		return !((List<?>) msg.obj).isEmpty();
	}

	private static String toJson(Message msg) {
		return new JSONArray((List<?>) msg.obj).toString();
	}

	private void submit(Message msg, int sentCode) {
		if (hasRecords(msg)) {
			activity.loadUrlWithType(toJson(msg), sentCode);
		}
	}

	/**
	 * 1000 carries a server message, 203 new ads, 3211/3210 the two product strips and 13 a page
	 * of news (arg1 rows); 404 ends a failed news load. At start 300 brings the stored ads (shown,
	 * then fetched again) and 304 starts the news; the list's pulls reload (REFRESH) or go on
	 * (LOAD_MORE); 1001-1005 follow the voice search's volume.
	 */
	private void handleMainFragment(Message msg) {
		switch (msg.what) {
		case 300:
			String cachedAds = ((String[]) msg.obj)[0];
			if (cachedAds != null) {
				MainFragment.applyAdResult(fragment, cachedAds);
			}
			if (!fragment.bannerItems.isEmpty()) {
				// the ads shown; the fetch below refreshes them only when they changed
				fragment.adPayload = cachedAds;
				fragment.refreshBanner();
			}
			MainFragment.startAdLoader(fragment);
			break;
		case 304:
			fragment.getSearchNewsHomepage(fragment.newsType);
			break;
		case MyListView.REFRESH:
			fragment.newsPageIndex = 0;
			fragment.getSearchNewsHomepage(fragment.newsType);
			MainFragment.startAdLoader(fragment);
			fragment.getActProduct(1);
			fragment.getActProduct(2);
			break;
		case MyListView.LOAD_MORE:
			if (fragment.loadingNews) {
				fragment.listView.completeRefresh(false);
			} else {
				fragment.getSearchNewsHomepage(fragment.newsType);
			}
			break;
		case 1001:
			setFragmentVoiceIcon(R.drawable.voice_small_white);
			break;
		case 1002:
			setFragmentVoiceIcon(R.drawable.voice_small_blue);
			break;
		case 1003:
			setFragmentVoiceIcon(R.drawable.voice_middle_white);
			break;
		case 1004:
			setFragmentVoiceIcon(R.drawable.voice_middle_blue);
			break;
		case 1005:
			setFragmentVoiceIcon(R.drawable.voice_large_blue);
			break;
		case 1000:
			ToastUtil.showToast(fragment.context, String.valueOf(msg.obj), 0);
			break;
		case 203:
			fragment.refreshBanner();
			break;
		case MainFragment.REFRASHMS:
			fragment.updateMs();
			break;
		case MainFragment.REFRASHTH:
			fragment.updateTh();
			break;
		case 13:
			fragment.newsPageIndex = fragment.newsNextStart;
			MainFragment.mergeNews(fragment);
			MainFragment.stopLoadingNews(fragment, false);
			endPulls();
			break;
		case 404:
			MainFragment.stopLoadingNews(fragment, false);
			endPulls();
			break;
		default:
			break;
		}
	}

	/**
	 * MyMainBrandActivity: 200 my brands and 201 a page of their news products (the reply text),
	 * 100 after the first-run hot brands (reload both), the list's pulls (REFRESH reloads,
	 * LOAD_MORE asks the next page), 332 a second after the brands load starts (the swipe hint the
	 * first time there are brands), 1000 a message.
	 */
	private void handleBrandActivity(Message msg) {
		switch (msg.what) {
		case MyBrandsLoadTask.BRANDS:
			brandActivity.parseMyBrands(String.valueOf(msg.obj));
			break;
		case ProductsLoadTask.PRODUCTS:
			brandActivity.parseProducts(String.valueOf(msg.obj));
			brandActivity.listView.completeRefresh(false);
			break;
		case 100:
		case MyListView.REFRESH:
			new Thread(new MyBrandsLoadTask(brandActivity)).start();
			brandActivity.lastLoadedPage = 0;
			brandActivity.loadProducts("down", "");
			break;
		case MyListView.LOAD_MORE:
			if (!brandActivity.loading) {
				brandActivity.loadProducts("up", "");
			}
			break;
		case 332:
			showSwipeHint();
			break;
		case 1000:
			brandActivity.loading = false;
			brandActivity.listView.completeRefresh(false);
			ToastUtil.showToast(brandActivity.context, String.valueOf(msg.obj), 0);
			break;
		default:
			break;
		}
	}

	// 有关注的品牌而还没打开过我的品牌宫格（data 的 fristGridBrand）时，提示左滑
	private void showSwipeHint() {
		if (brandActivity.myBrandList.isEmpty() || !brandActivity.preferences.getBoolean("fristGridBrand", true)) {
			return;
		}
		brandActivity.searchPanel = (RelativeLayout) brandActivity.findViewById(R.id.popLayout);
		brandActivity.sliderImage = (ImageView) brandActivity.findViewById(R.id.jiantou);
		brandActivity.searchPanel.setVisibility(View.VISIBLE);
		brandActivity.startSliderAnimation();
	}
}
