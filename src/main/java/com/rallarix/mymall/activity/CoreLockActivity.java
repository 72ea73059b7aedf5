/*
 * Draws and checks a gesture pattern. The "type" extra picks the mode: 1 records a new gesture by
 * asking for it twice, and 2, the default, checks a drawing against the stored one. On a match it
 * opens the screen named by the "act" extra or just closes. Values are written with com.a.a.d.put
 * and read with com.a.a.d.get under keys for the gesture, a has-gesture flag, a failure count and
 * the time of the fifth failure. After five failures drawings are refused until five minutes have
 * passed from that time, which is checked when the screen opens; the forget button leads to
 * RestHandActivity, whose OK result switches this screen to record mode.
 */
package com.rallarix.mymall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.custom.GestureLockView;
import com.rallarix.mymall.custom.GestureLockView.GestureListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CoreLockActivity extends Activity implements View.OnClickListener
{
	TextView forgetButton;
	TextView tipText;
	Context context;
	GestureLockView gestureLock;
	/**
	 * The first drawing in record mode, as the decimal string of the matched value; empty until
	 * then.
	 */
	String gesturePassword="";
	private TextView titleText;
	/**
	 * 1 records a gesture, 2 checks one; read from the "type" extra and switched to 1 after a
	 * forgotten-gesture reset.
	 */
	private int lockType=0;
	/**
	 * Failures in verify mode. A count is written back only on reaching five, and otherwise 0 is
	 * written, so the stored count is 0 or at least five.
	 */
	int errorCount=0;
	int changeType=0;
	/**
	 * From the "act" extra: 2 closes the screen after a match, 1 opens the account screen, any
	 * other value the order screen.
	 */
	int actionType=0;
	private TextView toggleButton;
	/**
	 * Toggle state for okBtnText.
	 */
	boolean gestureEnabled=false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any OK result, whatever the request code, restarts setup: record mode, with the failure
		// data and the has-gesture flag cleared. The stored gesture itself stays until a new one
		// is saved.
		if(resultCode==RESULT_OK)
		{
			lockType=1;
			gestureLock.setMode(lockType,1);
			com.a.a.d.put(context.getApplicationContext(), "errCoreLockPWDKey",0);
			com.a.a.d.put(context.getApplicationContext(), "tmCoreLockPWDKey","");
			com.a.a.d.put(context.getApplicationContext(), "hasCoreLockPWDKey",false);
			
			titleText.setText("设定手势密码");
			tipText.setText("为了保证您的账号安全，请设置手势密码！");
			forgetButton.setVisibility(View.GONE);
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_core_lock);
        context=this;
    	
        actionType =getIntent().getIntExtra("act",0);
        
        titleText=(TextView)findViewById(R.id.headText);
        tipText=(TextView)findViewById(R.id.titleText);
        findViewById(R.id.new_kits_listView);
        forgetButton=(TextView)findViewById(R.id.restHandBtn);
        
        gestureLock=(GestureLockView) findViewById(R.id.gestureLockViewGroup);
        // Verify mode when the extra is absent.
        lockType=getIntent().getIntExtra("type",2);
        gestureLock.setMode(lockType,1);
        
        if(lockType==1)
        {
        	 changeType =getIntent().getIntExtra("changeType",0);
        	 forgetButton.setVisibility(View.GONE);
     	     titleText.setText("设定手势密码");
    	     tipText.setText("为了保证您的账号安全，请设置手势密码！");
    	    
    	     // The flag is cleared while the old gesture stays stored, which is why verify mode
    	     // has a flag-off branch that still accepts the old gesture if setup is left
    	     // unfinished.
    	     com.a.a.d.put(context.getApplicationContext(), "errCoreLockPWDKey",0);
 			 com.a.a.d.put(context.getApplicationContext(), "tmCoreLockPWDKey","");
 			 com.a.a.d.put(context.getApplicationContext(), "hasCoreLockPWDKey",false);
        }
        else if(lockType==2)
        {
  	      findViewById(R.id.viewpager_name).setVisibility(View.INVISIBLE);
        	
  		  errorCount =(Integer)com.a.a.d.get(context.getApplicationContext(),"errCoreLockPWDKey",0);
  		  String tmstr=(String)com.a.a.d.get(context.getApplicationContext(),"tmCoreLockPWDKey","");
  		  // The stamp is written as "yyyy/MM/dd HH:mm:ss", 19 characters, so any other length is
  		  // ignored. After more than 300000 ms (five minutes) the lockout is lifted; e.g. a stamp
  		  // of 10:00:00 read at 10:06:00 gives 360000 and resets the count.
  		  if(errorCount>0&&tmstr.length()==19)
  		  {
  				 SimpleDateFormat df=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            	 try 
            	 {
					Date dte=df.parse(tmstr);
					Date tm=new Date();
					long tmp= tm.getTime()-dte.getTime();
					if(tmp>(5*60*1000))
					{ 
					   errorCount=0;
		  			   com.a.a.d.put(context.getApplicationContext(), "errCoreLockPWDKey",0);
		     		   com.a.a.d.put(context.getApplicationContext(), "tmCoreLockPWDKey","");
					}
					else if(errorCount>=5)
					{
				       tipText.setText("您已连续输错5次将锁定24小时\n您可以通过忘记手势找回");
					}
				 } 
            	 catch (ParseException e)
				 {
            		e.printStackTrace();
				 }
  		  }
        }
        
    	gestureLock.setGestureListener(new GestureListener()
    	{
			@Override
			public void onGestureEvent(final int matchedVlue)
			{
				// Zero means the pattern touched too few points; the text asks for at least two.
				if(matchedVlue==0)
				{
				    String tipIntrup="请至少将经过两点";
				    tipText.setText(tipIntrup);
				}
				else
				{
			  	   //正在设置手势
				  if(lockType==1)
				  {
					  //重新开启
					  if(changeType==3)
					  {
						  
					  }		
					  else
					  {
	                      // Every other changeType records a gesture. The first drawing is kept in
	                      // memory; the second must give the same value before it is stored and
	                      // the has-gesture flag is set.
	                      if(gesturePassword.isEmpty())
	                      {
	            	         gesturePassword=matchedVlue+"";
	            	         gestureLock.reset();
	            	         tipText.setText("请再次绘制手势密码");
	            	         return;
	                      }
	                      else
	                      {
	            	          if(!gesturePassword.equals(matchedVlue+""))
	            	          {
	            	        	  gestureLock.reset();
	            	              tipText.setText("两次手势匹配不一致，请重试");
	            	              return;
	            	          }
	            	          else
	            	          {
	            	              // Stored as the decimal string of the matched value, which later
	            	              // checks compare by string equality.
	            	              gesturePassword=matchedVlue+"";
	            	              com.a.a.d.put(context.getApplicationContext(), "hasCoreLockPWDKey",true);
		                          com.a.a.d.put(context.getApplicationContext(), "NumCoreLockPWDKey",gesturePassword);
		                          finish();
		                          return;
	            	          }
	                      }
					  }
				  }
				
				  else if(lockType==2)
				  {
					// Once locked out, drawings are ignored and the pattern is not even reset.
					if(errorCount>=5)
					{
						return;
					}
					
					// On a match, the failure data is cleared. With act 2 the screen just finishes
					// after 1 s; otherwise the gate is marked passed and the screen act names is
					// opened (1 the account screen, else the order screen).
					boolean suc =(boolean) com.a.a.d.get(context.getApplicationContext( ), "hasCoreLockPWDKey",false);
					if (suc)
					{
			           String valstr=(String) com.a.a.d.get(context.getApplicationContext(), "NumCoreLockPWDKey","");
			           if(matchedVlue==0)
			           {
			        	   return;
			           }
			           
			           //登陆成功
			           if (valstr.equals(matchedVlue+""))
			           {
			        	   com.a.a.d.put(context.getApplicationContext(), "errCoreLockPWDKey",0);
			     		   com.a.a.d.put(context.getApplicationContext(), "tmCoreLockPWDKey","");
					
						   // This path closes after one second and does not set
						   // trueCoreLockPWDKey, unlike the paths that open the next screen.
						   if(actionType==2)
						   {
							   new Handler().postDelayed(new Runnable()
							   {
									@Override
									public void run()
									{
								      finish();
									}
							   }, 1000);
				    
							   return;
						   }
			           
			        	  com.a.a.d.put(context.getApplicationContext(), "trueCoreLockPWDKey",true);
			        	  Intent intent = new Intent(context, actionType==1?AccountManagerActivity.class:IndentManagerActivity.class);
			          	  startActivity(intent);
			        	  finish();
			          } 
					  else
					  {
						  String tip="密码不匹配，您还可以输入";
						  // E.g. the second miss leaves errorCount at 2 and the text offers 5 - 2
						  // = 3 more tries. At five, the count and the current time are stored for
						  // the five-minute check in onCreate.
						  errorCount++;    
						  if(errorCount>=5)
						  {
                              com.a.a.d.put(context.getApplicationContext(), "errCoreLockPWDKey",errorCount);
                              Date dtn=new Date();
                              SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                              String dateString = formatter.format(dtn);
                              com.a.a.d.put(context.getApplicationContext(), "tmCoreLockPWDKey",dateString);
							  tipText.setText("您已连续输错5次将锁定24小时\n您可以通过忘记手势找回");
						      return;
						  }
						  tipText.setText(tip+(5-errorCount)+"次");
					   }
					}
			        else
			        {
			        	   // The has-gesture flag is off but a gesture is stored: a match sets the
			        	   // flag again and passes the gate as above. A mismatch counts as a failure as above.
			        	   String valstr=(String) com.a.a.d.get(context.getApplicationContext(), "NumCoreLockPWDKey","");
			        	   if(!valstr.isEmpty())
			        	   {
			        		   if (valstr.equals(matchedVlue+""))
			        		   {
				        		   com.a.a.d.put(context.getApplicationContext(), "hasCoreLockPWDKey",true);
				        		   com.a.a.d.put(context.getApplicationContext(), "trueCoreLockPWDKey",true);
					        	   Intent intent = new Intent(context, actionType==1?AccountManagerActivity.class:IndentManagerActivity.class);
					        	   startActivity(intent);
					        	   finish();
			        		   }
			        		   else
			        		   {
			        			   errorCount++;
			        			   if(errorCount>=5)
			        			   {
			        				   com.a.a.d.put(context.getApplicationContext(), "errCoreLockPWDKey",errorCount);
			        				   SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			        				   com.a.a.d.put(context.getApplicationContext(), "tmCoreLockPWDKey",formatter.format(new Date()));
			        				   tipText.setText("您已连续输错5次将锁定24小时\n您可以通过忘记手势找回");
			        				   return;
			        			   }
			        			   tipText.setText("密码不匹配，您还可以输入"+(5-errorCount)+"次");
			        		   }
			        	   }
				    }
				  }
			   
				  // Every path that has not returned ends here, including the too-few-points case,
				  // changeType 3, a miss below five and matches that already called finish; the
				  // pattern is cleared for the next try.
				  gestureLock.reset();
				}
			}
		 }
       );
        
        ((ImageView) findViewById(R.id.backImageBtn)).setOnClickListener(this);
        ((TextView) findViewById(R.id.restHandBtn)).setOnClickListener(this);
        ((TextView) findViewById(R.id.privacyBtnText)).setOnClickListener(this);
        ((TextView) findViewById(R.id.agreeBtnText)).setOnClickListener(this);
        
        toggleButton=(TextView)findViewById(R.id.okBtnText);
        toggleButton.setOnClickListener(this);
    }

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.backImageBtn:
			
			finish();
			break;
			
			case R.id.okBtnText:
			{
				if(gestureEnabled)
				{
					gestureEnabled=false;
					// With gestureEnabled true the lock view stops taking touches and the on icon
					// shows; false restores touches and the off icon.
					gestureLock.setTouchable(!gestureEnabled?true:false);
					Drawable drawable= getResources().getDrawable(R.drawable.circle_off);
					toggleButton.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
					tipText.setText("为了保证您的账号安全，请设置手势密码！");

				}
				else
				{
					gestureEnabled=true;
					gestureLock.setTouchable(!gestureEnabled?true:false);
					//开启手势图片
					Drawable drawable= getResources().getDrawable(R.drawable.circle_on);
					toggleButton.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
					tipText.setText("观点与本站不同，不能使用此功能！");
				}
			}
			break;
			
			case R.id.restHandBtn:
			
			// In record mode the forget button only restarts the drawing; in verify mode it opens
			// RestHandActivity with request code 1, whose OK result comes back through
			// onActivityResult.
			if(lockType==1)
			{
			   gestureLock.setMode(lockType,1);
			   forgetButton.setVisibility(View.GONE);
	    	   tipText.setText("为了保证您的账号安全，请设置手势密码！");	    
			}
			else if(lockType==2)
			{
			   Intent intentRome_1 =new Intent(context,RestHandActivity.class);
			   startActivityForResult(intentRome_1, 1);
			}
			break;
			
			
			case R.id.privacyBtnText:
			{
				// Opens WebAccessActivity with a page link and a title in the lnk and name extras.
				Intent intentRome =new Intent(context,WebAccessActivity.class);
				intentRome.putExtra("lnk","http://service.shop.example/protocal/view");
				intentRome.putExtra("name","隐私说明");
				startActivity(intentRome);
			}
			break;
			
			case R.id.agreeBtnText:
			{
				Intent intentRome_1 =new Intent(context,WebAccessActivity.class);
				intentRome_1.putExtra("lnk","http://service.shop.example/protocal/view");
				intentRome_1.putExtra("name","最终用户许可");
				startActivity(intentRome_1);
			}
			break;

		 }
	}
}
