/*
 * Updates the detail activity's shared fields (detailData, collected, codeList, shopList,
 * commentItems) on the main thread from the replies its loaders post. The detail reply builds the
 * header and list. SHOPS_PARSED then appends the footers in a fixed order: source, codes, shops,
 * related, search. Message 332 is a self-rescheduling one-second watchdog that stops once detail
 * data exists.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 锦囊详情的消息：详情、分类编码、相关锦囊、门店(解析后加入列表底部)、收藏状态与用户操作的答复(101)、
 * 分享完成(1966)、失败(1000)，以及加载计时(332)：每秒一次，超过 RELOAD_SECONDS 仍未收到详情就重新加载。
 */
final class ActivityHandler extends Handler {
	static final int DETAIL = 200;
	static final int CODES = 201;
	static final int RELATED = 202;
	static final int SHOPS = 203;
	static final int SHOPS_PARSED = 204;
	static final int RELOAD_SECONDS = 10;

	private final JinNangInfoActivity0 activity;

	ActivityHandler(JinNangInfoActivity0 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Empty messages such as the 332 tick carry no obj, so obj stays null here instead of
		// throwing.
		String obj = msg.obj == null ? null : msg.obj.toString();
		try {
			switch (msg.what) {
			case 332:
				// The watchdog stops once detail data arrives or the page is finishing, because no
				// further 332 is posted.
				if (activity.detailData.isEmpty() && !activity.isFinishing()) {
					activity.loadTick++;
					// Example: after ten ticks one second apart with still no detail, loadTick
					// reaches 10 and the load restarts instead of being rescheduled.
					if (activity.loadTick >= RELOAD_SECONDS) {
						JinNangInfoActivity0.restartLoading(activity);
					} else {
						sendEmptyMessageDelayed(332, 1000L);
					}
				}
				break;
			case DETAIL:
				activity.parseDetail(obj);
				JinNangInfoActivity0.addHeader(activity);
				JinNangInfoActivity0.refreshList(activity, true);
				// favor is compared with the string "true", so a missing or different value counts
				// as not collected.
				activity.collected = "true".equals(activity.detailData.get("favor"));
				activity.updateCollectIcon();
				activity.likeCountView.setText(String.valueOf(activity.detailData.get("likeNums")));
				break;
			case CODES:
				JinNangInfoActivity0.parseCodes(activity, obj);
				break;
			case RELATED:
				activity.parseComments(obj);
				break;
			case SHOPS:
				activity.parseShopsInBackground(obj);
				break;
			case SHOPS_PARSED:
				JinNangInfoActivity0.addSourceFooter(activity);
				// Codes, shops and related footers appear only when their lists have items, while
				// the source and search footers are always added.
				if (activity.codeList.size() > 0) {
					JinNangInfoActivity0.addCodesFooter(activity);
				}
				if (activity.shopList.size() > 0) {
					JinNangInfoActivity0.addShopFooter(activity);
				}
				if (activity.commentItems.size() > 0) {
					JinNangInfoActivity0.addRelatedFooters(activity);
				}
				JinNangInfoActivity0.addSearchFooter(activity);
				JinNangInfoActivity0.markDetailLoaded(activity, true);
				break;
			case 101:
				onReply(msg.arg1, obj);
				break;
			case 1966:
				JinNangInfoActivity0.reportShare(activity, obj);
				break;
			case 1000:
				Toast.makeText(activity, obj, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 收藏状态的查询结果(arg1 为 1 未收藏，为 0 时 obj 是收藏id)，或用户操作的答复(obj 为答复的JSON，
	 * action 为所做的操作：1 收藏，6 取消收藏，2 点赞)
	 */
	private void onReply(int arg1, String obj) throws JSONException {
		// A reply starting with '{' is an action answer. Anything else, including null, is the
		// favourite-status query, where arg1 0 means collected.
		if (obj != null && obj.startsWith("{")) {
			String action = new JSONObject(obj).optString("action");
			if (action.equals("1") || action.equals("6")) {
				activity.collected = action.equals("1");
				Toast.makeText(activity, activity.collected ? "收藏成功" : "已取消收藏", Toast.LENGTH_SHORT).show();
			} else if (action.equals("2")) {
				JinNangInfoActivity0.increaseLikeCount(activity);
			}
		} else {
			activity.collected = arg1 == 0;
		}
		// The icon is refreshed on every branch, including unknown actions, so it follows the
		// current value of collected.
		activity.updateCollectIcon();
	}
}
