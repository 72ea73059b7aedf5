package com.rallarix.mymall.myview.allbrand;

import android.os.Message;

import com.rallarix.mymall.common.ShopRequest;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONObject;

import java.util.Map;

/**
 * 关注或取消关注一个品牌（/brand/useradd：未关注的 add，已关注的按记录 id del），发 300（新的关注记录 id，
 * 取消后为空）；失败发 1000。
 */
final class FollowTask implements Runnable, ShopRequest.Parser {
	private SampleListFragment fragment;
	private int position;
	private Map<String, String> brand;
	private boolean follow;

	FollowTask(SampleListFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
		this.brand = fragment.brands.get(position);
		String attentionId = brand.get("attentionId");
		this.follow = attentionId == null || attentionId.isEmpty();
	}

	@Override
	public final void run() {
		Message msg = fragment.handler.obtainMessage();
		msg.arg1 = position;
		String token = UserSession.getInstance().getToken();
		if (follow) {
			ShopRequest.send(fragment.getActivity(), fragment.handler, msg, SampleListHandler.FOLLOWED, this,
					"/brand/useradd", 0, "brandId", brand.get("brandId"), "typeId", brand.get("typeId"), "operation",
					"add", "userToken", token);
		} else {
			ShopRequest.send(fragment.getActivity(), fragment.handler, msg, SampleListHandler.FOLLOWED, this,
					"/brand/useradd", 0, "id", brand.get("attentionId"), "operation", "del", "userToken", token);
		}
	}

	/** 新的关注记录 id，取消关注后为空 */
	@Override
	public final Object parse(JSONObject reply) throws Exception {
		return follow ? reply.getString("id") : "";
	}
}
