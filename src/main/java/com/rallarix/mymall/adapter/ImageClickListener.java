/*
 * Opens the product behind a tapped image in an inspiration row. Items whose platform is neither
 * "tmall" nor empty open OtherWebviewActivity, with the item's fields as intent extras. "tmall"
 * and empty-platform items go through InspirationAdapter.openTaokeItem with the parsed realId, and
 * a logged-in user also triggers a "look" feedback. If anything in that path throws, the same web
 * view intent is used as a fallback.
 */
package com.rallarix.mymall.adapter;

import android.content.Intent;
import android.view.View;

import com.rallarix.mymall.activity.OtherWebviewActivity;
import com.rallarix.mymall.analytics.ActionHelper;
import com.rallarix.mymall.common.UserSession;

import java.util.List;
import java.util.Map;

// 图片点击
final class ImageClickListener implements View.OnClickListener {
	
	private InspirationAdapter adapter;
	private final int position;
	
	ImageClickListener(InspirationAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

    public final void onClick(View v) {
        // Returns at once when a_2.isDoubleClick reports true.
        if (com.handmark.pulltorefresh.library.a_2.isDoubleClick()) {
        	return;
        }
        
        // The item map must hold platform and realId, because a missing key makes toString throw
        // NullPointerException.
        String platform = ((Map<String, Object>)adapter.items.get(position)).get("platform").toString();
        String realId = ((Map<String, Object>)adapter.items.get(position)).get("realId").toString();

        if (!platform.equals("tmall") && !platform.equals(""))
		{
			@SuppressWarnings("unchecked")
			List<Object> images = (List<Object>) ((Map<String, Object>)adapter.items.get(position)).get("imageText");
			// 灵感街
			Intent intent = new Intent(adapter.context, OtherWebviewActivity.class);
			intent.putExtra("isInsipration", true);
			intent.putExtra("realId", ((Map<String, Object>)adapter.items.get(position)).get("realId").toString());
			intent.putExtra("platform", ((Map<String, Object>)adapter.items.get(position)).get("platform").toString());
			intent.putExtra("url", ((Map<String, Object>)adapter.items.get(position)).get("productUrl").toString());
			intent.putExtra("productId", ((Map<String, Object>)adapter.items.get(position)).get("productId").toString());
			intent.putExtra("insiprationId", adapter.inspirationId);
        	intent.putExtra("productName",((Map<String, Object>)adapter.items.get(position)).get("productName").toString());
			// The preview image is taken from the first imageText entry, so an empty list throws
			// IndexOutOfBoundsException.
			intent.putExtra("imageUrl", ((Map<String, String>) images.get(0)).get("attributeImageUrl").toString());
			adapter.context.startActivity(intent);
		
		} 
        else
        {
			// taobao and tmall jump to taobao sdk
        	
			int vipLevel = 1;
			if (platform.equals("tmall"))
				vipLevel = 2;
			if (platform.equals(""))
				vipLevel = 1;
			try {
				// A non-numeric realId such as "abc" throws NumberFormatException, which lands in
				// the catch below and opens the web view instead.
				long item = Long.parseLong(realId);
				adapter.openTaokeItem(vipLevel, item, position);
				
				// The "look" feedback is sent only after openTaokeItem returns normally, and it
				// passes 0 as its position argument.
				if (UserSession.getInstance().isLoggedIn()) 
				{
					new ActionHelper(adapter.context).submitFeedback("look", adapter.handler, "productId", ((Map<String, Object>)adapter.items.get(position)).get("productId").toString(), 0,
							adapter.inspirationId, "add");
				}

			} catch (Exception e) {
				@SuppressWarnings("unchecked")
				List<Object> images = (List<Object>) ((Map<String, Object>)adapter.items.get(position)).get("imageText");
				// 灵感街
				Intent intent = new Intent(adapter.context, OtherWebviewActivity.class);
				intent.putExtra("isInsipration", true);
				intent.putExtra("realId", ((Map<String, Object>)adapter.items.get(position)).get("realId").toString());
				intent.putExtra("platform", ((Map<String, Object>)adapter.items.get(position)).get("platform").toString());
				intent.putExtra("url", ((Map<String, Object>)adapter.items.get(position)).get("productUrl").toString());
				intent.putExtra("productId", ((Map<String, Object>)adapter.items.get(position)).get("productId").toString());
				intent.putExtra("insiprationId", adapter.inspirationId);
				intent.putExtra("productName",((Map<String, Object>)adapter.items.get(position)).get("productName").toString());
				intent.putExtra("imageUrl", ((Map<String, String>) images.get(0)).get("attributeImageUrl").toString());
				adapter.context.startActivity(intent);
			}
        }
    }
}
