package com.rallarix.mymall.custom;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/* package */class FancyCoverFlowItemWrapper extends ViewGroup 
{
	private boolean reflectionEnabled = false;
	private float heightScale; // Used to scale the original image to add space between it and the reflection
	
	public FancyCoverFlowItemWrapper(Context context) 
	{
		super(context);
		
		initPaint();
	}

	public FancyCoverFlowItemWrapper(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		initPaint();
	}

	public FancyCoverFlowItemWrapper(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		
		initPaint();
	}
	
	/**
	 * reflectionGapRatio starts at 0, so setSaturation(1.0f) always installs the filter on
	 * construction.
	 */
	private void initPaint()
	{
		this.paint = new Paint();

		colorMatrix = new ColorMatrix();
		
		this.setSaturation(1.0f); // 1.0f equals 100%, 0.0f equals 0% saturation
	}
	
	/**
	 * Only child 0 is measured. Both sizes shrink by heightScale, so the aspect ratio is kept.
	 */
	private void measureChild()
	{
		// Only measure if the view hierarchy has been correctly established
		if (this.getChildAt(0) != null)
		{
			// Determine the height scale so that the image and the spacing between image/reflection
			// fits in the height of the view
			final int originalHeight = this.getMeasuredHeight();
			// Example: fraction 0.3, height 200, gap 10 gives (0.7*200 - 10)/200 = 0.65, so the
			// child gets at most 130 px.
			this.heightScale = this.reflectionEnabled ? ( ( 1f - this.reflectionFraction ) * originalHeight - this.reflectionGap ) / originalHeight : 1.0f;
			final int childHeightSpec = (int)(this.heightScale  * originalHeight);
			final int childWidthSpec = (int)(this.heightScale* this.getMeasuredWidth());
			
			final int childWidthSpecMode = MeasureSpec.AT_MOST;
			final int childHeightSpecMode = MeasureSpec.AT_MOST;
			
			final int childMeasureSpecWidth = MeasureSpec.makeMeasureSpec(childHeightSpec, childHeightSpecMode);
			final int childMeasureSpecHeight = MeasureSpec.makeMeasureSpec(childWidthSpec, childWidthSpecMode);
			this.getChildAt(0).measure(childMeasureSpecHeight, childMeasureSpecWidth);
		}
	}
	
	/**
	 * Each reflection setter re-measures the child only when the value actually changes.
	 */
	final void setReflectionFraction(float reflectionFraction)
	{
		if (reflectionFraction != this.reflectionFraction)
		{
			this.reflectionFraction = reflectionFraction;
			this.measureChild();
		}
	}
	
	final void setReflectionGap(int reflectionGap)
	{
		if (reflectionGap != this.reflectionGap)
		{
			this.reflectionGap = reflectionGap;
			this.measureChild();
		}
	}
	
	final void setReflectionEnabled(boolean enabled)
	{
		if (enabled != this.reflectionEnabled)
		{
			this.reflectionEnabled = enabled;
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				this.setLayerType(enabled ? View.LAYER_TYPE_SOFTWARE : View.LAYER_TYPE_HARDWARE, null);
			}
			
			this.measureChild();
		}
	}

	private ColorMatrix colorMatrix;
	private float reflectionGapRatio;

	/**
	 * Sets the saturation.
	 * @param sat. A value of 0.0 equals to black/white, a value of 1.0f to full saturation.
	 */
	public final void setSaturation(float sat)
	{
		// reflectionGapRatio holds the last saturation. An equal value skips rebuilding the color
		// filter.
		if (sat != this.reflectionGapRatio)
		{
			this.reflectionGapRatio = sat;		
			this.colorMatrix.setSaturation(sat);
			this.paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		}
	}
	
	private Bitmap reflectionBitmap;
	private Canvas reflectionCanvas;

	// The gap between the image and its reflection
	private int reflectionGap;
	// The height fraction of the reflection in relation to the height of the non-reflected image
	private float reflectionFraction;
	private Paint paint;
	
	@TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		final View child = this.getChildAt(0);

		if (child != null)
		{
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			{
				// On API 11+, the cached bitmap is redrawn only when the child is dirty, and
				// otherwise reused. Older versions redraw every time but never draw a reflection.
				if (child.isDirty())
				{					
					child.draw(this.reflectionCanvas);
					
					if (this.reflectionEnabled)
					{
						// Now draw the flipped original bitmap
						// add a little padding between the source bitmap an the target bitmap (the reflection)
						final int width = this.reflectionBitmap.getWidth();
						final int height = this.reflectionBitmap.getHeight();
						
						final Matrix m = new Matrix();
						m.postScale(1f, -1f);
						final int actualheight = (int)(height * this.heightScale);
						final int reflectionHeight = height - actualheight - this.reflectionGap;
						// Flips the reflectionHeight rows just above actualheight. With height
						// 200, heightScale 0.65 and gap 10, rows 70..130 are flipped and drawn at
						// y 140. reflectionHeight must be positive or createBitmap throws.
						final Bitmap flippedSourceBitmap = Bitmap.createBitmap(this.reflectionBitmap, 0, actualheight - reflectionHeight, width, reflectionHeight, m, true);
		
						this.reflectionCanvas.drawBitmap(flippedSourceBitmap, 0, actualheight + this.reflectionGap, null);
						final Paint transparencyPaint = new Paint();
						final float reflHeight = height * this.reflectionFraction;
						final LinearGradient transparencyGradient = new LinearGradient(0, height - reflHeight, 0, height, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP);
						// the following kind of transfer mode cross-fades the reflection gradient and the flipped image
						transparencyPaint.setShader(transparencyGradient);
						// DST_IN keeps the flipped pixels scaled by the gradient alpha, from 0x70
						// at the top down to fully transparent at the bottom.
						transparencyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		
						// Now draw the linear gradient effect on top of the flipped image:
						
						this.reflectionCanvas.drawRect(0, height * (1 - reflectionFraction), width, height, transparencyPaint);
					}
				}
			}
			else
			{
				child.draw(this.reflectionCanvas);
			}
		}
		
		// The cached bitmap is centered by the child's width, and paint applies the saturation
		// filter.
		canvas.drawBitmap(this.reflectionBitmap, (this.getWidth() - child.getWidth()) / 2, 0, this.paint);
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) 
	{
		// The bitmap and canvas are created only here, and reallocated only when the measured size
		// changes. dispatchDraw depends on a layout pass having run first.
		if (changed)
		{
			final int width = this.getMeasuredWidth();
			final int height = this.getMeasuredHeight();
			
			if (this.reflectionBitmap == null || this.reflectionBitmap.getWidth() != width || this.reflectionBitmap.getHeight() != height)
			{
				this.reflectionBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				this.reflectionCanvas = new Canvas(this.reflectionBitmap);
			}
			
			final View child = this.getChildAt(0);
			final int childWidth = child.getMeasuredWidth();
			final int childHeight = child.getMeasuredHeight();
			final int childLeft = (width - childWidth) / 2;
			// The right edge mirrors the left inset, so the child stays centered.
			child.layout(childLeft, 0, width-childLeft, childHeight);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	
		this.measureChild();
		 
		if (this.reflectionEnabled)
		{
			// With reflection on, the width shrinks by heightScale to match the narrowed child.
			this.setMeasuredDimension((int)(this.getMeasuredWidth() * this.heightScale), this.getMeasuredHeight());
	}
	}
}
