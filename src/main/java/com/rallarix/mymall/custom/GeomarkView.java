/*
 * Draws a line chart of Double values over a 360-point x range with six horizontal grid rows.
 * setData scans the y values for their extremes and picks an axis minimum and a step per grid row,
 * then invalidates the view. onDraw derives the pixel steps from the current size and draws the
 * grid, the y labels and six date labels, then calls drawCurve. drawCurve depends on the xStep and
 * yStep that onDraw has just set. It also builds a closed fill path under the curve and hands it
 * to shadowView when one is attached.
 */
package com.rallarix.mymall.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xutils.common.util.DensityUtil;

import com.rallarix.mymall.R;

public class GeomarkView extends View {
	private int pointCount = 360;

	private int gridCount = 6;

	private float xStep;
	private float yStep = 20;
	private float labelStep;

	private int lineColor = Color.WHITE;
	private int axisMin = 0;
	private int valueStep = 0;
	private double dataMax = 0;
	private double dataMin = 0;
	private List xValues = null;
	private List yValues = null;

	private int bottomMargin = 80;
	private int topMargin = 20;
	private int leftMargin = 90;
	private int rightMargin = 40;

	public DetailShadowView shadowView = null;
	
	public GeomarkView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GeomarkView(Context context) {
		super(context);
	}

	/**
	 * Both lists must hold Double elements, or the casts below throw. Each x value is truncated to
	 * an int index and times xStep; a y value at axisMin lands on the bottom grid line, and each
	 * valueStep raises it one row. Example: topMargin 20, yStep 50, axisMin 0, valueStep 5, value
	 * 10 gives y = 20 + 300 - 100 = 220.
	 */
	private void drawCurve(Canvas canvas) {
		if (this.xValues == null || this.yValues == null) {
			return;
		}

		Paint paint = new Paint();
		paint.setColor(lineColor);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.FILL);
	
		Path shadowPath = new Path();
		shadowPath.moveTo(0, getHeight());
		float last_x = 0, last_y = 0;
		float lastBalance = 0;
		// The trend found for segment i-1 to i decides the marker drawn at point i. The first
		// point gets no marker because trend starts at 0.
		int trend = 0;// 0-flat; 1-rise; 2-fall
		int drawMax = 0;
		int drawMin = 0;
		float balance = 0;
		
		float vX = 0;
		float vY = 0;
		for (int i = 0; i < xValues.size() - 1; i++) {
			lastBalance = (float) ((Double) yValues.get(i)).doubleValue();
			balance = (float) ((Double) yValues.get(i+1)).doubleValue();

			vX = ((Double) xValues.get(i)).intValue();
			// vY briefly holds the next x value here. The next two lines turn it into the pixel y
			// of the segment's end.
			vY = ((Double) xValues.get(i+1)).intValue();
			
			last_x = vX * xStep + leftMargin;
			last_y = topMargin + gridCount * yStep
					- ((lastBalance - axisMin) / valueStep) * yStep;

			vX = leftMargin + vY * xStep;
			vY = topMargin + gridCount * yStep - ((balance - axisMin) / valueStep)
					* yStep;

			canvas.drawLine(last_x, last_y, vX, vY, paint);
			// Path x coordinates are shifted left by leftMargin. The path starts at the
			// bottom-left corner and follows each segment's end point.
			shadowPath.lineTo(vX-leftMargin, vY);
			
			// draw the special point
			if (trend == 1)// rise 
			{			
				// Only the first point reached by a rise that lies within 0.01 of dataMax gets the
				// larger 20-pixel marker. Every other rising or falling point gets a 10-pixel
				// coin, and flat points get none.
				if (lastBalance-dataMax < 0.01 && lastBalance-dataMax > -0.01 && drawMax==0)
				{
					drawMax = 1;				
					Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), 
							R.drawable.graphic_max_point);
					canvas.drawBitmap(bmp, new Rect(0,0,
							bmp.getWidth(), bmp.getHeight()), 
							new RectF(last_x-10,last_y-10,last_x+10,last_y+10), paint);
				}
				else
				{
					Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), 
							R.drawable.graphic_coin_one);
					canvas.drawBitmap(bmp, new Rect(0,0,
							bmp.getWidth(), bmp.getHeight()), 
							new RectF(last_x-5,last_y-5,last_x+5,last_y+5), paint);
				}
			}
			else if (trend == 2)//fall
			{
				if (lastBalance-dataMin < 0.01 && lastBalance-dataMin > -0.01 && drawMin==0)
				{
					drawMin = 1;								
					Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), 
							R.drawable.graphic_max_point);
					canvas.drawBitmap(bmp, new Rect(0,0,
							bmp.getWidth(), bmp.getHeight()), 
							new RectF(last_x-10,last_y-10,last_x+10,last_y+10), paint);
				}
				else
				{
					Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), 
							R.drawable.graphic_coin_one);
					canvas.drawBitmap(bmp, new Rect(0,0,
							bmp.getWidth(), bmp.getHeight()), 
							new RectF(last_x-5,last_y-5,last_x+5,last_y+5), paint);
				}
			}
			
			trend = 0;
			// A change of more than 0.009 either way counts as a rise or fall; anything smaller is
			// flat.
			if (balance > lastBalance + 0.009)
			{
				trend = 1;// rise
			}
			else if (balance < lastBalance - 0.009)
			{
				trend = 2;//fall
			}
		}
		// Extends the last value flat to the right edge, then closes the path down to the
		// bottom-right corner.
		canvas.drawLine(vX, vY, getWidth(), vY, paint);	
		shadowPath.lineTo(getWidth(), vY);
		
		shadowPath.lineTo(getWidth(), getHeight());	
		shadowPath.close();
		if (shadowView != null)
		{
			shadowView.setShadowPath(shadowPath);
		}		
	}

	public final void setData(List xData, List yData) {
		xValues = xData;
		yValues = yData;
		// Starting max at 0 means the maximum is never below 0. min uses -1 to mean not yet set.
		double max = 0;// find the max value
		double min = -1;

		for (int i = 0; i < yValues.size(); i++) {
			double val = (Double) yValues.get(i);
			if (val > max) {
				max = val;
			}

			if (min < 0) {
				min = val;
			} else if (val < min) {
				min = val;
			}

		}
		dataMax = max;
		dataMin = min;
		axisMin = (int) min;
		
		// Example: values 10 to 40 give div 10 and axisMin 10 - 15 = -5, which is clamped to 0.
		// Then valueStep = (int)(10/10 + 1) * 10 = 20, so the six rows span 0 to 120. With all
		// values 6, div is 0, so axisMin becomes 0 and div becomes 2, giving valueStep 5.
		double div = (max - min) / 3; // divide the axis by 3 parts 
		axisMin -= (int) (1.5f * div);
		if (div == 0) {
			max = max / 3;
			div = max;
			axisMin = 0;
		} else if (axisMin < 0) {
			axisMin = 0; // if minus, set it as 0
		}
		if (div < 1.0) // 0,1,2,3,4...
		{
			valueStep = 1; // each step is 1
		} else if (div < 5) // 0,5,10...  1-5
		{
			axisMin = axisMin / 5 * 5;
			valueStep = 5;
		} else if (div < 10) // 0,10,20,30...  5-10
		{
			axisMin = axisMin / 10 * 10;
			valueStep = 10;
		} else
		{
			axisMin = axisMin / 10 * 10;
			// The cast applies to div/10 + 1 before the multiply, so the step is always a multiple
			// of 10, and at least 20 in this branch.
			valueStep = (int) (div / 10 + 1) * 10;
		}
		
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (canvas == null) {
			return;
		}
		final int width = this.getWidth();
		final int height = this.getHeight();

		// leftMargin is reset to 45 dp on every draw, replacing its initial value.
		leftMargin = DensityUtil.dip2px(45);
		xStep = (width - rightMargin - leftMargin)/((float)pointCount);
		// One label every 60 points, so the six labels cover all 360 points.
		labelStep = xStep*60;

		// topMargin + gridCount * yStep equals height - bottomMargin, which is the bottom grid
		// line the curve uses as axisMin.
		yStep = ((height - bottomMargin) - topMargin) / (float)gridCount;

		canvas.drawColor(Color.TRANSPARENT);
		Paint paint = new Paint();
		paint.setColor(getResources().getColor(R.color.bg_chart_axis));// draw the x and y axis value line

		paint.setAntiAlias(true);
		paint.setStrokeWidth(1);
		paint.setStyle(Paint.Style.FILL);
		
		for (int i = 1; i <= gridCount; ++i) {// draw the horizotal line
			canvas.drawLine(leftMargin, yStep * i+topMargin, width,  yStep*i+topMargin, paint);

			canvas.drawLine(leftMargin+labelStep * i, height-62, leftMargin+labelStep * i, height-52, paint);
		}

		paint.setColor(Color.WHITE);
		for (int i = 1; i <= gridCount; ++i) 
		{
			// These white ticks run 10 pixels further down than the axis-coloured ticks drawn in
			// the first loop, and overdraw them.
			canvas.drawLine(leftMargin+labelStep * i, height-62, leftMargin+labelStep * i, height - 42, paint);
		}
		
		// draw the y axis value
		Paint yvalue = new Paint();
		yvalue.setAntiAlias(true);
		yvalue.setColor(Color.WHITE);
		yvalue.setTextSize(24);

		for (int i = 0; i <= gridCount; ++i) {// draw the values in y axis
			yvalue.setTextAlign(Paint.Align.RIGHT);
			float altitude = axisMin + i * valueStep;
			String yText = ""
					+ (int) altitude;
			// Example: 1500 is shown as "1.5k".
			if (altitude >= 1000) {// if above 1000, change divide as 1000
				yText = String.format("%.1fk",
						(float) (altitude / 1000));
			}

			canvas.drawText(yText, leftMargin - 20, height - bottomMargin + 5
					- yStep * i, yvalue);
		}

		// draw the label of the x axis
		SimpleDateFormat simDate = new SimpleDateFormat("MM/dd");
		// Seconds for 360 days before now. Label i sits 60i days later, so the sixth label shows
		// today's date.
		long startTime = (new Date().getTime() / 1000) - pointCount * 3600 * 24;
		for (int i = 1; i <= 6; ++i) {	
			yvalue.setTextAlign(Paint.Align.CENTER);		
			canvas.drawText(simDate.format(new Date((startTime + 60 * 3600 * 24 * i) * 1000)), 
							leftMargin+labelStep * i, height - 15, yvalue);
		}

		// draw the line in the end
		 drawCurve(canvas);

	}
}
