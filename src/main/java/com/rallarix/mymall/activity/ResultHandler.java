package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.rallarix.mymall.R;

import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.custom.MyListView;
import com.rallarix.mymall.model.Category;
import com.rallarix.mymall.session.InspirationRequester;
import com.rallarix.mymall.session.SearchRequester;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * UI-thread end of the result lists' loads. One owner is set by the constructor: the 商城 tab
 * (JinNangFragment), the brand results, the lowest-price results or the cheap search.
 */
final class ResultHandler extends Handler {
	private JinNangFragment fragment;
	private BrandSreachResultActivity brandActivity;
	private MinMunPriceResultActivity priceActivity;
	private SearchCheapActivity cheapActivity;

	ResultHandler(JinNangFragment fragment) {
		this.fragment = fragment;
	}

	ResultHandler(BrandSreachResultActivity brandActivity) {
		this.brandActivity = brandActivity;
	}

	ResultHandler(MinMunPriceResultActivity priceActivity) {
		this.priceActivity = priceActivity;
	}

	ResultHandler(SearchCheapActivity cheapActivity) {
		this.cheapActivity = cheapActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment != null) {
			handleJinNang(msg);
		} else if (brandActivity != null) {
			handleBrandResults(msg);
		} else if (priceActivity != null) {
			handlePrice(msg);
		} else if (cheapActivity != null) {
			handleCheap(msg);
		}
		super.handleMessage(msg);
	}

	/**
	 * 204 is a page of the feed: as text from InspirationRequester's first page, or already parsed
	 * into parsedItems by the fragment's own load (arg1 rows); 304 the stored feed read at start,
	 * shown while the list is still empty; HOT_WORDS the hot words; ADS the banner's ads; 1000 a
	 * failed load. The list's pulls reload the first page (REFRESH) or load the next (LOAD_MORE).
	 */
	private void handleJinNang(Message msg) {
		switch (msg.what) {
		case 1000:
			ToastUtil.showToast(fragment.context, String.valueOf(msg.obj), 0);
			endLoad();
			break;
		case InspirationRequester.PAGE:
			if (msg.obj instanceof String) {
				fragment.pageNo = 1;
				JinNangFragment.showItems(fragment, (String) msg.obj);
			} else {
				fragment.pageNo = fragment.requestStart;
				if (fragment.pageNo == 1) {
					fragment.items.clear();
				}
				fragment.items.addAll(fragment.parsedItems);
				fragment.adapter.setItems(fragment.items);
				fragment.adapter.notifyDataSetChanged();
			}
			endLoad();
			break;
		case JinNangFragment.ADS:
			fragment.showBanner((List<Map<String, String>>) msg.obj);
			break;
		case 304:
			String cached = ((String[]) msg.obj)[0];
			if (fragment.items.isEmpty() && cached != null) {
				JinNangFragment.showItems(fragment, cached);
			}
			break;
		case HotWordsTask.HOT_WORDS:
			JinNangFragment.updateDisplayItems(fragment, true, (List<?>) msg.obj);
			JinNangFragment.enableHotWords(fragment, true);
			break;
		case MyListView.REFRESH:
			fragment.pageNo = 0;
			fragment.loadItems("");
			fragment.getHotWords();
			break;
		case MyListView.LOAD_MORE:
			if (fragment.loading) {
				fragment.listView.completeRefresh(false);
			} else {
				fragment.loadItems("");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The brand results: RESULTS a page of brands (arg1 the page), 1000 a failed load, which may
	 * be asked again.
	 */
	@SuppressWarnings("unchecked")
	private void handleBrandResults(Message msg) {
		switch (msg.what) {
		case LoadResultsTask.RESULTS:
			LoadResultsTask.applyPage(brandActivity, (List<Map<String, Object>>) msg.obj, msg.arg1);
			break;
		case 1000:
			brandActivity.isLoading = false;
			ToastUtil.showToast(brandActivity, String.valueOf(msg.obj), 0);
			break;
		default:
			break;
		}
	}

	/** The lowest-price results: RESULT a page of products (an empty page: no more), 1000 a failed load. */
	private void handlePrice(Message msg) {
		MinMunPriceResultActivity activity = priceActivity;
		switch (msg.what) {
		case SearchRequester.RESULT:
			List<?> page = (List<?>) msg.obj;
			MinMunPriceResultActivity.showResults(activity, page);
			activity.pageIndex = activity.requestPage;
			activity.isLoading = false;
			BaicaijiaResultHandler.showPageEnd(page.isEmpty(), activity.resultItems.isEmpty(), activity.loadingProgress,
					activity.footerText, activity.resultListView, (View) activity.emptyText.getParent());
			break;
		case 1000:
			activity.requestPage = activity.pageIndex;
			activity.isLoading = false;
			BaicaijiaResultHandler.showError(activity.loadingProgress, activity.footerText, msg.obj);
			break;
		default:
			break;
		}
	}

	/**
	 * The cheap search: CATEGORIES the category tabs (the first is chosen and searched), 200 a page
	 * of products (the first page replaces the list), 1000 a failed load.
	 */
	private void handleCheap(Message msg) {
		SearchCheapActivity activity = cheapActivity;
		switch (msg.what) {
		case BackgroundLoadTask.CATEGORIES:
			for (Object row : (List<?>) msg.obj) {
				Map<?, ?> category = (Map<?, ?>) row;
				activity.categories.add(new Category(String.valueOf(category.get("rule")), String.valueOf(category.get("name"))));
			}
			SearchCheapActivity.addCategoryTabs(activity, (LinearLayout) activity.findViewById(R.string.search_cheap_header));
			activity.pageNumber = 1;
			activity.loadProducts(1);
			break;
		case 200:
			activity.loadingDialog.dismiss();
			if (activity.pageNumber == 1) {
				activity.productResults.clear();
			}
			try {
				SearchCheapActivity.parseProducts(activity, (String) msg.obj);
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.showToast(activity, String.valueOf(e.getMessage()), 0);
			}
			activity.listAdapter.notifyDataSetChanged();
			activity.gridAdapter.notifyDataSetChanged();
			activity.emptyText.setVisibility(activity.productResults.isEmpty() ? View.VISIBLE : View.GONE);
			break;
		case 1000:
			activity.loadingDialog.dismiss();
			ToastUtil.showToast(activity, String.valueOf(msg.obj), 0);
			break;
		default:
			break;
		}
	}

	private void endLoad() {
		JinNangFragment.finishLoading(fragment, false);
		fragment.listView.resetHeader();
		fragment.listView.completeRefresh(true);
	}
}
