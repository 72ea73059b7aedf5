/*
 * Lets the user edit two channel sets: the followed ones in a draggable grid and the rest in a
 * second grid. Both lists come from the cached "news_get_all_channel" JSON, or from the first
 * entry of MyBaseActivity.oldTestPeger when the cache is empty, and loadChannels puts a fixed "全部"
 * entry first in the followed list. Tapping a channel adds it hidden to the target adapter,
 * animates a snapshot of its cell across, then shows it and removes it from the source, while
 * clickLocked blocks further taps. saveChannels writes both lists back to the cache and syncs the
 * followed values on back press and on stop. onStart and onStop report session times through
 * AppUtils.
 */
package com.rallarix.mymall.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.adapter.DragChannelAdapter;
import com.rallarix.mymall.adapter.OtherChannelAdapter;
import com.rallarix.mymall.myview.ChannelItem;
import com.rallarix.mymall.myview.DragGrid;
import com.rallarix.mymall.myview.OtherGridView;
import com.rallarix.mymall.common.ApiClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelActivity extends MyBaseActivity implements AdapterView.OnItemClickListener
{
	TextView editButton;
	DragGrid dragGrid;
	OtherGridView otherGrid;
	OtherChannelAdapter otherAdapter;
	DragChannelAdapter dragAdapter;
	private String userId;
	/**
	 * Filled in onStart with AppUtils.getTimestamp(), not a device value, and paired with
	 * lastDeviceId from onStop when the page visit is recorded.
	 */
	private String deviceId;
	private String lastDeviceId;
	/**
	 * Holds the session token from UserSession; saveChannels syncs only when it is non-empty, and
	 * it is sent with every channel action.
	 */
	private String channelId;
	private String tempKey;
	private String tempValue;
	private String clientVersion;
	private String areaCode;
	private String  versionName="16.1";
	
	/**
	 * Channels not followed, backing otherAdapter.
	 */
	ArrayList<ChannelItem> otherChannels = new ArrayList<ChannelItem>();
	/**
	 * Followed channels backing dragAdapter; index 0 is the "全部" entry, which saveChannels skips
	 * and edit mode cannot move.
	 */
	ArrayList<ChannelItem> myChannels = new ArrayList<ChannelItem>();

	/**
	 * Set while a move is queued or animating, so a second tap cannot start a move on stale
	 * positions.
	 */
	boolean clickLocked = false;
	boolean editMode = false;
	SharedPreferences sp;
	/**
	 * Goes through onBackPressed so the channels are saved before closing.
	 */
	public void doBack(View view)
	{
		onBackPressed();
	}
	@Override
	public void onBackPressed()
	{
		// Saved before the activity finishes; onStop saves again afterwards.
		saveChannels();
		super.onBackPressed();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel);
		channelId=com.rallarix.mymall.common.UserSession.getInstance().getToken();

		dragGrid = (DragGrid) findViewById(R.id.gridView1);
		otherGrid = (OtherGridView) findViewById(R.id.otherGirdView);
		editButton =(TextView) findViewById(R.id.rightBtn);
		editButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Sets the editing flag on every item in both lists and on both grids;
				// invalidateViews rebuilds the visible cells so they pick up the new flag.
				editMode = !editMode;
				if(editMode)
				editButton.setText("完成");
				else
				editButton.setText("编辑");
				
				for(ChannelItem cp1:otherChannels)
				cp1.editing=editMode;

				for(ChannelItem cp2:myChannels)
				cp2.editing=editMode;
				
				otherGrid.setEdit(editMode);
				otherGrid.invalidateViews();
				dragGrid.setEdit(editMode);
				dragGrid.invalidateViews();
			}
		});

		dragAdapter = new DragChannelAdapter(ChannelActivity.this,myChannels,editMode);
		dragGrid.setAdapter(dragAdapter);
		otherAdapter = new OtherChannelAdapter(ChannelActivity.this,otherChannels);
		otherGrid.setAdapter(otherAdapter);
		otherGrid.setOnItemClickListener(ChannelActivity.this);
		dragGrid.setOnItemClickListener(ChannelActivity.this);

		String channelCache=com.rallarix.mymall.session.AppUtils.getCache(getApplicationContext(),"news_get_all_channel");
		if(channelCache.isEmpty())
		{
			// With no cache, the default JSON is read off the main thread and the list updates are
			// posted to handler, so the adapters change on the main thread.
			new Thread(new Runnable()
			{
				@Override
				public void run() {
					final String defaultChannels=MyBaseActivity.oldTestPeger.get(0).get("userdata");
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							loadChannels(defaultChannels);
							if(otherChannels.size()>0)
							otherAdapter.notifyDataSetChanged();
							
							if(myChannels.size()>0)
							{
								sp=getSharedPreferences("channelPostion",MODE_PRIVATE);
								// Restores the highlighted channel. A stored index past the end
								// falls back to 0, e.g. stored 5 with 4 channels marks "全部".
								int lastChoosePosition = sp.getInt("channelPostion", 0);
				                
				                if(lastChoosePosition < myChannels.size())
				                {
				                	dragAdapter.setItemState(lastChoosePosition, 1);
				                }
				                else
				                {
				                	dragAdapter.setItemState(0,1);
				                }
			
				                dragAdapter.notifyDataSetChanged();
							}
						}
					});
				}
			}).start();
		}
		else
		{
			// Same restore as above, done at once since the cached JSON is already in hand.
			loadChannels(channelCache);
			if(otherChannels.size()>0)
			otherAdapter.notifyDataSetChanged();
			
			if(myChannels.size()>0)
			{
				sp= getApplicationContext().getSharedPreferences("channelPostion",MODE_PRIVATE);
				int lastChoosePosition = sp.getInt("channelPostion", 0);
	            

	            if(lastChoosePosition < myChannels.size())
	            {
	            	dragAdapter.setItemState(lastChoosePosition, 1);
	            }
	            else
	            {
	            	dragAdapter.setItemState(0,1);
	            }

	            dragAdapter.notifyDataSetChanged();
			}
		}
	}

	private ImageView snapshotView(View view)
	{
		// Drops any stale drawing cache so the copy shows the cell as it looks now; the bitmap is
		// copied because the cache is released when it is disabled.
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap mBitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		ImageView imageView = new ImageView(this);
		imageView.setImageBitmap(mBitmap);
		
		return imageView;
	}

	// 把移动的频道快照从起点平移到终点
	private void MoveAnim(final View moveView, int[] startLocation, int[] endLocation, ChannelItem moveChannel, final GridView clickGridView)
	{
		int[] initLocation = new int[2];
		moveView.getLocationInWindow(initLocation);
		// Holds the snapshot in a full-screen layout added to the decor view, so it can travel
		// over both grids.
		final ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
		final LinearLayout moveLayout = new LinearLayout(this);
		moveLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		decorView.addView(moveLayout);
		int x = initLocation[0];
		int y = initLocation[1];
		moveLayout.addView(moveView);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = x;
		params.topMargin = y;
		moveView.setLayoutParams(params);
		// A 300 ms slide from the start to the end window coordinates; with fill-after off, the
		// snapshot does not stay at the end point.
		TranslateAnimation moveAnimation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1], endLocation[1]);
		moveAnimation.setDuration(300L);
		AnimationSet moveAnimationSet = new AnimationSet(true);
		moveAnimationSet.setFillAfter(false);
		moveAnimationSet.addAnimation(moveAnimation);
		moveView.startAnimation(moveAnimationSet);
		// The listener is attached right after startAnimation; the animation begins on the next
		// frame, so onAnimationStart still reaches it.
		moveAnimationSet.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
				clickLocked = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				moveLayout.removeView(moveView);
				// The overlay is removed in a posted step, so the decor view's children are not
				// changed inside the animation callback.
				decorView.post(new Runnable()
				{
					@Override
					public void run()
					{
						decorView.removeView(moveLayout);
					}
				});
				// A move out of the followed grid landed in the other grid, so that adapter's
				// hidden new item is shown; otherwise the followed grid's is.
				if (clickGridView instanceof DragGrid)
				{
					otherAdapter.setVisible(true);
					otherAdapter.notifyDataSetChanged();
				}
				else
				{
					dragAdapter.setVisible(true);
					dragAdapter.notifyDataSetChanged();
				}
				clickLocked = false;
			}
		});
	}

	Handler handler = new Handler();

	@Override
	protected void onDestroy()
	{
		// Drops posts still pending on handler, such as the one from the loading thread, so they
		// do not touch views after destruction.
		super.onDestroy();
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
	}

	private void saveChannels()
	{
		// Comma-joined values of followed channels, skipping index 0; e.g. values "0", "12", "7"
		// give "12,7".
		String bid="";
		for(int i=1;i<myChannels.size();i++)
		{
			if(i<myChannels.size()-1)
			bid+=(myChannels.get(i).getValue()+",");
			else
			bid+=myChannels.get(i).getValue();
		}
		// Index 0 is skipped here too, so the fixed entry is never cached and loadChannels adds it
		// again.
		JSONArray atten_jar=new JSONArray();
		
		if(myChannels.size()>0)
		{
			for(int i=1;i<myChannels.size();i++)
			{
				JSONObject job=new JSONObject();
				try 
				{
					job.put("name",myChannels.get(i).getName());
					job.put("value",myChannels.get(i).getValue());
					atten_jar.put(job);
				} catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
		}
		JSONArray unatten_jar=new JSONArray();
		if(otherChannels.size()>0)
		{
			for(int i=0;i<otherChannels.size();i++)
			{
				JSONObject job=new JSONObject();
				try 
				{			
					job.put("name",otherChannels.get(i).getName());
					job.put("value",otherChannels.get(i).getValue());
					unatten_jar.put(job);
				} catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
		}
		
		// The cache is written only when at least one real channel exists, so a load that produced
		// nothing does not replace it with empty lists.
		if(myChannels.size()>1||otherChannels.size()>0)
		{
		    String dt="{\"atten\":"+atten_jar.toString()+",\"un\":"+unatten_jar.toString()+"}";
		    com.rallarix.mymall.session.AppUtils.saveCache(getApplicationContext(),"news_get_all_channel",dt);
		}
		
		// The sync also sends userId, which is first set in onStart.
		if(!channelId.isEmpty())
		{
			ApiClient clt=new ApiClient(getApplicationContext());
			clt.syncChannels(handler,channelId,userId,bid);
		}
		
	}
	private void loadChannels(String json)
	{
		// Appends to both lists without clearing them; it is called once, from onCreate. Each
		// array is read as text with getString and parsed again. A missing "un" or "atten" key
		// throws before anything is added, and a later JSONException keeps the items already
		// added.
		JSONObject job=null;
		
		try 
		{
			job = new JSONObject(json);
			String unatten=job.getString("un");
			String atten=job.getString("atten");

			JSONArray unatten_ar=new JSONArray(unatten);
			for(int i=0;i<unatten_ar.length();i++)
			{
				JSONObject jo=unatten_ar.getJSONObject(i);
				String name=jo.getString("name");
				String value=jo.getString("value");
				ChannelItem cm=new ChannelItem(name,value,0);
				otherChannels.add(cm);
			}
			
			// Added before the followed channels, so it sits at index 0 of myChannels.
			ChannelItem cmm=new ChannelItem("全部","0",0);
			myChannels.add(cmm);
			
			JSONArray atten_ar=new JSONArray(atten);
			for(int i=0;i<atten_ar.length();i++)
			{
				JSONObject jo=atten_ar.getJSONObject(i);
				String name=jo.getString("name");
				String value=jo.getString("value");
				ChannelItem cm=new ChannelItem(name,value,0);
				myChannels.add(cm);
			}
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Ignores taps while a move is queued or animating.
		if (clickLocked)
			return;

		if ((parent == dragGrid))// 点击我的频道
		{

			if (editMode)
			{
				// The fixed "全部" entry cannot be moved out.
				if (position == 0)
					return;

				ImageView moveImageView = snapshotView(view);
				if (moveImageView != null)
				{

					TextView newTextView = (TextView) view.findViewById(R.id.text_item);
					final int[] startLocation = new int[2];
					// The start point is the channel's text view in window coordinates.
					newTextView.getLocationInWindow(startLocation);
	
					final ChannelItem channel = ((DragChannelAdapter) parent.getAdapter()).getChannel(position);// 获取点击频道内容
					// The channel is added to the other grid hidden, so a cell exists at its
					// destination but stays invisible until the end of MoveAnim shows it.
					otherAdapter.setVisible(false);
					otherAdapter.addChannel(channel);////显示消失
					clickLocked = true;
					
					// The 50 ms delay gives the other grid time to lay out the added cell before
					// its last visible child is measured as the end point; any exception there,
					// such as a missing child, releases the lock.
					new Handler().postDelayed(new Runnable()
					{
								public void run() 
								{
									try
									{
										int[] endLocation = new int[2];
										
										otherGrid.getChildAt(otherGrid.getLastVisiblePosition()).getLocationInWindow(endLocation);// 获取终点的坐标
										MoveAnim(moveImageView, startLocation,endLocation, channel, dragGrid);
										dragAdapter.removeChannel(position);
										dragAdapter.notifyDataSetChanged();
	
									}
									catch (Exception localException)
									{
										clickLocked = false;
	
									}
								}
					}, 50L);
	
					// The action is reported right away, not after the animation; code "4" is used
					// here and "0" when adding from the other grid.
					String newbi=channel.getValue();
					ApiClient clt=new ApiClient(getApplicationContext());
					clt.sendAction(handler,channelId,"4","1",clientVersion,"0",areaCode,userId,"{\"bid\":\""+newbi+"\"}");
				}				
			}
			else
			{
				// Outside edit mode a tap selects the channel: the old choice loses its state, the
				// new index is stored under channelPostion, and onBackPressed saves and closes.
				// E.g. old 2, tap 5: item 2 gets 0, item 5 gets 1, 5 is stored.
				sp=getSharedPreferences("channelPostion",MODE_PRIVATE);
				int lastChoosePosition = sp.getInt("channelPostion", 0);
                dragAdapter.setItemState(lastChoosePosition, 0); 
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("channelPostion", position);
                editor.commit();
                dragAdapter.setItemState(position, 1);
                onBackPressed();
			}
		}else if (parent == otherGrid) // 点击其他频道
		{
			// Any tap in the other grid, in or out of edit mode, moves the channel into the
			// followed grid by the same steps as above.
			ImageView moveImageView = snapshotView(view);
			if (moveImageView != null)
			{			
				TextView newTextView = (TextView) view.findViewById(R.id.text_item);
				final int[] startLocation = new int[2];
				newTextView.getLocationInWindow(startLocation);

				final ChannelItem channel = ((OtherChannelAdapter) parent.getAdapter()).getChannel(position);

				dragAdapter.setVisible(false);
				dragAdapter.addChannel(channel);//////显示消失
				clickLocked = true;

				new Handler().postDelayed(new Runnable()
				{
					public void run() 
					{			
						try
						{
							
							int[] endLocation = new int[2];
							dragGrid.getChildAt(dragGrid.getLastVisiblePosition()).getLocationInWindow(endLocation);
							MoveAnim(moveImageView, startLocation, endLocation, channel,otherGrid);
							otherAdapter.removeChannel(position);
							otherAdapter.notifyDataSetChanged();
						}
						catch (Exception localException)
						{
							clickLocked = false;
							
						}								
					}
				}, 50L);
				
				
				String newbi=channel.getValue();
				ApiClient clt=new ApiClient(getApplicationContext());
				clt.sendAction(handler,channelId,"0","1",clientVersion,"0",areaCode,userId,"{\"bid\":\""+newbi+"\"}");
			}
		}
	}	
    @Override
    protected void onStart() 
    {
    	
    	super.onStart();    	
        // Session values used by the channel actions and the sync; refreshed on every start.
        userId=com.rallarix.mymall.session.AppUtils.getUserId(getApplicationContext());
        deviceId=com.rallarix.mymall.session.AppUtils.getTimestamp();
        channelId=com.rallarix.mymall.common.UserSession.getInstance().getToken();
        clientVersion=com.rallarix.mymall.session.AppUtils.getVersion();
        areaCode=com.rallarix.mymall.common.UserSession.getInstance().getAreaCode();        
        // On return from background, a new timestamp is taken and the background flag is cleared
        // with it.
        boolean upgradeNotice=com.rallarix.mymall.session.AppUtils.isInBackground(getApplicationContext());
        if(upgradeNotice)
        {
    		tempKey=com.rallarix.mymall.session.AppUtils.getTimestamp();
        	com.rallarix.mymall.session.AppUtils.setBackground(getApplicationContext(),false,tempKey);
        }    
    }
    @Override
    protected void onStop() 
    {
    	// Saved before reporting; the page visit carries the onStart timestamp and this stop
    	// timestamp.
    	saveChannels();
    	super.onStop();
    	lastDeviceId=com.rallarix.mymall.session.AppUtils.getTimestamp();
    	com.rallarix.mymall.session.AppUtils.recordPageVisit(getApplicationContext(),userId,versionName,"","",deviceId,lastDeviceId,channelId);
    	
        PowerManager pm=(PowerManager)getApplicationContext().getSystemService(POWER_SERVICE);
    	boolean screen_state=pm.isScreenOn();        	
        boolean verun=com.rallarix.mymall.session.AppUtils.isAppOnForeground(getApplicationContext());
		// When the app is no longer in the foreground or the screen is off, recordSession gets the
		// time read by getBackgroundTime and the current timestamp, and the background flag is set
		// with that same stored time.
		if(!verun || !screen_state)
		{
    		tempValue=com.rallarix.mymall.session.AppUtils.getTimestamp();
    		tempKey=com.rallarix.mymall.session.AppUtils.getBackgroundTime(getApplicationContext());
    		com.rallarix.mymall.session.AppUtils.recordSession(getApplicationContext(),userId,versionName,tempKey,tempValue,channelId);
    		com.rallarix.mymall.session.AppUtils.setBackground(getApplicationContext(),true,tempKey);
		}
    }

}
