/*
 * Applies the results of the inspiration list's fetch tasks and cache reloads on the handler
 * thread. Code 1000 hides the loading view and shows any text, and 200 and 202 save fresh section
 * or activity rows to HistoryStore and refresh the list when cached entries differ. Code 201
 * applies the pending page, while 303 and 300 first redraw from cached rows and then reload page 1
 * from the server. The cache lists hold maps with "id" and "result" keys, and the fetch tasks
 * write the rows strings before they post.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.ToastUtil;

import java.util.Map;

import org.json.JSONException;

final class InspirationListHandler extends Handler{
	private InspirationListActivity activity;

	InspirationListHandler(InspirationListActivity a) {
		this.activity = a;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			if (this.activity.loadingHelper != null) {
				this.activity.loadingHelper.hide();
			}
			// Messages without obj, such as the section task's failure, only hide the loading
			// view.
			if (msg.obj != null) {
				ToastUtil.showToast(this.activity.getApplicationContext(), msg.obj
						.toString(), Toast.LENGTH_SHORT);
			}
			break;
		case 200:
			//加载数据返回结果
			if (this.activity.loadingHelper != null) {
				this.activity.loadingHelper.hide();
			}
			// Non-empty section rows are cached under "ins_select" keyed by sectionId, but only
			// while page is below 2, so later pages never overwrite the cached first page.
			// sectionRows is expected to be set by the section fetch before 200 arrives.
			if (!this.activity.sectionRows.isEmpty()) {

				// 写入缓存，模块ID首页写缓存
				if (this.activity.sectionId != null && !this.activity.sectionId.isEmpty()
						&& this.activity.page < 2) {

					// 最后打开的模块ID写缓存
					HistoryStore.saveResultForId(this.activity.context, "ins_select",
							this.activity.sectionRows, this.activity.sectionId);
				}
				// An empty cache list always refreshes. Otherwise each cached entry whose id
				// differs from sectionId, or whose result differs from the new rows, triggers its
				// own refreshDisplay call.
				if (this.activity.cachedSectionItems.size() > 0) {

					// 已有缓存,判断是否与缓存数据ID相同,不相等刷新ListView
					for (int i = 0; i < this.activity.cachedSectionItems.size(); i++) {
						if (!((Map<String, Object>) this.activity.cachedSectionItems.get(i))
								.get("id").equals(this.activity.sectionId)
								|| !((Map<String, Object>) this.activity.cachedSectionItems
										.get(i)).get("result").equals(
										this.activity.sectionRows)) {
							InspirationListActivity.refreshDisplay(this.activity);
						}
					}
				} else {
					//无记录，刷新
					InspirationListActivity.refreshDisplay(this.activity);
				}

			} else if (!this.activity.lastSectionRows.isEmpty()) {

				// 写入缓存
				if (this.activity.activityId != null && !this.activity.activityId.isEmpty()) {

					// When section rows are empty, the last section rows go under the same
					// "ins_select" key, keyed by activityId instead.
					HistoryStore.saveResultForId(this.activity.context, "ins_select",
							this.activity.lastSectionRows, this.activity.activityId);
				}

				// The refresh test here is the same as above, against sectionId and sectionRows.
				if (this.activity.cachedSectionItems.size() > 0) {

					// 已有缓存,判断是否与缓存数据ID相同,不相等刷新ListView
					for (int i = 0; i < this.activity.cachedSectionItems.size(); i++) {
						if (!((Map<String, Object>) this.activity.cachedSectionItems.get(i))
								.get("id").equals(this.activity.sectionId)
								|| !((Map<String, Object>) this.activity.cachedSectionItems
										.get(i)).get("result").equals(
										this.activity.sectionRows)) {
							InspirationListActivity.refreshDisplay(this.activity);
						}
					}
				} else {
					InspirationListActivity.refreshDisplay(this.activity);
				}

			}
			break;
		case 201:
			// pendingPage is read from the activity, so it must be set before 201 is posted.
			InspirationListActivity.applyPendingPage(this.activity, this.activity.pendingPage);
			break;
		case 202:
			// Activity rows are cached under "ins_findactivity" keyed by activityId, but only when
			// that id is non-empty.
			if (this.activity.activityRows != null && !this.activity.activityRows.isEmpty()) {

				// 写入缓存
				if (this.activity.activityId != null && !this.activity.activityId.isEmpty()) {

					HistoryStore.saveResultForId(this.activity.context, "ins_findactivity",
							this.activity.activityRows, this.activity.activityId);
				}
				if (this.activity.cachedActivityItems.size() > 0) {

					// 判断是否与缓存数据ID相同,不相等刷新ListView
					for (int i = 0; i < this.activity.cachedActivityItems.size(); i++) {
						// Unlike the section case, a refresh here needs both a matching id and
						// different rows. Entries for other ids are ignored, and an empty cache
						// list always refreshes.
						if (((Map<String, Object>) this.activity.cachedActivityItems.get(i))
								.get("id").equals(this.activity.activityId)
								&& !((Map<String, Object>) this.activity.cachedActivityItems
										.get(i)).get("result").equals(
										this.activity.activityRows)) {
							InspirationListActivity.refreshDisplay(this.activity);
						}
					}
				} else {
					InspirationListActivity.refreshDisplay(this.activity);
				}
			}
			break;
		case 303:
			// 模块ID页翻转更新
			// 已有缓存,判断是否与缓存数据ID相同,不相等刷新ListView
			if (this.activity.cachedSectionItems.size() > 0) {

				for (int i = 0; i < this.activity.cachedSectionItems.size(); i++) {
					// Each cached section entry whose id matches is parsed with the flag false and
					// redrawn at once, before the network reload below.
					if (((Map<String, Object>) this.activity.cachedSectionItems.get(i)).get(
							"id").equals(this.activity.sectionId)) {
						try {
							InspirationListActivity.parseItems(this.activity,
									((Map<String, Object>) this.activity.cachedSectionItems
											.get(i)).get("result").toString(), false);
						} catch (JSONException e) {
							// A parse failure is only printed, and refreshDisplay still runs after
							// it.
							e.printStackTrace();
						}
						InspirationListActivity.refreshDisplay(this.activity);
					}
				}
			}

			// activityId takes priority over sectionId, and with neither set nothing is reloaded.
			// Either reload first resets page to 1.
			if (this.activity.activityId != null) {
				this.activity.page = 1;
				InspirationListActivity.loadActivity(this.activity, 1, this.activity.activityId);
			} else if (this.activity.sectionId != null) {
				this.activity.page = 1;
				this.activity.loadSectionPage(1);
			}
			break;
		case 300:
			// 专辑ID头条更新
			// 已有缓存,判断是否与缓存数据ID相同,不相等刷新ListView
			if (this.activity.cachedActivityItems.size() > 0) {

				for (int i = 0; i < this.activity.cachedActivityItems.size(); i++) {
					// Matching activity cache entries are parsed with the flag true and redrawn
					// before the fresh fetch.
					if (((Map<String, Object>) this.activity.cachedActivityItems.get(i)).get(
							"id").equals(this.activity.activityId)) {
						try {
							InspirationListActivity.parseItems(this.activity,
									((Map<String, Object>) this.activity.cachedActivityItems
											.get(i)).get("result").toString(), true);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						InspirationListActivity.refreshDisplay(this.activity);
					}
				}
			}
			// Unlike 303, this case always reloads by activityId and does not check it for null.
			this.activity.page = 1;
			InspirationListActivity.loadActivity(this.activity, 1, this.activity.activityId);
			break;
		}
	}
}
