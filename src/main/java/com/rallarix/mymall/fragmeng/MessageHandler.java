/*
 * Updates the favourites page from replies that arrive on the handler's thread. Parsed lists go to
 * the fragment, tab labels get a name and a count, and a tapped delete mark becomes an unfavourite
 * request whose success reloads the list. The code constants name the message kinds the loaders
 * and lists send here.
 */
package com.rallarix.mymall.fragmeng;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.model.InspirationItem;
import com.rallarix.mymall.model.ProductItem;
import com.rallarix.mymall.session.AppUtils;
import com.rallarix.mymall.session.InformationLoader;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏页的 handler：把取回的收藏显示到列表，处理空列表提示、标签上的条数、删除收藏与出错提示。
 */
final class MessageHandler extends Handler {
	static final int PRODUCTS = 1;
	static final int INSPIRATIONS = 2;
	static final int NO_RESULT = 3;
	static final int HAS_RESULT = 4;
	static final int DELETE = 5;
	/** 各标签的名称，条数接在换行后 */
	private static final String[] TAB_NAMES = { "单品", "锦囊", "资讯" };

	private final MenCenterSampleListFragment fragment;

	MessageHandler(MenCenterSampleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case PRODUCTS:
			MenCenterSampleListFragment.parseProducts(fragment, (String) msg.obj, msg.arg1 == 1);
			// The product tab's count follows the list size after parsing.
			showCount(0, fragment.productList.size());
			break;
		case INSPIRATIONS:
			try {
				MenCenterSampleListFragment.parseInspirations(fragment, (String) msg.obj, msg.arg1 == 1);
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.showToast(fragment.getActivity(), "锦囊收藏加载失败", Toast.LENGTH_SHORT);
			}
			break;
		case InformationLoader.FAVORITES:
			List<Map<String, String>> list = InformationLoader.parseRelatedNews((String) msg.obj);
			// Only an empty first page counts as no results; an empty later page just means there
			// is nothing more.
			if (list.isEmpty() && fragment.start == 1) {
				fragment.listQuery.clear();
				// The message is queued, not run now, so the empty hint shows after this message
				// finishes.
				sendEmptyMessage(NO_RESULT);
			}
			MenCenterSampleListFragment.showInformation(fragment, list);
			showCount(2, fragment.listQuery.size());
			break;
		case NO_RESULT:
			fragment.noFind.setVisibility(View.VISIBLE);
			break;
		case HAS_RESULT:
			fragment.noFind.setVisibility(View.GONE);
			break;
		case 901:
		case 902:
		case 903:
			// Codes 901 to 903 map to tabs 0 to 2 with the count taken from arg1, so 902 labels
			// tab 1 with its name, a line break and arg1.
			showCount(msg.what - 901, msg.arg1);
			break;
		case DELETE:
			delete(msg.obj);
			break;
		case 101:
			// 取消收藏成功后重新取回当前列表
			fragment.notifyDada(1);
			break;
		case 1000:
			ToastUtil.showToast(fragment.getActivity(), String.valueOf(msg.obj), Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}

	private void showCount(int tab, int count) {
		if (fragment.pagerTab != null) {
			// Skipped until pagerTab is set; the label is the tab name, a line break, then the
			// count.
			fragment.pagerTab.setTabText(tab, TAB_NAMES[tab] + "\n" + count);
		}
	}

	/**
	 * 取消一条收藏：与收藏时相同的用户行为(动作 "6")，内容类型按所在标签(商品 "2"、锦囊 "0"、资讯 "1")，
	 * 数据带条目的编号和名称。
	 */
	private void delete(Object item) {
		String id;
		String name;
		String contentType;
		// The item's class picks the content type; anything else is taken as a news row map with
		// newsId and title.
		if (item instanceof ProductItem) {
			id = ((ProductItem) item).getProductId();
			name = ((ProductItem) item).getName();
			contentType = "2";
		} else if (item instanceof InspirationItem) {
			id = ((InspirationItem) item).getId();
			name = ((InspirationItem) item).getName();
			contentType = "0";
		} else {
			@SuppressWarnings("unchecked")
			Map<String, String> row = (Map<String, String>) item;
			id = row.get("newsId");
			name = row.get("title");
			contentType = "1";
		}
		JSONObject data = new JSONObject();
		try {
			data.put("", id);
			data.put("name", name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The request carries this handler, whose 101 case reloads the list after a successful
		// unfavourite.
		new ApiClient(fragment.getActivity().getApplicationContext()).postUserAction(this,
				UserSession.getInstance().getToken(), "6", contentType, AppUtils.getVersion(), "0",
				UserSession.getInstance().getSessionId(), AppUtils.getImei(fragment.getActivity()), data.toString());
	}
}
