package com.rallarix.mymall.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.rallarix.mymall.analytics.HistoryStore;

import org.json.JSONArray;

import java.util.List;

/**
 * UpdataService's UI-thread end: 666-672 bring a store's records (a list, sent only when not
 * empty) to upload; the codes the uploads answer with (888-895) clear the store they came from.
 */
final class UpdateHandler extends Handler {
	static final int MALL_HITS_SENT = 890;
	static final int INSPIRATIONS_SENT = 891;
	static final int SHARE_CHANNELS_SENT = 892;
	static final int WEB_REDIRECTS_SENT = 893;
	static final int ORDER_STATUS_SENT = 895;

	private final UpdataService service;

	UpdateHandler(UpdataService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		Context context = service.getApplicationContext();
		switch (msg.what) {
		case 666:
			if (hasRecords(msg)) {
				service.startFetch(toJson(msg));
			}
			break;
		case 667:
			if (hasRecords(msg)) {
				service.startLoad(toJson(msg));
			}
			break;
		case 668:
			upload(msg, MALL_HITS_SENT);
			break;
		case 669:
			upload(msg, INSPIRATIONS_SENT);
			break;
		case 670:
			upload(msg, SHARE_CHANNELS_SENT);
			break;
		case 671:
			upload(msg, WEB_REDIRECTS_SENT);
			break;
		case 672:
			if (hasRecords(msg)) {
				service.startLoadPage(toJson(msg), ORDER_STATUS_SENT);
			}
			break;
		case 888:
			HistoryStore.clearBrowseHistory(context);
			break;
		case 889:
			HistoryStore.clearLoginHistory(context);
			break;
		case MALL_HITS_SENT:
			HistoryStore.clearMallHits(context);
			break;
		case INSPIRATIONS_SENT:
			HistoryStore.clearInspirations(context);
			break;
		case SHARE_CHANNELS_SENT:
			HistoryStore.clearShareChannels(context);
			break;
		case WEB_REDIRECTS_SENT:
			HistoryStore.clearWebRedirects(context);
			break;
		case ORDER_STATUS_SENT:
			HistoryStore.clearOrderStatus(context);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

	private void upload(Message msg, int sentCode) {
		if (hasRecords(msg)) {
			service.startFetchPage(toJson(msg), sentCode);
		}
	}

	private static boolean hasRecords(Message msg) {
		return !((List<?>) msg.obj).isEmpty();
	}

	private static String toJson(Message msg) {
		return new JSONArray((List<?>) msg.obj).toString();
	}
}
