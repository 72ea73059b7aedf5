/*
 * Updates SearchLenovoActivity on the handler's thread. Codes 0 to 2, which SearchSpeechListener
 * sends for its volume bands, swap the microphone image. Code 100 marks the data ready and
 * rebuilds the history view. Code 200 fills the suggestions from searchHistoryList, but only while
 * the input still equals unusedText and the data is not yet ready. Code 1000 shows a network
 * toast, and any other code is ignored.
 */
package com.rallarix.mymall.activity;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.model.SessionInfo;

final class SearchLenovoHandler extends Handler
{
	private SearchLenovoActivity activity;
	
	SearchLenovoHandler(SearchLenovoActivity activity)
	{
		this.activity = activity;
	}

	@Override
    public void handleMessage(Message msg)
	{
        switch (msg.what)
        {
	        // 0-2对应话筒音量大小，数值越大图片越大
	        case 0:
	        	// An even voiceFrameCount picks the first image and an odd one the second, so the
	        	// icon alternates as the count changes.
	        	if (activity.voiceFrameCount % 2 == 0)
				{
	        		activity.voiceImage.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.voice_small_white));
				}
	        	else
	        	{
	        		activity.voiceImage.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.voice_small_blue));
	        	}
	            break;
	        case 1:
	        	if (activity.voiceFrameCount % 2 == 0)
	        	{
	        		activity.voiceImage.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.voice_middle_white));
	        	}
	        	else
	        	{
	        		activity.voiceImage.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.voice_middle_blue));
	        	}
	            break;
	        // Level 2 shows the medium blue image on even counts and the large one only on odd
	        // counts.
	        case 2:
	        	if (activity.voiceFrameCount % 2 == 0)
	        	{
	        		activity.voiceImage.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.voice_middle_blue));
	        	}
	        	else
	        	{
	        		activity.voiceImage.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.voice_large_blue));
	        	}
	        	break;
	        case 100:
	        	// Setting dataReady stops any later 200 message from replacing the history with
	        	// suggestions.
	        	activity.dataReady = true;
	        	activity.searchSuggestions.clear();
	        	// 清空已有记录，重新加载搜索历史记录，以免出现在上一次的记录基础上叠加
				if(activity.searchType.equals("inspiration"))
				{
					SearchLenovoActivity.showSearchHistory(activity);
				}
				else
				{
					SearchLenovoActivity.showInspirationHistory(activity);
				}
				activity.emptyView.setText(activity.getResources().getString(R.string.search_history));
				// The clear-history button is shown only if either filtered list still has entries
				// after the reload.
				if(activity.filteredInspirationList.size()==0 && activity.filteredSearchList.size()==0)
				{
					activity.clearHistoryButton.setVisibility(View.GONE);
				}
				else
				{
					activity.clearHistoryButton.setVisibility(View.VISIBLE);
				}
				break;
	        case 200:
	        	// A 200 that arrives after the input changed, or after 100 set dataReady, is
	        	// dropped.
	        	if(activity.unusedText.equals(activity.searchInput.getText().toString()) && !activity.dataReady)
	        	{
	        		activity.filteredInspirationList.clear();
					activity.searchSuggestions.clear();
					for(int i=0;i<activity.searchHistoryList.size();i++)
					{
						// Each entry must be a SessionInfo or the cast throws. A new SessionInfo
						// is built from its phone and password, so searchSuggestions holds its own
						// objects.
						String phone = ((SessionInfo) activity.searchHistoryList.get(i)).getPhone();
						String psd = ((SessionInfo) activity.searchHistoryList.get(i)).getPassword();
						SessionInfo suggestion = new SessionInfo(phone, psd);
						activity.searchSuggestions.add(suggestion);
					}						
					SearchLenovoActivity.showSuggestions(activity);
					activity.emptyView.setText(activity.getResources().getString(R.string.searching));
					activity.clearHistoryButton.setVisibility(View.GONE);
	        	}
				break;
	        case 1000:
	        	ToastUtil.showToast(activity, "系统获取不到数据，请检查网络", Toast.LENGTH_SHORT);
	        	break;
        }
    }
}
