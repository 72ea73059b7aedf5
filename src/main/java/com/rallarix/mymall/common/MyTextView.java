/*
 * A TextView subclass whose constructors each prepare a grey, monospace, anti-aliased Paint sized
 * from 14 dp and measure its font height and spacing in pixels. Drawing is left to TextView,
 * because onDraw returns right after the superclass draws.
 */
package com.rallarix.mymall.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView
{

	private Paint paint;
	    
	public MyTextView(Context context)
	{
		super(context);
		initPaint(context);
	}
	
	public MyTextView(Context context, AttributeSet attri )
	{
		super( context, attri );
		initPaint( context );
	}
	
	public MyTextView(Context context, AttributeSet attri, int defStyle )
	{
		super( context, attri, defStyle );
		initPaint( context );
	}

	/**
	 * Converts dp to pixels, rounding to the nearest pixel: 14 dp at density 1.5 gives (int)(21 +
	 * 0.5) = 21, and 10 dp at 1.5 gives (int)15.5 = 15.
	 */
	private static int dpToPx(Context context, float dp) {  
	    float density = context.getResources().getDisplayMetrics().density;  
	    return (int) (dp * density + 0.5f);  
	} 
	
	private void initPaint( Context context )
	{
		paint = new Paint();
		paint.setColor(Color.parseColor("#878787"));
		paint.setTypeface(Typeface.MONOSPACE);
		//字体大小
		int sp_14 = dpToPx(getContext(), 14);
		paint.setTextSize( sp_14 );//默认为14sp
		paint.setAntiAlias( true );
	      
		Paint.FontMetrics fontMetrics  = paint.getFontMetrics();  
	      	int fontHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.top);
	      	int dp_150 = fontHeight + dpToPx( getContext(), 4 );
	      	int dp_10 = dpToPx( getContext(), 10 );
	      	int dp_2 = dpToPx(getContext(), 2);		
	}
	
	@Override
	protected void onDraw( Canvas canvas )
	{
		
		super.onDraw(canvas);
		if( TextUtils.isEmpty( null ) )
		{
			return;
		}
	}
	

}
