/*
 * Draws a price-history line chart straight onto its surface. setSize, or setDays once a width is
 * known, turns the pixel size and day count into scales. setData then derives the y-axis start and
 * step, picks the line colour from the slope, and draws the grid, the labels and the trend line in
 * one lockCanvas/unlockCanvasAndPost pass. The surface callbacks are empty, so nothing redraws the
 * chart later. setSize must run before setData, and nothing is drawn if lockCanvas returns null.
 */
package com.rallarix.mymall.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import m.framework.utils.Utils;

/**
 * <pre>
 * 历史价格走势
 * </pre>
 */
public class Geomark extends SurfaceView implements SurfaceHolder.Callback {
	
	//view height
	private int chartHeight = 150;
	//view width
	private int chartWidth;
	//content top margin
	private int topMargin = 60;
	//vertical line left margin
	private int leftMargin = 60;
	//row height
	private int rowHeight = 20;
	/**
	 * Pixels per grid column; each column covers 15 days, or 60 days when there are more than 100
	 * days.
	 */
	private float columnWidth;
	//y step
	private int valueStep = 0;
	/**
	 * The y label on row i is minValue + valueStep * i.
	 */
	private int minValue = 0;
	
	//y and x axis data
	private List yValues;
	private List xValues;
	
	
	private int days = 0;
	
	//line color
	private int lineColor = Color.BLUE;
	
	private float xScale;
	
	private SurfaceHolder holder;
	
	public Geomark(Context context) {
		super(context);
		
		setZOrderOnTop(true);
		holder = getHolder();
		holder.addCallback(this);
		//translucent
		holder.setFormat(PixelFormat.TRANSLUCENT);
	}
	
	public Geomark(Context context, AttributeSet attributeSets) {
		super(context, attributeSets);
		
		setZOrderOnTop(true);
		holder = getHolder();
		holder.addCallback(this);
		//translucent
		holder.setFormat(PixelFormat.TRANSLUCENT);
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder paramSurfaceHolder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1,
			int paramInt2, int paramInt3) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
	}

	private void drawTrend(Canvas canvas) {

		float lastX, y1, y2;

		Paint paint = new Paint();
		paint.setColor(lineColor);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.FILL);

		for (int i = 0; i < xValues.size() - 1; i++) {
			// List elements must be Double; anything else makes the cast throw.
			y1 = (float) (double) (Double) yValues.get(i);
			y2 = (float) (double) (Double) yValues.get(i + 1);
			// x is truncated to an int before it is scaled.
			lastX = ((Double) xValues.get(i)).intValue();
			float firstX = lastX * xScale + leftMargin;

			lastX = ((Double) xValues.get(i + 1)).intValue();
			lastX = leftMargin + lastX * xScale;

			// Maps a value to y by counting steps up from the bottom line at row 5. For example,
			// topMargin 60, rowHeight 20, minValue 100, step 10 and value 130 give 160 - 3 * 20 =
			// 100.
			canvas.drawLine(firstX, topMargin + rowHeight * 5 - (y1 - minValue) / valueStep * rowHeight,  lastX, topMargin + rowHeight * 5 - (y2 - minValue) / valueStep * rowHeight, paint);
		}
	}
	
	public final void setDays(int day) {
		
		days = day;
		// xScale is pixels per day, and rowHeight splits the height below topMargin into 5 rows.
		// For example, chartWidth 360 over 90 days gives 300 / 90 = 3.33, so columnWidth is 50.
		xScale = (chartWidth - leftMargin) / (float)days;
		if (days > 100) {
			columnWidth = xScale * 60;
		} else {			
			columnWidth = xScale * 15;
		}
		
		rowHeight = (int) ((chartHeight - topMargin) / (float)5);
	}
	
	
	public final void setSize(int width, int height, int day) {
		// 宽高各留40的空白
		chartHeight = height - 40;
		// Reserves 40 px in each dimension, below and beside the grid, for the labels.
		chartWidth = width - 40;
		
		days = day;
		xScale = (chartWidth - leftMargin) / (float)days;
		if (days > 100) {
			columnWidth = xScale * 60;
		} else {			
			columnWidth = xScale * 15;
		}
		
		rowHeight = (int) ((chartHeight - topMargin) / (float)5);
	}

	public final void setData(List xList, List yList, String strSlope) {

		xValues = xList;
		yValues = yList;
		double maxY = (double) 0;
		// -1 marks minY as unset until the first value replaces it.
		double minY = (double) -1;
		
		// y坐标最小值，y坐标最大值
		for (int index = 0; index < yValues.size(); index++) {
			double y = (double) (Double) yValues.get(index);
			
			if (y > maxY) {
				// max value
				maxY = y;
			}
			
			if (minY < 0) {
				minY = y;
			} else if (y < minY) {
				// min value
				minY = y;
			}
		}

		//y value step
		this.minValue =  (int)minY;
		// step is a third of the range, and the axis starts 1.5 steps below the minimum, but not
		// below 0. Flat data uses maximum/3 as the step and starts the axis at 0. For example, min
		// 100 and max 130 give step 10 and a start of 85.
		double step = (maxY - minY) / 3;
		//上偏移
		this.minValue = this.minValue - (int) (1.5 * step);
		if (step == 0) {
			step = maxY / 3;
			this.minValue = (int) ((float)0);
		} else if (this.minValue < 0) {
			// 不低于0
			this.minValue = 0;
		}
		// Rounds the start down to the step's bucket. In the example above, 85 becomes 80 and
		// valueStep becomes (int)(1 + 10 / 10) * 10 = 20.
		if (step < 1) {
			valueStep = 1;
		} else if (step < 5) { 
			this.minValue = this.minValue / 5 * 5;
			valueStep = 5;
		} else if (step < 10) {
			this.minValue = this.minValue / 10 * 10;
			valueStep = 10;
		} else {
			this.minValue = this.minValue / 10 * 10;
			valueStep = (int) (1.0 + step / 10) * 10;
		}

		// 按斜率（涨跌）设置走势线颜色
		lineColor = Color.argb(255, 86, 172, 232); // 默认蓝色
		if (strSlope != null && strSlope.length() != 0) {
			if (!strSlope.equals("null")) {
				// A slope above 1 and a slope below 1 each get their own colour; exactly 1 keeps
				// the default.
				float slope =  (float) Float.valueOf(strSlope);


				if (slope > 1) {
					lineColor = Color.argb(255, 252, 45, 45);
				} else if (slope < 1) {
					lineColor = Color.argb(255, 139, 214, 131);
				}
			}
		}

		Canvas canvas = holder.lockCanvas();
		if (canvas != null) {
			// 白色背景
			canvas.drawColor(Color.WHITE);

			Paint paint = new Paint();
			paint.setColor(Color.LTGRAY);
			paint.setAntiAlias(true);
			paint.setStrokeWidth(1);
			paint.setStyle(Paint.Style.FILL);
			Paint textPaint = new Paint();
			textPaint.setAntiAlias(true);
			textPaint.setColor(Color.GRAY);
			
			textPaint.setTextSize(12);

			// 画横向线条、Y值 情况
			for (int i = 0; i < (5 + 1); i++) {
				if (i == 5) {
					paint.setColor(Color.GRAY);
					canvas.drawLine(leftMargin, topMargin + rowHeight * i, leftMargin + columnWidth * 6, topMargin + rowHeight * i, paint);
				} else {
					paint.setColor(Color.LTGRAY);
					canvas.drawLine(leftMargin, topMargin + rowHeight * i, leftMargin + columnWidth * 6, topMargin + rowHeight * i, paint);
				}
				// 画Y轴值
				textPaint.setTextAlign(Paint.Align.RIGHT);
				// Labels count up from the bottom, so the bottom grid line, row 5, carries
				// minValue.
				canvas.drawText(String.valueOf((int)(float)(this.minValue + valueStep * i)),
						leftMargin - 2,
						chartHeight - 1 - rowHeight * i, textPaint);

			}
			
			//画竖向线条,X轴值
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd");
			long currentSecond = new Date().getTime() / 1000;
			// The first date is `days` before now, and each column label advances daysPerColumn
			// days. With 90 days, six 15-day steps end on today.
			long firstSecond = currentSecond - days * 3600 * 24;
			int daysPerColumn = (days > 100) ? 60 : 15;
			
			for (int index = 0; index < (6 + 1); index++) {
				//grey
				if (index == 0) {
					paint.setColor(Color.GRAY);
					canvas.drawLine(leftMargin + columnWidth * index, topMargin, leftMargin + columnWidth * index, chartHeight, paint);
				} else {
					paint.setColor(Color.LTGRAY);
					canvas.drawLine(leftMargin + columnWidth * index, topMargin, leftMargin + columnWidth * index, chartHeight, paint);
				}
				
				textPaint.setTextAlign(Paint.Align.CENTER);

				canvas.drawText(simpleDateFormat.format(new Date(
						(firstSecond + index * daysPerColumn * 3600 * 24) * 1000)),
						leftMargin + columnWidth * index,
						chartHeight + 14, textPaint);
			}
			drawTrend(canvas);
			
			textPaint.setTextAlign(Paint.Align.RIGHT);
			// The range caption is sized in dp through Utils.dipToPx, unlike the fixed 12 px axis
			// labels.
			textPaint.setTextSize(Utils.dipToPx(getContext(), 14));
			textPaint.setColor(Color.GRAY);
			if (days > 100) {
				
				canvas.drawText("一年", leftMargin + columnWidth * 6, topMargin - 3, textPaint);
			} else {
				
				canvas.drawText("三个月", leftMargin + columnWidth * 6, topMargin - 3, textPaint);
			}

			// Posting the canvas shows the whole chart at once; this is the only place it is
			// drawn.
			holder.unlockCanvasAndPost(canvas);
		}
	}

}
