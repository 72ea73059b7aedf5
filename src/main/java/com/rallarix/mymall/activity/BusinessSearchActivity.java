/*
 * Runs a business search screen with a category list and spoken input. The voice button hides the
 * keyboard, opens a volume popup and starts a new Mandarin dictation session. The recognizer
 * listener fills the search field with the gathered text, closes the popup when speech ends and
 * moves the volume image as the level changes. Finished phrases are added to a numbered search
 * history in SharedPreferences. onClick and the listener share the recognizer, popup and text
 * fields, and onDestroy cancels and destroys the recognizer.
 */
package com.rallarix.mymall.activity;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.rallarix.mymall.R;
import com.rallarix.mymall.adapter.CategoryAdapter;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessSearchActivity extends MyBaseActivity implements View.OnClickListener,AbsListView.OnScrollListener
{
	EditText searchInput;
	SpeechRecognizer speechRecognizer;
	/**
	 * Text gathered over one dictation session; cleared each time the voice button starts a new
	 * recognizer.
	 */
	private StringBuilder dictationText=new StringBuilder();
	private ImageView backButton;
	private ImageView voiceButton;
	private ListView categoryList;
	private CategoryAdapter categoryAdapter;
	PopupWindow voicePopup; 
	private LinearLayout rootLayout;
	ImageView volumeImage;
	
	
	/**
	 * Appends a keyword to a history kept as business_1..business_N, with N stored under
	 * business_size; earlier entries equal to it, ignoring spaces, are removed first so the
	 * keyword sits only at the newest index.
	 */
	public final void saveSearchHistory(String keyword)
	{
		SharedPreferences sharedPreferences=getSharedPreferences("BusinessHistory", MODE_PRIVATE);
		int mn=sharedPreferences.getInt("business_size",0);
		String str=keyword.trim().toString();
		
		SharedPreferences.Editor editor=sharedPreferences.edit();
		
		
		
		// A match drops its key but business_size is never lowered, so readers must skip missing
		// indices. Example: size 3, business_2 = "a b", keyword "ab": business_2 is removed,
		// business_4 = "ab" is written and the size becomes 4.
		for(int ii=1;ii<=mn;ii++)
		{
			String val=sharedPreferences.getString("business_"+ii,"");
			val=val.replaceAll(" ","");
			String ks=str.replaceAll(" ","");
			if(val.equals(ks))
			{
				editor.remove("business_"+ii);
			}
		}
		
		// A blank keyword still removes blank entries but adds nothing.
		if(!str.isEmpty())
		{
			editor.putInt("business_size",(mn+1));
			editor.putString("business_"+(mn+1),str);
		}
		// commit writes the removals and the new entry together, synchronously.
		editor.commit();
	}

	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			case R.id.backButton:
			this.finish();
			break;
			
			case R.id.voicebButton:
			
			
			// Hides the soft keyboard so it does not cover the popup.
			InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);   
			inputManager.hideSoftInputFromWindow(searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
				
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;
	
		 
	        LayoutInflater inflaterDl = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	        View layout = inflaterDl.inflate(R.layout.layout_voice_busi, null);
			
			voicePopup =new PopupWindow(layout,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			
			// The empty background, together with setOutsideTouchable below, lets a touch outside
			// the popup dismiss it.
			voicePopup.setBackgroundDrawable(new BitmapDrawable());
			
			// Must be set before listening starts, since onVolumeChanged pads this image.
			volumeImage =(ImageView)layout.findViewById(R.id.volumeImage);
			
			SpeechUtility.createUtility(BusinessSearchActivity.this,"appid=YOUR_IFLYTEK_APP_ID");
			// A previous session is cancelled and destroyed so only one recognizer records at a
			// time, and its text is dropped.
			if(speechRecognizer!=null)
			{
				speechRecognizer.cancel();
				speechRecognizer.destroy();
			}
			dictationText.setLength(0);
			speechRecognizer = SpeechRecognizer.createRecognizer(BusinessSearchActivity.this, initListener);
			speechRecognizer.setParameter("domain","iat");
			speechRecognizer.setParameter("language", "zh_cn");
			speechRecognizer.setParameter("asr_ptt",  "0");
			speechRecognizer.setParameter("accent", "mandarin");
			// The popup and volume image are assigned above before listening starts, so callbacks
			// from this session find them.
			speechRecognizer.startListening(recognizerListener);
			
			
			// The popup's top edge is at 0.6 of the screen height, e.g. 1920 px gives 960 + 192 =
			// 1152. The height is set after showing, and update(width, height) applies it.
			voicePopup.showAtLocation(rootLayout,Gravity.NO_GRAVITY,0,screenHeight/2+screenHeight/10);
			voicePopup.setHeight(screenHeight/2);
			voicePopup.setFocusable(true);
			voicePopup.setOutsideTouchable(true);
			voicePopup.update(-1, screenHeight/2);
			voicePopup.isShowing();
			
			break;
		}
	}

	/**
	 * Rows for the category list; each map holds name, eng, choose and pic strings and is passed
	 * to CategoryAdapter.
	 */
	private List<Map<String,String>> categoryData=new ArrayList<Map<String,String>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_busi_search);
		
		backButton=(ImageView)findViewById(R.id.backButton);
		searchInput=(EditText)findViewById(R.id.searchInput);
		voiceButton=(ImageView)findViewById(R.id.voicebButton);
		categoryList=(ListView)findViewById(R.id.categoryList);
		rootLayout=(LinearLayout)findViewById(R.id.rootLayout);
		searchInput=(EditText)findViewById(R.id.searchInput);
		
		backButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		categoryList.setOnScrollListener(this);
		
		// Fills the list with 99 identical rows.
		for(int i=0;i<99;i++)
		{
			Map<String,String>map=new HashMap<String,String>();
			map.put("name","分类");
			map.put("eng","type");
			map.put("choose","true");
			map.put("pic", "http://img3.imgtn.bdimg.com/it/u=3733448586,1919601379&fm=21&gp=0.jpg");
			categoryData.add(map);
		}
		
		categoryAdapter=new CategoryAdapter(this,categoryData);
		categoryList.setAdapter(categoryAdapter);
		
	}

	@Override
	protected void onDestroy()
	{
		setContentView(R.layout.activity_home_index);
		super.onDestroy();
		// Drops anything pending on handler, then releases the recognizer and nulls it so a later
		// null check treats it as gone.
		if(handler!=null)
		handler.removeCallbacksAndMessages(null);
		if(speechRecognizer!=null)
		{
			speechRecognizer.cancel();
			speechRecognizer.destroy();
			speechRecognizer=null;
		}
	}

	public Handler handler=new Handler();

	/**
	 * The initialization result code is ignored.
	 */
	private InitListener initListener = new InitListener()
	{
		@Override
		public void onInit(int code)
		{
		}
	};

	private RecognizerListener recognizerListener=new RecognizerListener()
	{
		@Override
		public void onBeginOfSpeech() {// 开始说话
		}
	 
		@Override
		public void onEndOfSpeech() 
		{
			// Closes the volume popup as soon as the speaker stops.
			voicePopup.dismiss();
		}
	 
		@Override
		public void onError(SpeechError error) 
		{
		}
	 
		@Override
		public void onResult(RecognizerResult results,boolean isLast) 
		{
			String text=results.getResultString();
			// Every result callback appends to the text shown in the input field; only the one
			// with isLast set saves the whole phrase to history.
			String str=com.baidu.android.pushservice.a.b.c.speechText(text);
			dictationText.append(str);

		    searchInput.setText(dictationText);
			// Moves the cursor to the end of the text just set.
			searchInput.setSelection(dictationText.length());
			if(isLast)
		    saveSearchHistory(dictationText.toString());			
		}
	 
		//音量值0~30
		@Override
		public void onVolumeChanged(int volume, byte[] arg1)
		{
			// 120/30 is integer 4, so the padding runs from 120 px at volume 0 to 0 at volume 30;
			// volume 10 gives 20 * 4 = 80. A louder voice leaves less padding above the image.
			int ul=(30-volume)*(120/30);
			volumeImage.setPadding(0,ul,0,0);
		}
	 
		@Override
		public void onEvent(int event, int arg1, int arg2, Bundle obj){
		}
	};

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3)
	{
		// Index of the last visible row: first visible plus visible count minus one, e.g. first 20
		// with 12 shown gives 31.
		lastVisiblePosition=arg1+arg2-1;
	}
	/**
	 * Last visible row index, kept current by onScroll and read in onScrollStateChanged.
	 */
	private int lastVisiblePosition;
	private int scrollTarget;
	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1)
	{
		int itemsLastIndex = categoryAdapter.getCount() - 1;
		if ((arg1 == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
				&& (lastVisiblePosition == itemsLastIndex -10))
		{
			int nextPage=scrollTarget;
		}
	}

}
